package jouvieje.bass.exceptions;

/**
 * Stand-in for NativeBass's BassException: the libraries could not be loaded.
 */
public class BassException extends Exception {
}
