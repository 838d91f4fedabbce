/*
 * Runs the audio converter and the CD ripper end to end on generated WAV input: tone writes a
 * one-second stereo sine, and seconds measures a file's decoded length so every output can be
 * compared with that one second. The converter test selects each entry of ConverterFrame's format
 * box in turn and runs a FileConvertThread for it. The ripper test points the disc reader at a
 * folder of WAVs through discid.folder, moves user.home into the temp folder, and runs a
 * ConvertThread per format while a daemon thread dismisses message boxes; user.home is put back
 * and the closer stopped in finally.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.find;
import static com.lorderen.mediaplayer.PlayerTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The audio converter and the CD ripper, through their own windows and threads. */
class ConverterTest {

	/** One second of a 440 Hz tone, 44.1 kHz 16-bit stereo. */
	static File tone(File file) throws Exception {
		// Signed 16-bit little-endian stereo, so one frame is 2 channels times 2 bytes, or 4
		// bytes.
		AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
		// 44100 frames of 4 bytes each is exactly one second at this rate.
		byte[] pcm = new byte[44100 * 4];
		for (int i = 0; i < 44100; i++) {
			// An amplitude of 8000 stays well inside the 16-bit range of ±32767, so no sample
			// clips.
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100));
			for (int c = 0; c < 2; c++) {
				// Both channels get the same sample, low byte first as the little-endian format
				// requires; s >> 8 supplies the high byte.
				pcm[4 * i + 2 * c] = (byte) s;
				pcm[4 * i + 2 * c + 1] = (byte) (s >> 8);
			}
		}
		AudioSystem.write(new AudioInputStream(new java.io.ByteArrayInputStream(pcm), format, 44100),
				AudioFileFormat.Type.WAVE, file);
		return file;
	}

	/**
	 * Decodes whatever AudioSystem can read to 16-bit PCM and counts the bytes, rather than
	 * relying on a header frame length that can be unknown for compressed streams.
	 */
	static double seconds(File file) throws Exception {
		try (AudioInputStream in = AudioSystem.getAudioInputStream(file)) {
			AudioFormat pcm = new AudioFormat(in.getFormat().getSampleRate(), 16, in.getFormat().getChannels(), true, false);
			AudioInputStream decoded = AudioSystem.getAudioInputStream(pcm, in);
			long bytes = 0;
			byte[] buffer = new byte[65536];
			for (int n; (n = decoded.read(buffer)) != -1;) {
				bytes += n;
			}
			// Bytes over frame size gives frames, and frames over rate gives seconds: 176400 / 4 /
			// 44100 = 1.0.
			return bytes / (double) pcm.getFrameSize() / pcm.getSampleRate();
		}
	}

	@Test
	void convertsAWavToEveryOfferedFormat(@TempDir Path dir) throws Exception {
		File wav = tone(dir.resolve("song.wav").toFile());
		ConverterFrame[] frame = new ConverterFrame[1];
		// Built on the event thread; the one-element array carries the frame out of the lambda.
		SwingUtilities.invokeAndWait(() -> frame[0] = new ConverterFrame(wav));
		JComboBox<?> formats = find(frame[0].getContentPane(), JComboBox.class);
		File out = dir.resolve("out").toFile();
		out.mkdir();
		frame[0].outputField.setText(out.getPath());
		for (int i = 0; i < formats.getItemCount(); i++) {
			formats.setSelectedIndex(i);
			Thread convert = new FileConvertThread(frame[0]);
			convert.start();
			// The join waits at most 30 s; a conversion still running after that leaves a partial
			// file for the check below.
			convert.join(30000);
			// The output is the source's base name plus the selected item, so "song" and ".mp3"
			// give song.mp3.
			File result = new File(out, "song" + formats.getItemAt(i));
			// MP3 adds the encoder's delay and pads the last frame
			assertEquals(1.0, seconds(result), 0.1, result.getName());
		}
		SwingUtilities.invokeAndWait(frame[0]::dispose);
	}

	@Test
	void aRippedTrackGetsItsTagsWritten(@TempDir Path dir) throws Exception {
		File disc = dir.resolve("disc").toFile();
		disc.mkdir();
		tone(new File(disc, "01.wav"));
		tone(new File(disc, "02.wav"));
		System.setProperty("discid.folder", disc.getPath());
		String home = System.getProperty("user.home");
		// Anything resolved against the home folder during ripping lands in the temp folder until
		// finally restores the old value.
		System.setProperty("user.home", dir.toString());
		Thread closer = closeMessages();
		// outside Windows the dialog says it only works there and is disposed; its parts still run
		CdRipperDialog dialog = CdRipperDialog.getInstance();
		// Load without the drive's native libraries: the load ends and Start comes back
		dialog.startButton.setEnabled(false);
		// A null event is enough for the listener; Start was disabled just before, so its coming
		// back on marks the end of the load.
		new LoadButtonListener(dialog).actionPerformed(null);
		waitFor(dialog.startButton::isEnabled);
		dialog.ripper = new com.lorderen.mediaplayer.cdripper.Ripper();
		dialog.setArtistName("The Testers");
		// The first row is unchecked, so that track is skipped and only "Second Song" is written,
		// as the checks at the end confirm.
		dialog.tableModel.addRow(new Object[] {Boolean.FALSE, "Skipped", "00:01", "Ready"});
		dialog.tableModel.addRow(new Object[] {Boolean.TRUE, "Second Song", "00:01", "Ready"});
		dialog.outputField.setText(dir.toString());

		try {
			for (String format : new String[] {".mp3", ".flac", ".wav"}) {
				dialog.formatCombo.setSelectedItem(format);
				// run() is called directly, so each format is fully written before the next one is
				// selected.
				new ConvertThread(dialog).run();
			}
		} finally {
			closer.interrupt();
			System.setProperty("user.home", home);
		}

		for (String format : new String[] {".mp3", ".flac"}) {
			// MP3 and FLAC outputs must carry the title and artist; the WAV is only checked for
			// existence.
			Tag tag = AudioFileIO.read(dir.resolve("Second Song" + format).toFile()).getTag();
			assertEquals("Second Song", tag.getFirst(FieldKey.TITLE));
			assertEquals("The Testers", tag.getFirst(FieldKey.ARTIST));
		}
		assertTrue(dir.resolve("Second Song.wav").toFile().isFile());
		assertTrue(!dir.resolve("Skipped.mp3").toFile().exists());
	}

	/** Closes the message boxes the CD ripper shows, as a user would. */
	private static Thread closeMessages() {
		// Every 100 ms, disposes each shown JDialog that contains a JOptionPane, doing the dispose
		// on the event thread.
		Thread closer = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing()
							&& find(((JDialog) window).getContentPane(), JOptionPane.class) != null) {
						SwingUtilities.invokeLater(window::dispose);
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread cannot keep the JVM alive if interrupt is never reached.
		closer.setDaemon(true);
		closer.start();
		return closer;
	}
}
