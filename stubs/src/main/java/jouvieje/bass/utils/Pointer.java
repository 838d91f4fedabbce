package jouvieje.bass.utils;

/**
 * Stand-in for NativeBass's Pointer: the user data handed to callbacks (the programs pass null).
 */
public class Pointer {
}
