/*
 * Opens MusicEditor before each test on a freshly generated three-second ramp WAV, and closes it
 * through ExitListener afterwards. Because the ramp's frame i holds i and -i, a saved cut can be
 * checked sample by sample. Mouse presses and drags go to the wave panel on the event thread, and
 * a text field is edited by setting its text and then dispatching a key release so the field's
 * listener updates its partner field. Dialogs that listeners open are found with shown and
 * answered on the event thread, which is why those listeners are started with invokeLater.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.find;
import static com.lorderen.mediaplayer.PlayerTestSupport.shown;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jouvieje.bass.Bass;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The music cut editor on a WAV made here: 3 s, 44.1 kHz 16-bit stereo, frame i holds i and -i. */
class MusicEditorTest {

	@TempDir
	File dir;

	private File wav;
	private MusicEditor editor;

	static File ramp(File wav) throws Exception {
		// 3 s × 44100 frames × 4 bytes, in little-endian order to match the signed 16-bit WAVE
		// format written below.
		ByteBuffer pcm = ByteBuffer.allocate(3 * 44100 * 4).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 3 * 44100; i++) {
			// The short casts wrap past 32767, so frame 40000 holds -25536 on the left and 25536
			// on the right.
			pcm.putShort((short) i).putShort((short) -i);
		}
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm.array()),
				new AudioFormat(44100, 16, 2, true, false), 3 * 44100), AudioFileFormat.Type.WAVE, wav);
		return wav;
	}

	@BeforeEach
	void openEditor() throws Exception {
		wav = ramp(new File(dir, "song.wav"));
		SwingUtilities.invokeAndWait(() -> editor = new MusicEditor(wav.getPath()));
	}

	@AfterEach
	void closeEditor() throws Exception {
		// A null event is enough; the editor is closed the way its exit action closes it.
		SwingUtilities.invokeAndWait(() -> new ExitListener(editor).actionPerformed(null));
	}

	private void press(int x, int button) throws Exception {
		// The popup-trigger flag is set only for the right button, as a real right press would
		// carry it.
		SwingUtilities.invokeAndWait(() -> editor.wavePanel.dispatchEvent(new MouseEvent(editor.wavePanel,
				MouseEvent.MOUSE_PRESSED, 0, 0, x, 50, 1, button == MouseEvent.BUTTON3, button)));
	}

	/** A drag names the held button in its modifiers only, as the toolkit sends it. */
	private MouseEvent drag(int x, int mask) {
		// The held button is named only in the mask, with NOBUTTON as the button field, so the
		// listeners have to read the modifiers.
		return new MouseEvent(editor.wavePanel, MouseEvent.MOUSE_DRAGGED, 0, mask, x, 50, 0, false, MouseEvent.NOBUTTON);
	}

	private void type(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			// setText alone does not update anything; the key release is what makes the field's
			// listener recompute the paired field.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
		});
	}

	@Test
	void clicksMarkTheLoopThatPlaybackRepeats() throws Exception {
		// Waits up to 10 s for the waveform scan before its image is checked.
		editor.renderThread.join(10000);
		assertFalse(editor.renderThread.isAlive(), "the waveform scan ends with the file");
		// A pixel two rows above the centre line at column 100 must not be black, meaning the wave
		// was drawn there.
		assertNotEquals(0, editor.waveImage.getRGB(100, editor.waveHeight / 2 - 2) & 0xffffff);
		// a column is 20 ms (a 3 s file fills 150): x 10 is at 0.2 s, x 20 at 0.4 s, x 60 at 1.2 s
		long column = editor.bytesPerPixel;
		press(10, MouseEvent.BUTTON1);
		// A left press sets the loop start and a right press sets the loop end.
		press(60, MouseEvent.BUTTON3);
		assertEquals("0:00", editor.startTimeField.getText());
		assertEquals("0:01", editor.endTimeField.getText());
		// The fields show whole seconds: 0.2 s reads 0:00 with sample 0, and 1.2 s reads 0:01 with
		// end sample 1 × 44100 − 1 = 44099.
		assertEquals("0", editor.startSampleField.getText());
		assertEquals("44099", editor.endSampleField.getText());
		// A second right press moves the end from x 60 back to x 20, leaving a 0.2–0.4 s loop.
		press(20, MouseEvent.BUTTON3);
		assertEquals(10 * column, editor.loopPositions[0]);
		assertEquals(20 * column, editor.loopPositions[1]);

		// One second of play is far longer than the 0.2 s loop, so the position must have wrapped
		// back inside the loop rather than running on.
		Bass.BASS_ChannelPlay(editor.channel, false);
		Thread.sleep(1000);
		long at = Bass.BASS_ChannelGetPosition(editor.channel, 0);
		assertTrue(at >= 10 * column && at <= 20 * column, "played on to byte " + at);
	}

	@Test
	void dragsMoveTheLoopMarkers() throws Exception {
		long column = editor.bytesPerPixel;
		SwingUtilities.invokeAndWait(() -> {
			// A drag with the left mask moves the start marker, and one with the right mask moves
			// the end marker.
			editor.wavePanel.dispatchEvent(drag(60, InputEvent.BUTTON1_DOWN_MASK));
			editor.wavePanel.dispatchEvent(drag(120, InputEvent.BUTTON3_DOWN_MASK));
		});
		assertEquals(60 * column, editor.loopPositions[0]);
		assertEquals(120 * column, editor.loopPositions[1]);
		// 120 columns × 20 ms = 2.4 s, which the field shows as 0:02.
		assertEquals("0:02", editor.endTimeField.getText());
		// SeekDragListener, the other drag listener, the same mapping
		SwingUtilities.invokeAndWait(() -> new SeekDragListener(editor).mouseDragged(drag(30, InputEvent.BUTTON1_DOWN_MASK)));
		assertEquals(30 * column, editor.loopPositions[0]);
	}

	@Test
	void reloadKeepsOneSetOfFieldsAndAFileThatIsNoAudioKeepsTheLoadedOne() throws Exception {
		// After a reload, the first JTextField in the window must be the live start sample field
		// that the next click updates.
		SwingUtilities.invokeAndWait(editor::reload);
		press(60, MouseEvent.BUTTON1);
		// the start sample field the window shows is the one the click set
		assertEquals("44100", find(editor.getContentPane(), JTextField.class).getText());

		File text = new File(dir, "notes.mp3");
		Files.write(text.toPath(), "no audio".getBytes());
		// invokeLater keeps the modal chooser from blocking this thread; shown then waits for the
		// chooser to appear.
		SwingUtilities.invokeLater(() -> new OpenFileListener(editor).actionPerformed(null));
		JFileChooser chooser = shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(text);
			chooser.approveSelection();
		});
		JOptionPane warning = shown(JOptionPane.class);
		SwingUtilities.invokeAndWait(() -> warning.setValue(JOptionPane.OK_OPTION));
		// Text that is not audio leaves filePath on the WAV that was already loaded.
		assertEquals(wav.getPath(), editor.filePath);
	}

	@Test
	void timeAndSampleFieldsFollowEachOther() throws Exception {
		type(editor.startTimeField, "1:05");
		// 1:05 is 65 s, and 65 × 44100 = 2866500.
		assertEquals("2866500", editor.startSampleField.getText());
		type(editor.endSampleField, "2866499");
		// 2866499 is the last sample before 65 s, shown with tenths as 1:05.0.
		assertEquals("1:05.0", editor.endTimeField.getText());
	}

	@Test
	void saveWritesTheMarkedRangeAsWav() throws Exception {
		File cut = new File(dir, "cut.wav");
		// Together with the end field below, this marks 1 s to 2 s, frames 44100 to 88199.
		type(editor.startTimeField, "0:01");
		type(editor.endTimeField, "0:02");
		SwingUtilities.invokeLater(() -> new SaveListener(editor).actionPerformed(null));
		JFileChooser chooser = shown(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(cut);
			chooser.approveSelection();
		});
		JOptionPane convert = shown(JOptionPane.class);
		// Answering NO to the prompt writes the cut as it is.
		SwingUtilities.invokeAndWait(() -> convert.setValue(JOptionPane.NO_OPTION));

		AudioInputStream in = AudioSystem.getAudioInputStream(cut);
		// 44100 frames × 2 channels of 16-bit samples.
		short[] saved = new short[44100 * 2];
		ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(saved);
		short[] marked = new short[44100 * 2];
		for (int i = 0; i < 44100; i++) {
			// Frame i of the cut is source frame 44100 + i; for i = 0 the cast gives (short) 44100
			// = -21436.
			marked[2 * i] = (short) (44100 + i);
			marked[2 * i + 1] = (short) -(44100 + i);
		}
		// Exactly one second of frames, from 1 s up to but not including 2 s.
		assertEquals(44100, in.getFrameLength());
		assertArrayEquals(marked, saved);
	}
}
