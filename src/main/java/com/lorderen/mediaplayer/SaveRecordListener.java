package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import javax.swing.JFileChooser;

/**
 * Used for saving the recording to a file.
 */
final class SaveRecordListener implements ActionListener {
	/** The recorder. */
	private RecorderFrame recorder;

	/**
	 * Constructor
	 * @param recorder the recorder
	 */
	SaveRecordListener(final RecorderFrame recorder) {
		this.recorder = recorder;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		int returnVal = recorder.fileChooser.showSaveDialog(recorder);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			RandomAccessFile raf;
			FileChannel channel;
			try {
				File file = recorder.fileChooser.getSelectedFile();
				raf = new RandomAccessFile(file, "rw");
				// An existing file is emptied first, so no bytes of a longer one stay behind.
				raf.setLength(0);
				channel = raf.getChannel();
				// Writes the recording, header first: RecordToggleListener rewinds the buffer and
				// limits it to the recorded length when recording stops; a copy keeps it so.
				channel.write(recorder.recordBuffer.duplicate());
				channel.close();
			} catch (Exception ex) {
				// Any exception from opening or writing ends here, with only a console message.
				System.out.println("Can't create the file");
			}
		}
	}
}
