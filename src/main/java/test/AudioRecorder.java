package test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * Records 44.1 kHz, 16-bit, stereo PCM from the capture line into memory until stop() is called,
 * and saves it as a WAV file.
 */
public class AudioRecorder {

    private final AudioFormat format = new AudioFormat(44100, 16, 2, true, false);

    private final ByteArrayOutputStream recordBytes = new ByteArrayOutputStream();

    private TargetDataLine line;

    private volatile boolean recording;

    /**
     * Opens the capture line and records on the calling thread until stop() is called.
     */
    public void startRecording() throws LineUnavailableException {
        line = AudioSystem.getTargetDataLine(format);
        line.open(format);
        line.start();
        recording = true;
        // A tenth of a second per read.
        byte[] buffer = new byte[(int) format.getSampleRate() / 10 * format.getFrameSize()];
        while (recording) {
            int n = line.read(buffer, 0, buffer.length);
            recordBytes.write(buffer, 0, n);
        }
    }

    public void stop() {
        recording = false;
        line.stop();
        line.close();
    }

    public void save(File wavFile) throws IOException {
        byte[] data = recordBytes.toByteArray();
        AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(data), format,
                data.length / format.getFrameSize());
        AudioSystem.write(in, AudioFileFormat.Type.WAVE, wavFile);
    }
}
