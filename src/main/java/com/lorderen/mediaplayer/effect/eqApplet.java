package com.lorderen.mediaplayer.effect;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Hashtable;
import java.util.Locale;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main class for the Java audio demo program. Drives the graphical user
 * interface and runs the actual filtering.
 * 
 */

public class eqApplet extends Applet implements ActionListener, ChangeListener {
    /** True while audio processing is stopped. */
    private boolean    stopped         = true;

    /** An identifyer for the current source: 1: file 2: Audio2 3: Audio1 */
    private int        sourceType      = 0;

    /** Upper frequency limit (Hz) of the cutoff slider and the response plot. */
    private double     sampleRate      = 22050.0;

    /** The minimum Frequency is 20 Hz. */
    private double     minFrequency    = 20.0;

    /** Initial position of the cutoff frequency slider. */
    private double     initialCutoff   = 5000.0;

    /**
     * The logarithm a_to_the_base_of_10 of the maximum frequency is used in
     * order to distribute the frequency in the display logarithmically
     */
    private double     logMaxFrequency = Math.log(sampleRate)
                                               / Math.log(10.0);

    /**
     * The logarithm a_to_the_base_of_10 of the minimum frequency is used in
     * order to distribute the frequency in the display logarithmically
     */
    private double     logMinFrequency = Math.log(minFrequency)
                                               / Math.log(10.0);

    /** The number of steps on the q-slider */
    private int        qSteps          = 100;

    /**
     * This scalar converts slider coordinates to q-values and vice versa. The
     * maximum Q value is 20
     */
    private double     qScale          = qSteps / 20.0;

    /** The number of steps on the gain_slider */
    private int        gainSteps       = 40;

    /**
     * This scalar converts the value of the gain-slider to the actual gain
     * value that is passed to the filter. The maximum gain value is 20
     * corresponding to 20 dB
     */
    private double     gainScale       = gainSteps / 20.0;

    /**
     * The filter coefficients are calculated by this instance of the class
     * BiquadFilter
     */
    private BiquadFilter equalizer     = new BiquadFilter();

    /** Buffers the offscreen image of the frequency response plot. */
    private Image      offscreenImage  = null;

    /**
     * Context for drawing on the bufferImage. It is used to draw the
     * frequency response plot
     */
    private Graphics   offscreenGraphics = null;
    private GridBagLayout bottomLayout = new GridBagLayout();
    private JPanel bottomPanel = new JPanel();
    private FrequencySlider cutoffSlider = new FrequencySlider();
    private JTextField fileField = new JTextField();
    private Choice filterChoice = new Choice();
    private JLabel copyrightLabel = new JLabel();
    private BorderLayout borderLayout = new BorderLayout();
    private JButton audio1Button = new JButton();
    private JButton audio2Button = new JButton();
    private JButton stopButton = new JButton();
    private JCheckBox linearScaleBox = new JCheckBox();
    private JCheckBox bypassBox = new JCheckBox();
    private JPanel topPanel = new JPanel();
    private JButton loadButton = new JButton();
    private JButton startButton = new JButton();
    private JSlider gainSlider = new JSlider();
    private JSlider qSlider = new JSlider();
    private GridLayout buttonLayout = new GridLayout();

    /**
     * Creates the applet; the GUI is built in init().
     */
    public eqApplet() {
        new BiquadFilter();
    }

