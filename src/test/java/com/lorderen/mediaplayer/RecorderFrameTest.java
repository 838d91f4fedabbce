/*
 * Records from a capture line fed by a ramp WAV named in soundcard.in, for about 0.7 s after
 * recording starts. It then saves the recording twice through the file chooser over a longer
 * existing file. The saved file must have the recording's length, and its audio data must equal
 * the input's data from the start. The finally block clears the property and closes the recorder
 * even when an assertion fails.
 */
package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recorder records what the capture line delivers (system property soundcard.in). */
class RecorderFrameTest {

	@Test
	void aRecordingIsSavedAsAWavOfItsLength(@TempDir File dir) throws Exception {
		File input = MusicEditorTest.ramp(new File(dir, "in.wav"));
		File saved = new File(dir, "record.wav");
		System.setProperty("soundcard.in", input.getPath());
		RecorderFrame[] frame = new RecorderFrame[1];
		try {
			SwingUtilities.invokeAndWait(() -> frame[0] = new RecorderFrame());
			RecorderFrame recorder = frame[0];
			assertEquals("Capture card", recorder.inputCombo.getSelectedItem());
			assertEquals(100, recorder.volumeSlider.getValue());
			assertFalse(recorder.playButton.isEnabled());

			SwingUtilities.invokeAndWait(recorder.recordButton::doClick);
			// Polls up to 50 times, 100 ms apart, for the record click to set recordChannel. Then
			// it records 700 ms more.
			for (int i = 0; i < 50 && recorder.recordChannel == null; i++) {
				Thread.sleep(100);
			}
			Thread.sleep(700);
			SwingUtilities.invokeAndWait(recorder.recordButton::doClick);
			assertTrue(recorder.playButton.isEnabled());

			// Saved twice over a longer file: each save leaves the recording alone in it.
			Files.write(saved.toPath(), new byte[recorder.recordLength + 4096]);
			for (int k = 0; k < 2; k++) {
				// invokeLater, not invokeAndWait, because the click opens a modal chooser that
				// would hold the event thread until the chooser closes.
				SwingUtilities.invokeLater(recorder.saveButton::doClick);
				JFileChooser chooser = PlayerTestSupport.shown(JFileChooser.class);
				SwingUtilities.invokeAndWait(() -> {
					chooser.setSelectedFile(saved);
					chooser.approveSelection();
				});
				// An empty task waits for events queued by the approval to finish before the
				// length is read.
				SwingUtilities.invokeAndWait(() -> { });
				assertEquals(recorder.recordLength, saved.length());
			}
			AudioInputStream wav = AudioSystem.getAudioInputStream(saved);
			byte[] recorded = wav.readAllBytes();
			// recordLength counts the 44-byte WAV header, so the audio data is 44 bytes shorter.
			assertEquals(recorder.recordLength - 44, recorded.length);
			assertTrue(recorded.length > 44100 * 2, recorded.length + " bytes recorded");
			// Skips the input's 44-byte header: the recording must begin at the input's first data
			// byte.
			byte[] start = Arrays.copyOfRange(Files.readAllBytes(input.toPath()), 44, 44 + recorded.length);
			assertArrayEquals(start, recorded);
		} finally {
			System.clearProperty("soundcard.in");
			SwingUtilities.invokeAndWait(() -> new CloseRecorderListener(frame[0]).actionPerformed(null));
		}
	}
}
