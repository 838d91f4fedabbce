/*
 * Stand-in for JDIC's org.jdesktop.jdic.filetypes (the desktop integration kit's file type
 * associations, not served on Maven Central). The operating system's association service is a
 * device of the desktop; AssociationService keeps the user's associations in memory for the run.
 */
package org.jdesktop.jdic.filetypes;

import java.util.ArrayList;
import java.util.List;

public class Association {

	String mimeType;
	String iconFileName;
	final List<Action> actions = new ArrayList<Action>();
	final List<String> fileExtensions = new ArrayList<String>();

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public void addAction(Action action) {
		actions.add(action);
	}

	/** Adds a file extension, with or without its leading dot. */
	public void addFileExtension(String extension) {
		fileExtensions.add(extension.startsWith(".") ? extension.substring(1) : extension);
	}
}
