/*
 * Drives MixerManager as PlayerGUI does: open, play, pause, seek, stop, volume, equalizer and
 * filter. Output goes to the file named by soundcard.out, which all tests append to. Each check
 * therefore takes the file length before playing and measures only the bytes added after it, by
 * their count or by their RMS. Events records the listener calls, and its latch lets a test wait
 * for the end of a track.
 */
package com.lorderen.mediaplayer.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The engine as PlayerGUI drives it, playing through the sound card stand-in. */
class MixerManagerTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void card() {
        // Set only when the run has not given its own output file.
        if (System.getProperty("soundcard.out") == null) {
            System.setProperty("soundcard.out", dir.resolve("played.wav").toString());
        }
    }

    /** a 44.1 kHz stereo 16-bit sine */
    private static File wav(String name, double seconds, double hz, double amplitude) throws IOException {
        return wav(name, seconds, hz, amplitude, 2);
    }

    /** the same sine on the first 'channels' channels, silence on the others */
    private static File wav(String name, double seconds, double hz, double amplitude, int channels) throws IOException {
        // For example, 0.4 s gives 17640 frames, or 70560 bytes of 16-bit stereo.
        int frames = (int) (seconds * 44100);
        byte[] pcm = new byte[frames * 4];
        for (int i = 0; i < frames; i++) {
            short s = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * hz * i / 44100));
            // Channel c of frame i starts at byte i * 4 + c * 2. With channels = 1 the right
            // channel stays zero.
            for (int c = 0; c < channels; c++) {
                pcm[i * 4 + c * 2] = (byte) s;
                pcm[i * 4 + c * 2 + 1] = (byte) (s >> 8);
            }
        }
        AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
        File file = dir.resolve(name).toFile();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, frames),
                AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** records the events as PlayerGUI receives them */
    private static class Events implements PlayerListener {
        final List<String> names = new ArrayList<String>();
        final List<Long> times = new ArrayList<Long>();
        /**
         * Counted down by the first onTrackEnded, which releases await in the tests.
         */
        final CountDownLatch ended = new CountDownLatch(1);

        /**
         * Keeps a name only when it differs from the last one, so a run of progress events is
         * stored once. It is synchronized with onPlaybackProgress, so names and times change
         * together.
         */
        private synchronized void add(String name) {
            if (this.names.isEmpty() || !this.names.get(this.names.size() - 1).equals(name)) {
                this.names.add(name);
            }
        }

        @Override
        public void onTrackLoaded() {
            add("loaded");
        }

        @Override
        public void onPlaybackStarted() {
            add("started");
        }

        @Override
        public synchronized void onPlaybackProgress(PlaybackEvent event) {
            add("progress");
            this.times.add(event.getTimeMillis());
        }

        @Override
        public void onPaused() {
            add("paused");
        }

        @Override
        public void onTrackEnded() {
            add("ended");
            this.ended.countDown();
        }

        @Override
        public void onPlaybackStopped() {
            add("stopped");
        }

        @Override
        public void onBuffering() {
            add("buffering");
        }
    }

    private static long played() {
        return new File(System.getProperty("soundcard.out")).length();
    }

    /** RMS (full scale 1) of the middle half of what the card played from byte position 'from' */
    private static double rms(long from) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(System.getProperty("soundcard.out"), "r")) {
            // Rounds the appended length down to whole 8-byte units. It reads the middle half,
            // skipping the first and last quarters. For 70560 appended bytes, 35280 bytes are read
            // from from + 17640.
            long length = (f.length() - from) / 8 * 8;
            byte[] b = new byte[(int) length / 2];
            f.seek(from + length / 4);
            f.readFully(b);
            double sum = 0;
            for (int i = 0; i < b.length; i += 2) {
                // Little-endian: the low byte is masked, and the high byte keeps the sign.
                double v = (short) ((b[i + 1] << 8) | (b[i] & 255)) / 32768.0;
                sum += v * v;
            }
            // b.length / 2 is the number of 16-bit samples read.
            return Math.sqrt(sum / (b.length / 2));
        }
    }

    /** plays the file to its end and gives the RMS of what reached the card */
    private static double playThrough(MixerManager engine, File file) throws Exception {
        Events events = new Events();
        engine.addListener(events);
        // Taken before open, so only this playback is measured.
        long from = played();
        engine.open(file);
        engine.play();
        // The test fails if the track does not end within 5 s.
        assertTrue(events.ended.await(5, TimeUnit.SECONDS));
        return rms(from);
    }

    @Test
    void pausesSeeksAndStops() throws Exception {
        MixerManager engine = new MixerManager();
        Events events = new Events();
        engine.addListener(events);
        File file = wav("long.wav", 2, 440, 0.5);
        engine.open(file);
        engine.play();
        Thread.sleep(300);
        engine.pause();
        // pause() leaves the engine in state 2.
        assertEquals(2, engine.getState());
        long before = played();
        Thread.sleep(300);
        // The output file must not grow in 300 ms of pause.
        assertEquals(before, played(), "nothing is played while paused");

        // PlayerGUI seeks in milliseconds of getDuration(); the progress restarts from the seek
        engine.seek(1500);
        // Cleared so that times.get(0) is the first progress after the seek.
        events.times.clear();
        long start = System.nanoTime();
        engine.play();
        assertTrue(events.ended.await(5, TimeUnit.SECONDS));
        long took = (System.nanoTime() - start) / 1000000;
        // Seeking to 1500 ms of a 2 s file leaves 500 ms to play. The window from 350 to 1200 ms
        // allows for timing slack.
        assertTrue(took > 350 && took < 1200, "the last half second took " + took + " ms");
        assertTrue(events.times.get(0) < 300, "first progress after the seek " + events.times.get(0));

        engine.open(file);
        engine.play();
        Thread.sleep(200);
        engine.stop();
        // stop() leaves the engine in state 4.
        assertEquals(4, engine.getState());
        // Lets late events arrive before the names are read.
        Thread.sleep(300);
        List<String> names = events.names;
        // The last four names come from this reopen, play and stop. Because add collapses repeats,
        // progress appears once.
        assertEquals(List.of("loaded", "started", "progress", "stopped"), names.subList(names.size() - 4, names.size()));
    }

    @Test
    void volumeEqualizerAndFilterChangeWhatReachesTheCard() throws Exception {
        MixerManager engine = new MixerManager();
        File low = wav("low.wav", 0.4, 100, 0.25);
        // A 100 Hz sine at 0.25 gives an RMS of about 0.25 / √2 ≈ 0.18, above the 0.1 bound.
        double plain = playThrough(engine, low);
        assertTrue(plain > 0.1, "plain " + plain);

        engine.setVolume(0.5f);
        // Half the volume must halve the RMS, within 0.05 of the ratio.
        assertEquals(0.5, playThrough(engine, low) / plain, 0.05);
        engine.setVolume(1);

        // band 7 is centred on 100 Hz; EqualizerPanel's top boost is 1.0 (twice the amplitude)
        engine.getEqualizer().setBand(7, 0, 1.0f);
        engine.getEqualizer().setBand(7, 1, 1.0f);
        assertEquals(2, playThrough(engine, low) / plain, 0.2);
        engine.getEqualizer().setBand(7, 0, 0);
        engine.getEqualizer().setBand(7, 1, 0);

        // a high-pass at 2 kHz takes the 100 Hz tone away, and only while the filter is enabled
        engine.getFilter().setType(2);
        engine.getFilter().setFrequency(2000);
        engine.setFilterEnabled(true);
        double filtered = playThrough(engine, low) / plain;
        assertTrue(filtered < 0.1, "filtered " + filtered);
        engine.setFilterEnabled(false);
        // With the filter disabled, the same high-pass settings leave the tone untouched.
        assertEquals(1, playThrough(engine, low) / plain, 0.05);
    }

    @Test
    void theFilterKeepsTheChannelsApart() throws Exception {
        MixerManager engine = new MixerManager();
        // a tone on the left only: a mix to mono would put half of it on the right
        File left = wav("left.wav", 0.4, 1000, 0.25, 1);
        double plain = playThrough(engine, left);
        engine.setFilterEnabled(true);
        // Enabled but bypassed, the left-only tone must reach the card unchanged. If half the tone
        // went to each channel, the RMS ratio would be about 0.71, outside the 0.05 bound.
        engine.getFilter().setBypass(true);
        assertEquals(1, playThrough(engine, left) / plain, 0.05);
    }

    @Test
    void aMissingFileIsAPlayerExceptionCausedByFileNotFound() {
        MixerManager engine = new MixerManager();
        PlayerException e = assertThrows(PlayerException.class,
                () -> engine.open(dir.resolve("missing.mp3").toFile()));
        assertInstanceOf(FileNotFoundException.class, e.getCause());
        // A failed open leaves the engine in state -1, and play then throws.
        assertEquals(-1, engine.getState());
        assertThrows(PlayerException.class, engine::play);
    }
}
