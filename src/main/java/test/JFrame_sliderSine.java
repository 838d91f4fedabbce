/*
 * Test frame that holds a frequency slider and starts a sine player thread once the frame is
 * visible.
 */
package test;

import javax.swing.JFrame;
import javax.swing.JSlider;

/**
 * Plays a sine wave (SineWavePlayerThread) whose frequency in Hz follows the slider.
 */
public class JFrame_sliderSine extends JFrame {

    /**
     * Runs from 50 to 5000, starts at 440, and has labelled ticks every 1000.
     */
    JSlider frequencySlider = new JSlider(50, 5000, 440);

    public JFrame_sliderSine() {
        super("Sine");
        frequencySlider.setMajorTickSpacing(1000);
        frequencySlider.setPaintTicks(true);
        frequencySlider.setPaintLabels(true);
        add(frequencySlider);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(400, 90);
        setLocationRelativeTo(null);
    }

    public static void main(String[] args) {
        JFrame_sliderSine frame = new JFrame_sliderSine();
        frame.setVisible(true);
        new SineWavePlayerThread(frame).start();
    }
}
