/*
 * Records audio from a 44.1 kHz, 16-bit stereo, big-endian PCM line on a background thread and
 * collects the bytes in memory. It then publishes the result into the shared SimpleSoundCapture
 * object as an AudioInputStream plus its duration in seconds. start() clears the old error and
 * launches the thread. stop() clears the thread field, which the read loop polls. finish() stores
 * a failure message and, if capture was still live, re-enables the Record button.
 */
package test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

final class CaptureRunner implements Runnable {

    private TargetDataLine line;

    /**
     * Volatile so that stop() on another thread is seen by the read loop; null means "stop
     * capturing".
     */
    private volatile Thread thread;

    private SimpleSoundCapture capture;

    CaptureRunner(SimpleSoundCapture capture) {
        this.capture = capture;
    }

    /**
     * Clears the previous error first, so a message left over from a failed attempt is never shown
     * after a new start.
     */
    public final void start() {
        this.capture.error = null;
        this.thread = new Thread(this);
        this.thread.setName("Capture");
        this.thread.start();
    }

    /**
     * Capture does not end at once: the loop notices only after its current read returns, so at
     * most one more buffer is appended.
     */
    public final void stop() {
        this.thread = null;
    }

    private void finish(final String msg) {
        this.capture.error = msg;
        // there's no audio data available for processing.
        if (this.capture.error != null) {
            // If stop() already cleared the thread, the button reset and the log line are skipped.
            if (this.thread != null) {
                this.thread = null;
                this.capture.recordButton.setEnabled(true);
                this.capture.recordLabel.setText("Record");
                System.err.println(this.capture.error);
            }
        }
    }

    @Override
    public final void run() {

        // clear the previous recording
        this.capture.duration = 0;
        // Cleared up front so a failed attempt leaves no earlier recording or duration behind.
        this.capture.audioStream = null;
        /*
         * Asks for a line of the format described here, and reports an error
         * if the Line isn't available
         */
        AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
        float rate = 44100.0f;
        int sampleSize = 16;
        int channels = 2;
        // Two channels of 16 bits, i.e. 2 bytes each, give 4 bytes per frame.
        int frameSize = 4;
        float frameRate = 44100.0f;
        boolean bigEndian = true;

        AudioFormat format = new AudioFormat(encoding, rate, sampleSize, channels, frameSize, frameRate, bigEndian);

        DataLine.Info info;
        if (!AudioSystem.isLineSupported(info = new DataLine.Info(TargetDataLine.class, format))) {
            StringBuilder sb = new StringBuilder();
            sb.append("Line matching ").append(info).append(" not supported.");
            finish(sb.toString());
            return;
        }
        try {
            this.line = (TargetDataLine) AudioSystem.getLine(info);
            // Opens with the line's own default buffer size rather than a chosen one.
            this.line.open(format, this.line.getBufferSize());
        }
        // if we cannot get the line or open it, error and return.
        catch (LineUnavailableException ex) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to open the line: ").append(ex);
            finish(sb.toString());
            return;
        }
        catch (SecurityException ex) {
            finish(ex.toString());
            return;
        }
        catch (Exception ex) {
            finish(ex.toString());
            return;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frameSize = format.getFrameSize();

        final int updateRate = 8;
        // One eighth of the line buffer, scaled by the frame size; a reported 88200 gives 11025 ×
        // 4 = 44100 bytes per read.
        byte buffer[] = new byte[(this.line.getBufferSize() / updateRate)* frameSize];
        int bytesRead = 0;

        this.line.start();
        // Runs until stop() clears the thread or the line reports end of stream with -1.
        while ((this.thread != null) && ((bytesRead = this.line.read(buffer, 0, buffer.length)) != -1)) {
            out.write(buffer, 0, bytesRead);
        }
        this.line.stop();
        this.line.close();
        this.line = null;
        try {
            out.flush();
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        buffer = out.toByteArray();
        // The frame count is the byte count divided by 4, e.g. 176400 bytes → 44100 frames.
        this.capture.audioStream = new AudioInputStream(new ByteArrayInputStream(buffer), format, buffer.length / frameSize);
        // 44100 frames × 1000 / 44100 Hz = 1000 ms, so the duration becomes 1.0 s.
        long milliseconds = (long) ((this.capture.audioStream.getFrameLength() * 1000) / format.getFrameRate());
        this.capture.duration = milliseconds / (double) 1000;
        try {
            // Rewinds the new stream to its start so playback reads from the first frame.
            this.capture.audioStream.reset();
        } catch (Exception ioe) {
            ioe.printStackTrace();
            return;
        }
    }
}
