package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;

/**
 * AddFilesListener listens for select file button clicks in the converter dialog
 * (invokes a file selection dialog).
 */
final class AddFilesListener implements ActionListener {
	
	/** The dialog frame. */
	private ConverterFrame converter;
	
	/**
	 * Instantiates a new adds the files listener.
	 *
	 * @param converter the converter
	 */
	AddFilesListener(ConverterFrame converter) {
		this.converter = converter;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		// bring up a dialog to add files
		final JFileChooser chooser = new JFileChooser(AppSettings.getLastDirectory());
		// The "all files" filter is turned off, so only the converter's format filter is offered.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(converter.fileFilter);
		// Directories can also be selected, and they are added to the table as single rows.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setMultiSelectionEnabled(true);

		if (chooser.showOpenDialog(converter.getParent()) == JFileChooser.APPROVE_OPTION) {
			// store last dir
			File[] files = chooser.getSelectedFiles();
			
			// The remembered directory is taken from the first selected item's parent.
			AppSettings.setLastDirectory(files[0].getParent());

			// add files to table
			converter.addFiles(Arrays.asList(files));
		}
	}
}
