package com.lorderen.mediaplayer;

import com.xuggle.mediatool.IMediaReader;
import com.xuggle.mediatool.ToolFactory;

import gnu.saw.nativeutils.SAWNativeUtils;

import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * 
 * all the work done here, extract audio, and convert it to the selected
 * format. Call for updating the status of rows after the process has been done.
 */
final class ConvertThread extends Thread {
	private CdRipperDialog dialog;

	ConvertThread(CdRipperDialog cd) {
		dialog = cd;
	}

	@Override
	public final void run() {
		// Column 0 holds the Boolean check flag set when the rows were loaded.
		for (int i = 0; i < dialog.trackTable.getRowCount(); i++) {			
			//only if the check is checked
			if ((Boolean) dialog.trackTable.getValueAt(i, 0)) {
				File wavOut=null;
				String wavDir = AppSettings.getCacheDir().getAbsolutePath();
				String outputDir = dialog.outputField.getText();
				//a wav rip is the output itself, so it is ripped straight into the output folder
				if (dialog.formatCombo.getSelectedItem().equals(".wav")) wavDir = outputDir;
				//set processing symbol
				dialog.busyIndicator.setBusy(true);
				new StatusUpdateTask(dialog,"Converting...",i).start();
				//start process
				String wavPath = wavDir + File.separator + dialog.trackTable.getValueAt(i, 1) + ".wav";
				// Track names come from disc data and may contain path parts such as "..". Both
				// target paths are checked before anything is written.
				wavOut = new File(wavPath);	
				//track names must resolve to files inside their folders
				if (!isInside(new File(wavDir), wavOut)
						|| !isInside(new File(outputDir), new File(outputDir + File.separator + dialog.trackTable.getValueAt(i, 1) + dialog.formatCombo.getSelectedItem()))) {
					new StatusUpdateTask(dialog,"Error!",i).start();
					dialog.busyIndicator.setBusy(false);
					continue;
				}
				//extract to wav
				if(dialog.ripper.ripTrack((i+1),wavOut)){
					//if select a different output format for the files
					if (!dialog.formatCombo.getSelectedItem().equals(".wav")) {
			    		File out;
						//select the way we will name the tracks
			    		String outPath = outputDir + File.separator + dialog.trackTable.getValueAt(i, 1) + dialog.formatCombo.getSelectedItem();
			    		out=new File(outPath);
						//re encode the wav to the selected format
                        IMediaReader reader;
                        // readPacket returns null while packets remain, passing each one to the
                        // writer. It returns an error at end of stream, which ends the loop.
                        reader = ToolFactory.makeReader(wavPath);
                        reader.addListener(ToolFactory.makeWriter(outPath, reader));
                        while(reader.readPacket() == null); 
                        							
						// The dialog is the TrackInfo source for writeTags, so the title must be
						// set before the tags are written.
						dialog.setTrackTitle(dialog.trackTable.getValueAt(i, 1).toString());
						//prepare the tags
						dialog.prepareTags();
						//edit tags
						dialog.tagWriter.writeTags(out,dialog,false,new byte[0],dialog,false);
						//Delete the wav
				    	if(wavOut.exists()) wavOut.delete();
					}
					//change the row to done!
					new StatusUpdateTask(dialog,"Done",i).start();
				}
				else{					
					new StatusUpdateTask(dialog,"Error!",i).start();
				}
				//reset processing symbol
	    		dialog.busyIndicator.setBusy(false);
			}			
		}
		//notify to the user
		Toolkit.getDefaultToolkit().beep();
		
		if (JOptionPane.showConfirmDialog(dialog.getParent(), "Process done!. Eject drive?", "CD Ripper", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
			//open cd
			SAWNativeUtils.openCD(); 
		}
		dialog.loadButton.setEnabled(true);
		dialog.browseButton.setEnabled(true);
		dialog.startButton.setEnabled(true);
		dialog.deviceCombo.setEnabled(true);
		dialog.formatCombo.setEnabled(true);
		dialog.outputField.setEnabled(true);
		
		dialog.startButton.setEnabled(true);
	}

	/**
	 * Compares canonical paths, so ".." and links are resolved first. The separator is added to
	 * the base so "C:\out" does not accept "C:\outside\a.mp3". A path that cannot be resolved
	 * counts as outside.
	 */
	private static boolean isInside(File base, File f) {
		try {
			String b = base.getCanonicalPath();
			String p = f.getCanonicalPath();
			return p.startsWith(b.endsWith(File.separator) ? b : b + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
