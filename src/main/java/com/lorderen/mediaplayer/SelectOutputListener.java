package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * SelectOutputListener lets the user choose the output directory of the converter dialog.
 */
final class SelectOutputListener implements ActionListener {

	/** The dialog frame. */
	private ConverterFrame converter;

	SelectOutputListener(ConverterFrame converter) {
		this.converter = converter;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		JFileChooser chooser = new JFileChooser(AppSettings.getLastDirectory());
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(converter) == JFileChooser.APPROVE_OPTION) {
			converter.outputField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}
}
