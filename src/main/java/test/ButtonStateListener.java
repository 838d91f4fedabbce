/*
 * Puts a set of buttons into the recording state when an action fires: Record off, Stop on, Play
 * off. It then starts audio capture on the shared capture object.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

final class ButtonStateListener implements ActionListener {

    private JButton recordButton;

    private JButton stopButton;

    private JButton playButton;

    private AudioCapture02 capture;

    /**
     * Stores the three buttons and the capture object as given; none is checked for null, so all
     * must be non-null before the first action arrives.
     */
    ButtonStateListener(AudioCapture02 capture, JButton recordButton, JButton stopButton, JButton playButton) {
        this.capture = capture;
        this.recordButton = recordButton;
        this.stopButton = stopButton;
        this.playButton = playButton;

    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // disable the Record button
        this.recordButton.setEnabled(false);

        // enable the Stop button
        this.stopButton.setEnabled(true);

        // disable the Play button
        this.playButton.setEnabled(false);

        // start capturing
        this.capture.captureAudio();
    }

}
