/*
 * Runs three recording programs against a capture line fed from a generated WAV, and compares what
 * they kept with the WAV's samples. Each test starts recording, waits 700 ms, stops, and reads the
 * result back as 16-bit samples. The property is set before each test and cleared after it, so it
 * cannot reach other tests.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The recording programs record what the capture line delivers (system property soundcard.in). */
class CaptureProgramsTest {

    @TempDir
    File dir;

    private short[] input;

    @BeforeEach
    void captureInput() throws Exception {
        // Two channels, 3 seconds, sweeping from 200 to 2000 Hz; samples keeps them interleaved.
        File wav = Sound.sweep(new File(dir, "in.wav"), 2, 3, 200, 2000);
        input = Sound.samples(wav);
        System.setProperty("soundcard.in", wav.getPath());
    }

    @AfterEach
    void noCaptureInput() {
        System.clearProperty("soundcard.in");
    }

    private void assertIsInputStart(short[] recorded) {
        // More than 44100 samples is more than 22050 stereo frames, or half a second; the
        // recording must match the start of the input sample for sample.
        assertTrue(recorded.length > 44100, "recorded " + recorded.length + " samples");
        assertArrayEquals(Arrays.copyOf(input, recorded.length), recorded);
    }

    @Test
    void audioRecorderSavesTheRecordingAsWav() throws Exception {
        AudioRecorder recorder = new AudioRecorder();
        // RecordStarter runs the recording on its own thread, and join waits for it after stop.
        Thread starter = new Thread(new RecordStarter(recorder));
        starter.start();
        Thread.sleep(700);
        recorder.stop();
        starter.join();
        File saved = new File(dir, "Record.wav");
        recorder.save(saved);
        assertIsInputStart(Sound.samples(saved));
    }

    @Test
    void audioCapture02CapturesUntilStop() throws Exception {
        AudioCapture02 capture = new AudioCapture02();
        // The record and stop buttons are found by their place in the content pane, first and
        // second.
        JButton record = (JButton) capture.getContentPane().getComponent(0);
        JButton stop = (JButton) capture.getContentPane().getComponent(1);
        record.doClick();
        assertTrue(stop.isEnabled());
        Thread.sleep(700);
        stop.doClick();
        Thread.sleep(300);
        // This program's bytes are read as little-endian samples.
        assertIsInputStart(Sound.shorts(capture.recorded.toByteArray(), false));
        capture.dispose();
    }

    @Test
    void simpleSoundCaptureKeepsTheRecordingAndItsDuration() throws Exception {
        SimpleSoundCapture capture = new SimpleSoundCapture();
        capture.recordButton.doClick();
        Thread.sleep(700);
        capture.recordButton.doClick();
        // The stream appears only after the second click, so it is polled for up to 5 s.
        for (int i = 0; i < 50 && capture.audioStream == null; i++) {
            Thread.sleep(100);
        }
        // This program's bytes are read as big-endian.
        short[] recorded = Sound.shorts(capture.audioStream.readAllBytes(), true);
        assertIsInputStart(recorded);
        // The duration in seconds is samples over 2 channels over 44100; for example, 88200
        // samples give 1.0.
        assertEquals(recorded.length / 2 / 44100.0, capture.duration, 0.002);
    }
}
