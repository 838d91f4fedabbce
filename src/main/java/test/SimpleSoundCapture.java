/*
 * Test panel whose Record button toggles by its own text: in the "Record" state it starts the
 * CaptureRunner, in the "Stop" state it stops it, and Play is disabled while recording. Play runs
 * play() on a new thread, which sends whatever stream audioStream holds to a source line in that
 * stream's own format.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Records from the capture line into memory (CaptureRunner) and plays the recording back.
 */
public class SimpleSoundCapture extends JPanel implements ActionListener {

    /**
     * Text of the last playback error, also printed to standard error.
     */
    String error;

    JButton recordButton = new JButton("Record");

    JLabel recordLabel = new JLabel("Record");

    private JButton playButton = new JButton("Play");

    double duration;

    AudioInputStream audioStream;

    private CaptureRunner capture = new CaptureRunner(this);

    public SimpleSoundCapture() {
        recordButton.addActionListener(this);
        playButton.addActionListener(this);
        add(recordButton);
        add(playButton);
        add(recordLabel);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == playButton) {
            // A separate thread keeps the write loop and drain off the event thread, so the window
            // stays responsive while sound plays.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            }).start();
        } else if (recordButton.getText().equals("Record")) {
            capture.start();
            recordButton.setText("Stop");
            recordLabel.setText("Recording");
            playButton.setEnabled(false);
        } else {
            capture.stop();
            recordButton.setText("Record");
            recordLabel.setText("Record");
            playButton.setEnabled(true);
        }
    }

    /** plays the last recording from its start */
    void play() {
        // The field is read once, so the whole playback uses one stream even if the field is
        // replaced meanwhile. A null value means there is nothing to play.
        AudioInputStream stream = audioStream;
        if (stream == null) {
            return;
        }
        try {
            SourceDataLine line = AudioSystem.getSourceDataLine(stream.getFormat());
            line.open(stream.getFormat());
            line.start();
            byte[] buffer = new byte[line.getBufferSize()];
            int n;
            while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
                line.write(buffer, 0, n);
            }
            line.drain();
            line.close();
            // reset is called after playback so that a later Play reads the stream again from its
            // mark. If the stream refuses, the exception is stored in error like any other.
            stream.reset();
        } catch (Exception ex) {
            error = ex.toString();
            System.err.println(error);
        }
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Simple sound capture");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(new SimpleSoundCapture());
        frame.setSize(300, 80);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
