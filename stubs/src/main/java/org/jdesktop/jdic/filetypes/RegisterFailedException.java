/*
 * Stand-in for JDIC's org.jdesktop.jdic.filetypes (the desktop integration kit's file type
 * associations, not served on Maven Central). The operating system's association service is a
 * device of the desktop; AssociationService keeps the user's associations in memory for the run.
 */
package org.jdesktop.jdic.filetypes;

public class RegisterFailedException extends Exception {
}