    /**
     * Initialize the applet and build the GUI.
     */
    @Override
    public void init() {
        try {
            this.setLayout(borderLayout);
            this.setBackground(Color.white);
            this.setEnabled(true);
            this.setFont(new Font("MS Sans Serif", Font.PLAIN, 11));
            this.setForeground(Color.black);
            this.setVisible(true);
            gainSlider.setOrientation(JSlider.VERTICAL);
            gainSlider.setLabelTable(null);
            gainSlider.setMajorTickSpacing(5);
            gainSlider.setMaximum(gainSteps);
            gainSlider.setMinimum(-gainSteps);
            gainSlider.setValue(0);
            gainSlider.setMinorTickSpacing(1);
            gainSlider.setPaintLabels(true);
            gainSlider.setPaintTicks(true);
            gainSlider
            .setBorder(BorderFactory.createEtchedBorder());
            gainSlider.setDebugGraphicsOptions(0);
            gainSlider.setMaximumSize(new Dimension(32767, 47));
            gainSlider.setMinimumSize(new Dimension(36, 47));
            gainSlider.setToolTipText("Gain Factor (dB)");
            gainSlider.addChangeListener(this);
            // The slider moves in half-dB steps: gainScale is 40 / 20 = 2, so the range -40..40
            // reads as -20..20 dB. These labels show dB, not steps.
            Hashtable<Integer, JLabel> gainLabelTable = new Hashtable<>();
            gainLabelTable.put(new Integer(-40), new JLabel("-20"));
            gainLabelTable.put(new Integer(-30), new JLabel("-15"));
            gainLabelTable.put(new Integer(-20), new JLabel("-10"));
            gainLabelTable.put(new Integer(-10), new JLabel("-5"));
            gainLabelTable.put(new Integer(0), new JLabel("0"));
            gainLabelTable.put(new Integer(10), new JLabel("5"));
            gainLabelTable.put(new Integer(20), new JLabel("10"));
            gainLabelTable.put(new Integer(30), new JLabel("15"));
            gainLabelTable.put(new Integer(40), new JLabel("20"));
            gainSlider.setLabelTable(gainLabelTable);
            qSlider.setOrientation(JSlider.VERTICAL);
            qSlider.setMajorTickSpacing(4);
            qSlider.setMinorTickSpacing(2);
            qSlider.setMaximum(qSteps);
            qSlider.setMinimum(0);
            qSlider.setValue(1);
            Hashtable<Integer, JLabel> qLabelTable = new Hashtable<>();
            qLabelTable.put(new Integer(0), new JLabel("0"));
            // qScale is 100 / 20 = 5 steps per Q unit, so the labels sit at steps 0, 10, ..., 100
            // for Q 0..20.
            qLabelTable.put(new Integer((int) (2.0 * qScale)), new JLabel("2"));
            qLabelTable.put(new Integer((int) (4.0 * qScale)), new JLabel("4"));
            qLabelTable.put(new Integer((int) (6.0 * qScale)), new JLabel("6"));
            qLabelTable.put(new Integer((int) (8.0 * qScale)), new JLabel("8"));
            qLabelTable.put(new Integer((int) (10.0 * qScale)), new JLabel(
                    "10"));
            qLabelTable.put(new Integer((int) (12.0 * qScale)), new JLabel(
                    "12"));
            qLabelTable.put(new Integer((int) (14.0 * qScale)), new JLabel(
                    "14"));
            qLabelTable.put(new Integer((int) (16.0 * qScale)), new JLabel(
                    "16"));
            qLabelTable.put(new Integer((int) (18.0 * qScale)), new JLabel(
                    "18"));
            qLabelTable.put(new Integer((int) (20.0 * qScale)), new JLabel(
                    "20"));
            qSlider.setLabelTable(qLabelTable);
            qSlider.setPaintLabels(true);
            qSlider.setPaintTicks(true);
            qSlider
            .setBorder(BorderFactory.createEtchedBorder());
            qSlider.setDebugGraphicsOptions(0);
            qSlider.setMaximumSize(new Dimension(32767, 47));
            qSlider.setMinimumSize(new Dimension(36, 47));
            qSlider.setOpaque(true);
            qSlider.setPreferredSize(new Dimension(48, 200));
            qSlider.setToolTipText("Q Factor: Bandwidth");
            qSlider.addChangeListener(this);
            cutoffSlider.setOrientation(JSlider.HORIZONTAL);
            cutoffSlider.setMajorTickSpacing(2000);
            cutoffSlider.setMinorTickSpacing(250);
            cutoffSlider.setMaximum((int) sampleRate);
            cutoffSlider.setMinimum((int) minFrequency);
            cutoffSlider.setValue((int) initialCutoff); // 5 kHz
            cutoffSlider.setLayout(null);
            cutoffSlider.setPaintTicks(true);
            cutoffSlider
            .setBorder(BorderFactory.createEtchedBorder());
            cutoffSlider.setDebugGraphicsOptions(0);
            cutoffSlider.setDoubleBuffered(false);
            cutoffSlider.setMaximumSize(new Dimension(32767, 47));
            cutoffSlider.setMinimumSize(new Dimension(36, 47));
            cutoffSlider.setOpaque(true);
            cutoffSlider.setPreferredSize(new Dimension(200, 10));
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            cutoffSlider.setVerifyInputWhenFocusTarget(true);
            cutoffSlider.addChangeListener(this);
            loadButton.setText("load .wav-file");
            loadButton.addActionListener(this);
            startButton.setEnabled(false);
            startButton.setText("start");
            startButton.addActionListener(this);
            stopButton.setEnabled(false);
            stopButton.setText("stop");
            stopButton.addActionListener(this);
            audio2Button.setActionCommand("Audio2");
            audio2Button.setText("Audio2");
            audio2Button.addActionListener(this);
            audio1Button.setActionCommand("Audio1");
            audio1Button.setText("Audio1");
            audio1Button.addActionListener(this);
            fileField.setText("");
            topPanel.setLayout(buttonLayout);
            buttonLayout.setColumns(4);
            buttonLayout.setHgap(3);
            buttonLayout.setRows(2);
            buttonLayout.setVgap(3);
            topPanel.setBorder(BorderFactory.createEtchedBorder());
            filterChoice.addItemListener(new EqItemListener(this));
            filterChoice.setLocale(Locale.getDefault());
            copyrightLabel.setFont(new Font("Dialog", Font.PLAIN, 9));
            copyrightLabel
            .setText("  (c) 2004 Example Signal Lab");
            bottomPanel.setMaximumSize(new Dimension(2147, 2147));
            bottomPanel.setMinimumSize(new Dimension(374, 45));
            bottomPanel.setPreferredSize(new Dimension(491, 80));
            bottomPanel.setLayout(bottomLayout);
            linearScaleBox.setText("Linear Scale");
            linearScaleBox.addActionListener(new EqLinearScaleListener(this));
            bypassBox.setText("Bypass Filter");
            bypassBox.addActionListener(new EqBypassListener(this));
            this.add(topPanel, BorderLayout.NORTH);
            topPanel.add(audio1Button, null);
            topPanel.add(audio2Button, null);
            topPanel.add(startButton, null);
            topPanel.add(loadButton, null);
            topPanel.add(fileField, null);
            topPanel.add(stopButton, null);
            this.add(qSlider, BorderLayout.EAST);
            this.add(gainSlider, BorderLayout.WEST);
            this.add(bottomPanel, BorderLayout.SOUTH);
            bottomPanel.add(filterChoice, new GridBagConstraints(2, 1, 1, 1,
                    1.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(0, 75, 19, 6), 92, 1));
            bottomPanel.add(cutoffSlider, new GridBagConstraints(
                    0, 0, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, new Insets(2, 45, 0, 42),
                    403, 33));
            bottomPanel.add(copyrightLabel, new GridBagConstraints(
                    0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(22, 4, 0, 0), 20, 13));
            bottomPanel.add(bypassBox, new GridBagConstraints(
                    1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.NONE, new Insets(0, 6, 20, 96), 0, 0));
            bottomPanel.add(
                    linearScaleBox,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                            GridBagConstraints.CENTER,
                            GridBagConstraints.NONE, new Insets(0, 10, 20, 0),
                            5, 1));
            // Type 1 matches the first choice item, "LP-2O" at index 0, since applyFilterSelection
            // uses index + 1. The low-pass and high-pass types use neither Q nor gain, so both
            // sliders start disabled.
            equalizer.setType(1);
            qSlider.setEnabled(false);
            qSlider.repaint();
            gainSlider.setEnabled(false);
            gainSlider.repaint();
            equalizer.setGain(gainSlider.getValue() / gainScale);
            // The initial Q is 1 / 5 + 0.1 = 0.3.
            equalizer.setQ(qSlider.getValue() / qScale + 0.1);
            // Both frequencies receive the same value, offset by 1 Hz as in stateChanged.
            equalizer.setSecondFrequency(cutoffSlider.getFrequency() + 1.0);
            equalizer.setFrequency(cutoffSlider.getFrequency() + 1.0);
            // Check if we are in linear mode now and set this parameter!
            cutoffSlider.setLinearScale(linearScaleBox.isSelected());
            // Add the filter types to the choice-box
            filterChoice.add("LP-2O");
            filterChoice.add("HP-2O");
            filterChoice.add("LowShelvingFilter");
            filterChoice.add("HighShelvingFilter");
            filterChoice.add("PeakFilter");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    } // done initialization

