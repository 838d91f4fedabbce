/*
 * Lets the user pick a folder for the CD ripper's output, starting from the stored last directory,
 * and writes its absolute path into the dialog's output field.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Listener to select the output directory of the CD ripper
 */
final class BrowseButtonListener implements ActionListener {
	private CdRipperDialog dialog;

	BrowseButtonListener(CdRipperDialog cd) {
		dialog = cd;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser(AppSettings.getLastDirectory());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The dialog is the chooser's parent, and cancelling leaves the field as it was.
		if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
			dialog.outputField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}
}
