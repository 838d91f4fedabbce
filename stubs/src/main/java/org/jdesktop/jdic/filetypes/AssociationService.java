/*
 * Stand-in for JDIC's org.jdesktop.jdic.filetypes (the desktop integration kit's file type
 * associations, not served on Maven Central). The operating system's association service is a
 * device of the desktop; AssociationService keeps the user's associations in memory for the run.
 */
package org.jdesktop.jdic.filetypes;

import java.util.HashMap;
import java.util.Map;

public class AssociationService {

	/** The user's associations by file extension, shared by every service object. */
	private static final Map<String, Association> userAssociations = new HashMap<String, Association>();

	/**
	 * Registers the association for each of its file extensions. Nothing is registered when any of
	 * them already has a user association.
	 */
	public void registerUserAssociation(Association association)
			throws AssociationAlreadyRegisteredException, RegisterFailedException {
		synchronized (userAssociations) {
			for (String extension : association.fileExtensions) {
				if (userAssociations.containsKey(extension)) {
					throw new AssociationAlreadyRegisteredException("." + extension + " is already associated");
				}
			}
			for (String extension : association.fileExtensions) {
				userAssociations.put(extension, association);
			}
		}
	}

	/**
	 * Removes the user associations of the association's file extensions. Fails when none of them
	 * was registered.
	 */
	public void unregisterUserAssociation(Association association)
			throws AssociationNotRegisteredException, RegisterFailedException {
		synchronized (userAssociations) {
			boolean removed = false;
			for (String extension : association.fileExtensions) {
				removed |= userAssociations.remove(extension) != null;
			}
			if (!removed) {
				throw new AssociationNotRegisteredException("none of " + association.fileExtensions + " is associated");
			}
		}
	}
}
