/*
 * Swing test frame that records from the default capture line into memory and plays the recording
 * back. Stop re-enables Capture and Play and raises stopCapture, which ends the recording thread's
 * loop. Play snapshots the recorded bytes and plays them on a thread of its own. One fixed format
 * of 44.1 kHz, 16-bit, stereo, signed little-endian PCM serves both capture and playback, so the
 * bytes need no conversion.
 */
package test;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Captures audio from the capture line into memory (Capture until Stop) and plays it back (Play).
 */
public class AudioCapture02 extends JFrame {

    final AudioFormat format = new AudioFormat(44100, 16, 2, true, false);

    ByteArrayOutputStream recorded = new ByteArrayOutputStream();

    /**
     * Volatile so that the capture thread sees the write made by Stop on the event thread, with no
     * other locking.
     */
    private volatile boolean stopCapture;

    public AudioCapture02() {
        super("Audio capture");
        final JButton recordButton = new JButton("Capture");
        final JButton stopButton = new JButton("Stop");
        final JButton playButton = new JButton("Play");
        // Play and Stop start disabled because there is nothing to stop or play before a capture.
        stopButton.setEnabled(false);
        playButton.setEnabled(false);
        recordButton.addActionListener(new ButtonStateListener(this, recordButton, stopButton, playButton));
        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                recordButton.setEnabled(true);
                stopButton.setEnabled(false);
                playButton.setEnabled(true);
                stopCapture = true;
            }
        });
        playButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                playAudio();
            }
        });
        setLayout(new FlowLayout());
        add(recordButton);
        add(stopButton);
        add(playButton);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(300, 80);
        setLocationRelativeTo(null);
    }

    /** records on a new thread from the capture line into recorded until Stop */
    void captureAudio() {
        try {
            final TargetDataLine line = AudioSystem.getTargetDataLine(format);
            line.open(format);
            line.start();
            // A fresh buffer for each capture, so after a second capture Play holds only the newer
            // recording.
            recorded = new ByteArrayOutputStream();
            stopCapture = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each read takes a fifth of the line's buffer, so every read returns after a
                    // short slice and the stop flag is checked often.
                    byte[] buffer = new byte[line.getBufferSize() / 5];
                    while (!stopCapture) {
                        int n = line.read(buffer, 0, buffer.length);
                        // Writes only the n bytes actually read, which may be fewer than the
                        // buffer holds.
                        recorded.write(buffer, 0, n);
                    }
                    line.close();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** plays what was recorded on a new thread */
    void playAudio() {
        // toByteArray copies what has been recorded so far, so playback works on a fixed snapshot.
        final byte[] audio = recorded.toByteArray();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The frame length is the byte count divided by the frame size. Here a frame
                    // is 4 bytes, so one second (176,400 bytes) is 44,100 frames.
                    AudioInputStream in = new AudioInputStream(new ByteArrayInputStream(audio), format,
                            audio.length / format.getFrameSize());
                    SourceDataLine line = AudioSystem.getSourceDataLine(format);
                    line.open(format);
                    line.start();
                    byte[] buffer = new byte[line.getBufferSize()];
                    int n;
                    while ((n = in.read(buffer, 0, buffer.length)) > 0) {
                        line.write(buffer, 0, n);
                    }
                    // drain waits until the line has played everything queued. Closing first would
                    // cut off the end.
                    line.drain();
                    line.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void main(String[] args) {
        new AudioCapture02().setVisible(true);
    }
}