    /**
     * The actual filtering is done in this thread: read the input-file,
     * filter the data samplewise and send the result to the sound output
     */
    @Override
    public void start() {
        repaint();

        // This method never returns. Each time stopped is cleared it plays one source from
        // beginning to end, and it sleeps one second between checks. The buttons only set
        // sourceType and clear stopped; all stream work happens here.
        while (true) {
            try {
                while (!stopped) {
                    // Open the audio input stream
                    AudioInputStream ais = null;

                    // sourceType is set by a source button just before stopped is cleared. The
                    // start button reuses whatever value was set last.
                    switch (sourceType) {
                    case 1: // The source is an audio file given by a filename
                        ais = AudioSystem.getAudioInputStream(new File(fileField.getText()));
                        break;

                    case 2: // The source is "Audio2.wav"
                        ais = AudioSystem.getAudioInputStream(new URL(getCodeBase(), "Audio2.wav"));
                        break;

                    case 3: // the Source is "Audio1.wav"
                        ais = AudioSystem.getAudioInputStream(new URL(getCodeBase(), "Audio1.wav"));
                        break;
                    }
                    AudioFormat audioFormat = ais.getFormat();
                    // Get the number of channels (1 for mono, 2 for stereo)
                    int numberOfChannels = audioFormat.getChannels();
                    SourceDataLine audioSource = (SourceDataLine) AudioSystem
                            .getLine(new DataLine.Info(SourceDataLine.class, audioFormat));
                    // Open a line to the audio output system for stream
                    // playback.
                    audioSource.open(audioFormat);
                    audioSource.start();

                    // These variables will update when we read the input
                    // stream
                    short sample;
                    double filtered;
                    byte[] dataToFilter;
                    int numberOfBytesRead = 0;
                    int n = 0;
                    int BUFFERLENGTH = 128;
                    // filter BUFFER_LENGHT audio samples at once (per
                    // channel!)
                    // If the audio data has TWO channels we must read twice as
                    // many
                    // bytes
                    // The byte array is shared with a little-endian short view
                    ByteBuffer byteBuffer = ByteBuffer.allocate(BUFFERLENGTH
                            * numberOfChannels);
                    // The order must be set before asShortBuffer(), because the view takes the
                    // byte order the buffer has when the view is created. Setting it later would
                    // leave the short view big-endian.
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // The short view and dataToFilter share one backing array. ais.read fills the
                    // bytes that shortBuffer.get reads, and shortBuffer.put rewrites those same
                    // bytes before they are written to the line. Each pair of bytes is handled as
                    // one signed 16-bit little-endian sample.
                    ShortBuffer shortBuffer = byteBuffer.asShortBuffer();
                    dataToFilter = byteBuffer.array();
                    while (numberOfBytesRead != -1 && !stopped) {
                        // read a buffer of data;
                        try {
                            // read returns -1 at end of stream. Both loops below then run zero
                            // times (-1 / 2 - 1 and -1 / 2 are below one), the write is skipped
                            // and the while condition ends playback. A short read is handled
                            // because the loop bounds use the count actually read.
                            numberOfBytesRead = ais.read(dataToFilter, 0,
                                    numberOfChannels * BUFFERLENGTH);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // update the equalizer's coefficients
                        equalizer.smoothCoefficients();
                        // In stereo, n walks short indices two at a time and reads one left/right
                        // pair per step. The bound numberOfBytesRead / 2 - 1 stops before an
                        // unpaired trailing short. For example, 256 bytes read gives 128 shorts
                        // and n = 0, 2, ..., 126. The sum is formed in int, so left + right cannot
                        // overflow before halving. The filtered mix is written to both channels.
                        if (numberOfChannels > 1) // STEREO
                            for (n = 0; n < numberOfBytesRead / 2 - 1; n += 2) {
                                short left = shortBuffer.get(n);
                                short right = shortBuffer.get(n + 1);
                                // Mix both channels down to one sample
                                sample = (short) ((left + right) / 2);
                                // Filter the signal, convert back to short data
                                // and clip the result
                                filtered = equalizer
                                        .filter(sample / 32768.0) * 32768.0;
                                // Clip before the cast, because narrowing a double to short wraps
                                // instead of saturating: 40000.0 would become -25536. Dividing by
                                // 32768 first maps the short range to [-1, 1).
                                if (filtered > Short.MAX_VALUE)
                                    filtered = Short.MAX_VALUE;
                                if (filtered < Short.MIN_VALUE)
                                    filtered = Short.MIN_VALUE;
                                shortBuffer.put(n, (short) filtered);
                                shortBuffer.put(n + 1, (short) filtered);
                            }
                        else // MONO
                        for (n = 0; n < numberOfBytesRead / 2; n++) {
                            sample = shortBuffer.get(n);
                            // Filter the signal, convert back to short data
                            // and clip the result
                            filtered = equalizer.filter(sample / 32768.0) * 32768.0;
                            if (filtered > Short.MAX_VALUE)
                                filtered = Short.MAX_VALUE;
                            if (filtered < Short.MIN_VALUE)
                                filtered = Short.MIN_VALUE;
                            shortBuffer.put(n, (short) filtered);
                        }
                        // Send filtered bytes to the sound output.
                        if (numberOfBytesRead >= 0) {
                            audioSource.write(dataToFilter, 0,
                                    numberOfBytesRead);
                        }
                    } // while EOF not encountered
                    // drain() blocks until the queued audio has played, so closing right after it
                    // does not cut off the last blocks.
                    audioSource.drain();
                    audioSource.close();
                    // Re-enable the GUI elements
                    loadButton.setEnabled(true);
                    // A name longer than three characters counts as a loaded file; actionPerformed
                    // uses the same test.
                    if (fileField.getText().length() > 3)
                        startButton.setEnabled(true);
                    stopButton.setEnabled(false);
                    audio2Button.setEnabled(true);
                    audio1Button.setEnabled(true);
                    stopped = true;
                }
                // Sleep until filtering should be restarted
                Thread.sleep(1000);
            } catch (Exception ex) {
                // Any failure while opening or playing a source lands here. Playback stops and the
                // file field is cleared, so the length test used to re-enable start no longer
                // passes for it.
                ex.printStackTrace();
                // reset the app if something goes wrong
                fileField.setText("");
                stopped = true;
            }
        }
    }

    /**
     * Only sets the flag that the playback loop in start() checks once per block.
     */
    @Override
    public void stop() {
        // Interrupt the filtering in the thread
        stopped = true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void update(Graphics g) {
        // Paint directly, skipping the default background clearing
        paint(g);
    }

    @Override
    public String getAppletInfo() {
        return "equalization applet";
    }

    @Override
    public String[][] getParameterInfo() {
        return null;
    }

    /**
     * Main method: starts a Frame and adds an instance of the eqApplet. Can
     * be used if you want to run the equalization program as an application
     * instead of an applet.
     */
    public static void main(String[] args) {
        // Create an applet:
        eqApplet applet = new eqApplet();
        // create a frame
        Frame frame = new Frame();
        frame.setTitle("Applet-Bereich");
        // put the applet created before into the frame:
        frame.add(applet, BorderLayout.CENTER);
        // standalone, the code base is the class path
        applet.setStub(new ClassPathAppletStub());
        // execute the applet's initialization routine:
        applet.init();
        // determine the frame's size in pixels:
        frame.setSize(510, 430);
        // determine the frame's location
        Dimension screenSize = Toolkit.getDefaultToolkit()
                .getScreenSize();
        // This centres the frame: on a 1920 x 1080 screen, a 400 x 320 frame goes to (760, 380).
        frame.setLocation((screenSize.width - frame.getSize().width)
                / 2, (screenSize.height - frame.getSize().height)
                / 2);
        // Show the frame:
        frame.setVisible(true);
        try {
            // make the applet perform its start routine (it never returns):
            applet.start();

        } catch (Exception exc) {
            exc.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Executed when one of the sliders changes its value
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Check which element generated the event:
        double pureGain;
        JSlider source = (JSlider) e.getSource();
        // The low shelving (3/4), high shelving (5/6) and peak (7/8) filters each come as a pair
        // of types chosen by the gain sign. When the slider crosses zero, the type flips within
        // its pair. The comparisons are strict, so a gain of exactly 0 dB keeps the current type.
        if (source.equals(gainSlider)) {
            // Save the current filter type
            int filterType = equalizer.getType();
            // Calculate the gain from slider state
            pureGain = gainSlider.getValue() / gainScale;

            // Peak filter: gain turns negative
            if ((filterType == 7)
                    & (pureGain < 0.0)) {
                equalizer.setType(8);
                cutoffSlider.setToolTipText("Center Frequency (Hz)");
            }

            // Peak filter: gain turns positive
            if ((filterType == 8)
                    & (pureGain > 0.0)) {
                equalizer.setType(7);
                cutoffSlider.setToolTipText("Center Frequency (Hz)");

            }

            // High shelving filter: gain turns negative
            if ((filterType == 5) & (pureGain < 0.0)) {
                equalizer.setType(6);
                cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            }

            // High shelving filter: gain turns positive
            if ((filterType == 6)
                    & (pureGain > 0.0)) {
                equalizer.setType(5);
                cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            }

            // Low shelving filter: gain turns negative
            if ((filterType == 3) & (pureGain < 0.0)) {
                equalizer.setType(4);
                cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");

            }

            // Low shelving filter: gain turns positive
            if ((filterType == 4)
                    & (pureGain > 0.0)) {
                equalizer.setType(3);
                cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            }

            // Repaint the frequency slider
            cutoffSlider.repaint();
        }

        // This runs on every gain change, after any type switch above. For example, a slider value
        // of -13 gives -6.5 dB.
        if (source.equals(gainSlider)) {
            equalizer.setGain(gainSlider.getValue() / gainScale);
        }

        if (source.equals(qSlider)) {
            // Offset by 0.1 so that Q never becomes zero
            equalizer.setQ((qSlider.getValue() / qScale) + 0.1);
        }

        if (source.equals(cutoffSlider)) {
            // Offset by 1 Hz so that the frequency never becomes zero
            equalizer.setSecondFrequency(cutoffSlider.getFrequency() + 1.0);
            equalizer.setFrequency(cutoffSlider.getFrequency() + 1.0);
        }

        // Called after every slider change, whichever slider moved.
        equalizer.resetHistory();

        if (offscreenImage != null) {
            offscreenImage.flush();
        }

        // Dropping the cached plot makes the next paint rebuild it with the new settings. The same
        // reset is repeated in applyFilterSelection and refreshDisplay.
        offscreenImage = null;
        repaint();

    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        int x;
        float[] response; // the frequency response to be plotted
        // The response plot is drawn once into offscreenImage and reused by later paints until a
        // handler sets it back to null.
        if (offscreenImage == null) {
            // width of the region that displays the frequency response
            int displayWidth = qSlider.getX() - gainSlider.getWidth();
            int displayHeight = gainSlider.getHeight();
            // Before layout the sliders have zero size, so w or h is not positive. Nothing is
            // cached in that case, and the next paint tries again.
            int w = displayWidth - 1;

            int h = displayHeight - 1;
            // Plot the frequency response only if both dimensions are
            // positive
            if (w > 0 & h > 0) {

                // obtain the information wether we are in linear or logarithmic
                // scale mode
                boolean linear = linearScaleBox.isSelected();
                int numPoints = equalizer.getPointCount();
                // Mode 0 asks for a linear frequency axis and mode 1 for a logarithmic one; the
                // same log limits are passed in both cases.
                if (linear) {
                    // in linear scale mode, provide, of course, ist
                    // response plot
                    response = equalizer.computeResponse(
                            0, sampleRate,
                            logMaxFrequency, logMinFrequency);
                } else {
                    // in logarithmic scale mode, provide, of course, ist
                    // response plot
                    response = equalizer.computeResponse(
                            1, sampleRate,
                            logMaxFrequency, logMinFrequency);

                }
                // Create the offscreen image for the response plot
                offscreenImage = createImage(w, h);
                offscreenGraphics = offscreenImage.getGraphics();
                // set the background color to black
                offscreenGraphics.setColor(Color.black);
                offscreenGraphics.fillRect(0, 0, w, h);
                offscreenGraphics.setColor(Color.white);

                int x_pixel, y_pixel;
                int last_x_pixel = 0;
                int last_y_pixel = 0;
                int x_pixels_total = w - 1;
                Graphics g2 = offscreenGraphics;
                // ------------
                // Plot grid lines into g2: function body
                boolean linearScale = linearScaleBox.isSelected();
                Color saveColor = g2.getColor();
                g2.setColor(Color.blue);
                // The log grid draws lines at i * 10^j for j = 1..4 and i = 1..9, that is 10 Hz to
                // 90 kHz. x is the fraction of the way from log10(20) ≈ 1.301 to log10(22050) ≈
                // 4.343. For example, 1 kHz lands at (3 - 1.301) / 3.042 ≈ 0.56 of the width.
                // Lines outside 20 Hz..22050 Hz fall outside the image.
                if (!linearScale) {
                    // in a logarithmic frequency scale, frequencies from 10 to
                    // 100, 100 to 1000
                    // etc. are drawn.
                    for (int j = 1; j < 5; j++) {
                        // Set the color to cyan; ligher than blue:
                        g2.setColor(Color.cyan);
                        // The decade lines (i = 1) and the 20 Hz line are cyan. Every other line
                        // is blue, because the color is reset after each line.
                        for (int i = 1; i < 10; i++) {
                            if ((j == 1) & (i == 2))
                                g2.setColor(Color.cyan);
                            double frequency = i * Math.pow(10.0, j);
                            x = (int) (((Math.log(frequency)
                                    / Math.log(10) - logMinFrequency) / (logMaxFrequency - logMinFrequency)) * (x_pixels_total - 1));
                            g2.drawLine(x, 1, x, w);
                            g2.setColor(Color.blue);
                        }
                    }

                    // write the frequency labels
                    g2.setColor(Color.yellow);
                    g2.drawString("20Hz", 2, w - 150);
                    g2.drawString("100Hz", 93, w - 150);
                    g2.drawString("1KHz", 223, w - 150);
                    g2.drawString("10KHz", 353, w - 150);

                    // Reset the color to blue:
                    g2.setColor(Color.blue);
                } else {
                    // In linear frequency scale, grid lines at 1 to 20 kHz are
                    // plotted
                    // draw vertical lines and set the color to cyan at lines 1,
                    // 5, 10, 15, 20
                    for (int i = 0; i < 23; i++) {

                        // The linear grid draws a line every 1 kHz from 1 Hz to 22001 Hz, each at
                        // f / sampleRate of the width; 10001 Hz, for example, lands at ≈ 0.45. The
                        // 1, 5, 10, 15 and 20 kHz lines are cyan.
                        if (i == 10 | i == 1 | i == 5 | i == 15 | i == 20)
                            g2.setColor(Color.cyan);
                        double frequency = i * 1000.0 + 1.0;
                        x = (int) ((frequency / sampleRate) * x_pixels_total);
                        g2.drawLine(x, 1, x, w);
                        g2.setColor(Color.blue);
                    }

                    // Each label sits 2 pixels right of its grid line, using the same 1 Hz offset.
                    g2.setColor(Color.yellow);
                    // write the frequency labels
                    g2.drawString("1KHz", (int) (1001 / sampleRate
                            * x_pixels_total) + 2, w - 150);
                    g2.drawString("5KHz", (int) (5001 / sampleRate
                            * x_pixels_total) + 2, w - 150);
                    g2.drawString("10KHz", (int) (10001 / sampleRate
                            * x_pixels_total) + 2, w - 150);
                    g2.drawString("15KHz", (int) (15001 / sampleRate
                            * x_pixels_total) + 2, w - 150);
                    g2.drawString("20KHz", (int) (20001 / sampleRate
                            * x_pixels_total) + 2, w - 150);

                    // reset the color to blue:
                    g2.setColor(Color.blue);
                }

                // Plot horizontal gridlines:
                for (int i = 1; i < 8; i++) {
                    // Seven lines divide the height into eighths; over the 40 dB span each step is
                    // 5 dB.
                    y_pixel = (int) (i / 8.0 * h);
                    g2.drawLine(1, y_pixel, w, y_pixel);
                }
                // Column x_pixel reads response[x_pixel / (x_pixels_total - 1) * numPoints]. The
                // last column, x_pixels_total - 1, reads index numPoints, so the response must
                // hold at least numPoints + 1 values. The value is mapped as round(h * (20 - dB) /
                // 40): +20 dB gives row 0 and -20 dB gives row h. For example, h = 200 and 0 dB
                // give row 100.
                g2.setColor(saveColor);
                // ------------
                // Now plot the equalizer's frequency response (-20..20 dB):
                for (x_pixel = 1; x_pixel < x_pixels_total; x_pixel++) {
                    // Calculate the y-pixel from the response value at this
                    // x-pixel
                    y_pixel = (int) Math.round(h * (20.0 - response[(int) (((double) (x_pixel - 1) + 1) / (x_pixels_total - 1) * numPoints)]) / 40.0);

                    // connect consecutive points with a line
                    if (x_pixel > 2) {
                        // Segments start at column 3, joined to column 2. Before column 1 is
                        // stored, last_x_pixel and last_y_pixel still hold their initial zeros.
                        g2.drawLine(last_x_pixel, last_y_pixel, x_pixel,
                                y_pixel);

                    }

                    last_x_pixel = x_pixel;
                    last_y_pixel = y_pixel;
                }
            }
        }

        // The image is drawn at the gain slider's right edge, below the top panel, which is the
        // area measured above.
        if (offscreenImage != null)
            g.drawImage(offscreenImage, gainSlider.getWidth(),
                    topPanel.getHeight(), null);

    }

    /** Called when one of the buttons is pressed */
    @Override
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();
        // Choosing a file starts playback at once, without pressing start. If the dialog is
        // cancelled the field keeps its previous name, and if that name is longer than three
        // characters playback starts with it.
        if (src.equals(loadButton)) {
            // Use a FileDialog to select a wav file
            FileDialog fd = new FileDialog(new Frame(),
                    "Choose .wav-file to process ...");
            fd.show();
            // Add the choosen file to the file browser field
            if (fd.getDirectory() != null && fd.getFile() != null)
                fileField.setText(fd.getDirectory() + fd.getFile());
            // If the text field is filled with file name and path,
            // make it possible to start the filter
            if (fileField.getText().length() > 3) {
                // While a source plays, every source button is disabled, so sourceType cannot
                // change mid-stream.
                sourceType = 1;
                loadButton.setEnabled(false);
                startButton.setEnabled(false);
                stopButton.setEnabled(true);
                audio2Button.setEnabled(false);
                audio1Button.setEnabled(false);
                // Start the actual filtering process
                stopped = false;
            }
        }
        // start replays whatever source sourceType last named.
        if (src.equals(startButton)) {
            loadButton.setEnabled(false);
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            audio2Button.setEnabled(false);
            audio1Button.setEnabled(false);
            // Start the actual filtering process
            stopped = false;
        }
        // Stopping only sets the flag. The loop in start() finishes the block in progress, then
        // drains and closes the line.
        if (src.equals(stopButton)) {
            // re enable the GUI-Elements
            loadButton.setEnabled(true);
            if (fileField.getText().length() > 3)
                startButton.setEnabled(true);
            stopButton.setEnabled(false);
            audio2Button.setEnabled(true);
            audio1Button.setEnabled(true);
            // Stop the actual filtering process:
            stopped = true;
        }
        if (src.equals(audio2Button)) {
            sourceType = 2;
            loadButton.setEnabled(false);
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            audio2Button.setEnabled(false);
            audio1Button.setEnabled(false);
            // Start the actual filtering process
            stopped = false;
        }
        if (src.equals(audio1Button)) {
            sourceType = 3;
            loadButton.setEnabled(false);
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            audio2Button.setEnabled(false);
            audio1Button.setEnabled(false);
            // Start the actual filtering process
            stopped = false;
        }
    }

    /** Applies the filter type chosen in the choice box */
    final void applyFilterSelection() {
        // Get the selected filter type from the Conoice-Box
        // With nothing selected the index is -1, giving type 0. No branch below matches it, so
        // only the plot is refreshed.
        int filterType = filterChoice.getSelectedIndex() + 1;
        // Obtain the gain value
        double pureGain = gainSlider.getValue() / gainScale;

        // Check the new filter type and work accordingly

        if ((filterType == 1)
                | (filterType == 2)) {
            // Low-pass and high-pass take types 1 and 2 directly and disable the Q and gain
            // sliders.
            equalizer.setType(filterType);
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            qSlider.setEnabled(false);
            qSlider.repaint();
            gainSlider.setEnabled(false);
            gainSlider.repaint();
        }

        // Shelving and peak choices map to a pair of types by gain sign, and zero gain counts as
        // non-negative. Choice 3 gives 3 or 4, choice 4 gives 5 or 6, and choice 5 gives 7 for
        // gain ≥ 0 or 8 for gain < 0. The Q slider is enabled only for choice 5.
        if ((filterType == 3) & (pureGain < 0.0)) {
            gainSlider.setEnabled(true);
            equalizer.setType(4);
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            qSlider.setEnabled(false);
            qSlider.repaint();
        }
        if ((filterType == 3) & (pureGain >= 0.0)) {
            gainSlider.setEnabled(true);
            gainSlider.repaint();
            equalizer.setType(3);
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            qSlider.setEnabled(false);
            qSlider.repaint();
        }

        if ((filterType == 4) & (pureGain < 0.0)) {
            gainSlider.setEnabled(true);
            gainSlider.repaint();
            equalizer.setType(6);
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            qSlider.setEnabled(false);
            qSlider.repaint();
        }
        if ((filterType == 4) & (pureGain >= 0.0)) {
            gainSlider.setEnabled(true);
            gainSlider.repaint();
            equalizer.setType(5);
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
            qSlider.setEnabled(false);
            qSlider.repaint();
        }

        if ((filterType == 5) & (pureGain < 0.0)) {
            qSlider.setEnabled(true);
            qSlider.repaint();
            gainSlider.setEnabled(true);
            gainSlider.repaint();
            equalizer.setType(8);
            cutoffSlider.setToolTipText("Cutoff Frequency (Hz)");
        }
        if ((filterType == 5) & (pureGain >= 0.0)) {
            qSlider.setEnabled(true);
            qSlider.repaint();
            gainSlider.setEnabled(true);
            gainSlider.repaint();
            equalizer.setType(7);
            cutoffSlider.setToolTipText("Center Frequency (Hz)");
        }
        cutoffSlider.repaint();

        if (offscreenImage != null) {
            offscreenImage.flush();
        }

        offscreenImage = null;
        repaint();

    }

    /**
     * Discards the response plot so that it is redrawn, and passes the
     * current scale mode to the frequency slider
     */
    final void refreshDisplay() {
        if (offscreenImage != null) {
            offscreenImage.flush();
        }
        offscreenImage = null;
        repaint();

        // Check if we are in linear mode now and set this parameter!
        cutoffSlider.setLinearScale(linearScaleBox.isSelected());
    }

    /**
     * Bypass check box toggled: set the filter's bypass option
     */
    final void applyBypass() {
        equalizer.setBypass(bypassBox.isSelected());
    }

} // end of class eqApplet
