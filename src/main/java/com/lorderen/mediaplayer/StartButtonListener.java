package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listener to start the process
 */
final class StartButtonListener implements ActionListener{
	private CdRipperDialog dialog;
	
	StartButtonListener(CdRipperDialog cd){
		dialog=cd;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		//make sure we have output directory
		if (dialog.outputField.getText().equals("")){
			// Only an empty field is rejected; text made of blanks passes.
			JOptionPane.showMessageDialog(dialog.getParent(), "Directory of the output files is not defined.","Warning!", JOptionPane.WARNING_MESSAGE);
		}else{
			// Locks the inputs that ConvertThread reads so they can't change during the run.
			// ConvertThread enables them again when it finishes.
			dialog.loadButton.setEnabled(false);
    		dialog.browseButton.setEnabled(false);
    		dialog.startButton.setEnabled(false);
    		dialog.deviceCombo.setEnabled(false);
    		dialog.formatCombo.setEnabled(false);
    		dialog.outputField.setEnabled(false);
    		//run the conversion on a separate thread
			new ConvertThread(dialog).start();
		}
	}

}
