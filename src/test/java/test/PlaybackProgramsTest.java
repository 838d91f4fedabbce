/*
 * Plays sound through BASS in three programs and checks what reached the sound card output, which
 * is written as a WAV at the path in the soundcard.out property. Before each test BASS starts on
 * the default device at 44.1 kHz, and after it BASS is freed. Each test generates its input with
 * Sound and drives the program through its listeners. It then compares samples, silence or zero
 * crossings of the recording.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jouvieje.bass.Bass;

/** The players, checked by what the sound card played (system property soundcard.out). */
class PlaybackProgramsTest {

    @TempDir
    File dir;

    private File heard;

    @BeforeEach
    void listen() {
        heard = new File(dir, "heard.wav");
        System.setProperty("soundcard.out", heard.getPath());
        Bass.BASS_Init(-1, 44100, 0, null, null);
    }

    @AfterEach
    void stopListening() {
        Bass.BASS_Free();
        System.clearProperty("soundcard.out");
    }

    @Test
    void reversePlaysBackwardsUntilTheDirectionIsSwitched() throws Exception {
        short[] file = Sound.samples(Sound.sweep(new File(dir, "in.wav"), 2, 2, 200, 2000));
        Reverse reverse = new Reverse(new File(dir, "in.wav").getPath());
        int channel = reverse.channel.asInt();
        // The channel built by Reverse starts in its backward direction, and play sets it going.
        Bass.BASS_ChannelPlay(channel, false);
        Thread.sleep(600);
        long before = Bass.BASS_ChannelGetPosition(channel, 0);
        new PlayDirectionListener(reverse).actionPerformed(null);
        Thread.sleep(300);
        // After the switch the position grows, so playback now runs forward.
        assertTrue(Bass.BASS_ChannelGetPosition(channel, 0) > before);
        assertEquals("Playing Direction - Forward", reverse.directionLabel.getText());
        Bass.BASS_ChannelStop(channel);
        reverse.dispose();

        short[] backwards = new short[file.length];
        // Reverses the order of frames while keeping left before right within each frame: with 8
        // samples, the frame at [6, 7] moves to [0, 1].
        for (int i = 0; i < file.length; i += 2) {
            backwards[i] = file[file.length - 2 - i];
            backwards[i + 1] = file[file.length - 1 - i];
        }
        short[] played = Sound.samples(heard);
        // The offset lines up the first non-zero sample of the recording with that of the reversed
        // file, skipping any leading silence.
        int start = Sound.onset(played) - Sound.onset(backwards);
        // 13230 stereo frames, 0.3 s at 44.1 kHz, all played before the switch at 600 ms.
        int length = 2 * 13230;
        assertArrayEquals(Arrays.copyOf(backwards, length), Arrays.copyOfRange(played, start, start + length));
    }

    @Test
    void test3DPlacesATrackMovingRightOnTheRightWithTheDopplerDrop() throws Exception {
        final File tone = Sound.sweep(new File(dir, "tone.wav"), 1, 1, 500, 500);
        Test3D test3D = new Test3D();
        // The chooser returns the tone at once instead of showing a dialog.
        test3D.fileChooser = new JFileChooser() {
            @Override
            public int showOpenDialog(Component parent) {
                setSelectedFile(tone);
                return APPROVE_OPTION;
            }
        };
        new OpenFileListener(test3D).actionPerformed(null);
        test3D.songList.setSelectedIndex(0);
        test3D.xField.setText("10");
        // The key listener is called directly to apply the X velocity typed into the field.
        new VelocityXKeyListener(test3D).keyReleased(null);
        Bass.BASS_ChannelPlay(test3D.getSelectedTrack().handle, false);
        Thread.sleep(1200);
        Bass.BASS_ChannelStop(test3D.getSelectedTrack().handle);
        test3D.dispose();

        short[] played = Sound.samples(heard);
        // The window ends 4410 frames (0.1 s) before the recording's end and spans 17640 frames
        // (0.4 s).
        int end = played.length / 2 - 4410;
        int left = 0;
        for (int i = end - 17640; i < end; i++) {
            // Even indices are the left channel, which must stay silent for a track moving right.
            left = Math.max(left, Math.abs(played[2 * i]));
        }
        assertEquals(0, left);
        // 500 Hz moving away at 10 units/s: 500 * 343 / 353 = 486 Hz, 194 crossings in 0.4 s
        int crossings = Sound.crossings(played, 2, 1, end - 17640, end);
        // Allowing two crossings either way covers the window cutting through a period.
        assertTrue(crossings >= 192 && crossings <= 196, crossings + " crossings");
    }

    @Test
    void sliderSinePlaysTheSliderFrequency() throws Exception {
        JFrame_sliderSine frame = new JFrame_sliderSine();
        frame.frequencySlider.setValue(1000);
        // The thread takes its frequency, 1000 Hz, from the frame's slider.
        SineWavePlayerThread player = new SineWavePlayerThread(frame);
        player.start();
        Thread.sleep(800);
        player.requestStop();
        player.join();
        frame.dispose();

        short[] played = Sound.samples(heard);
        int start = Sound.onset(played);
        // The output is read as one channel; 22050 frames, half a second at 44.1 kHz, hold 500
        // periods of 1000 Hz, give or take one.
        assertEquals(500, Sound.crossings(played, 1, 0, start, start + 22050), 1);
    }
}
