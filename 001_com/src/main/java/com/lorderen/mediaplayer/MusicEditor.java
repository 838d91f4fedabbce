package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.tools.AudioFile;
import com.lorderen.mediaplayer.tools.NumericField;
import com.lorderen.mediaplayer.ui.button.ToggleIconButton;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;

import jouvieje.bass.Bass;
import jouvieje.bass.BassInit;
import jouvieje.bass.callbacks.SYNCPROC;
import jouvieje.bass.examples.util.Device;
import jouvieje.bass.exceptions.BassException;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HSTREAM;
import jouvieje.bass.structures.HSYNC;

/**
 * Editor window for trimming one audio file. Fields without modifiers are package-private because
 * the listener classes in this package read and write them directly.
 */
public final class MusicEditor extends JFrame {
    JPanel wavePanel = new JPanel();
    private JPanel controlPanel = new JPanel();
    private JPanel endPanel = new JPanel();
    private JPanel startPanel = new JPanel();
    ToggleIconButton playButton = null;
    private ToggleIconButton saveButton = null;
    private ToggleIconButton openButton = null;
    private ToggleIconButton stopButton = null;
    private JButton cancelButton = null;
    private JButton setStartButton = null;
    private JButton setEndButton = null;
    JTextField startField;
    JTextField endField;
    JTextField loopStartField;
    JTextField loopEndField;
    AudioFile audioFile;
    String filePath = "";
    Timer positionTimer;
    /**
     * Defaults only; buildUi overwrites both from wavePanel's bounds, so the renderer works with
     * 600 x 205.
     */
    int waveWidth = 600, waveHeight = 201;
    Thread renderThread = null;
    /**
     * WaveformRenderer checks this on every pass; setting it ends the scan early.
     */
    boolean renderStopped = false;
    int channel;
    long bytesPerPixel;
    /**
     * Byte positions in the playback channel: [0] is the loop start, [1] the loop end. Both start
     * at 0.
     */
    long[] loopBounds = new long[2];
    HSYNC endSync;
    BufferedImage waveImage = null;
    /**
     * Created during field initialisation, so it receives this before the constructor body has
     * run.
     */
    SYNCPROC endSyncProc = new LoopSyncProc(this);


    public MusicEditor() {
    }

    /**
     * If the file cannot be read, the trace is printed and audioFile stays null. The window is
     * still built, and BASS still tries to open the path.
     */
    public MusicEditor(String filePath) {
        this.filePath = filePath;
        try {
            audioFile = new AudioFile(new File(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        buildUi();
        if (openMedia()) {
            positionTimer.start();
        }
    }

    /**
     * Builds a new set of controls and reopens filePath. The timer starts only if opening
     * succeeded.
     */
    public final void reload() {
        buildUi();
        if (openMedia()) {
            positionTimer.start();
        }
    }

    private void buildUi() {
        wavePanel.setBorder(PlayerGUI.getInstance().getPanelBorder());
        controlPanel.setBorder(PlayerGUI.getInstance().getPanelBorder());
        endPanel.setBorder(PlayerGUI.getInstance().getPanelBorder());
        startPanel.setBorder(PlayerGUI.getInstance().getPanelBorder());

        playButton = new ToggleIconButton();
        stopButton = new ToggleIconButton();
        saveButton = new ToggleIconButton();
        openButton = new ToggleIconButton();
        cancelButton = new JButton("Cancel");
        setStartButton = new JButton("Set");
        setEndButton = new JButton("Set");
        startField = new NumericField("1234567890:.");
        endField = new NumericField("1234567890:.");
        loopStartField = new NumericField("1234567890:.");
        loopEndField = new NumericField("1234567890:.");

        wavePanel.setBounds(8, 8, 600, 205);

        startPanel.setBounds(609, 8, 150, 102);

        endPanel.setBounds(609, 110, 150, 102);

        // Must come after setBounds. Before that the panel reports a size of 0, and the
        // bytesPerPixel division in openMedia would throw.
        waveWidth = wavePanel.getWidth();
        waveHeight = wavePanel.getHeight();

        controlPanel.setBounds(8, 213, 600, 43);

        saveButton.setIcon(AppUtils.mediaSaveIcon);
        playButton.setIcon(AppUtils.playIcon32);
        openButton.setIcon(AppUtils.openMediaIcon);
        stopButton.setIcon(AppUtils.stopIcon);
        cancelButton.setToolTipText("Cancel or back");
        openButton.setToolTipText("Open file music");
        playButton.setToolTipText("Play music");
        saveButton.setToolTipText("Save");
        setStartButton.setToolTipText("Setting to graph");
        setEndButton.setToolTipText("Setting to graph");
        stopButton.setToolTipText("Stop and back to beggin");

        // With a null layout, each component is placed only by the explicit setBounds calls.
        setLayout(null);
        controlPanel.setLayout(null);

        startPanel.setLayout(null);
        endPanel.setLayout(null);

        playButton.setBounds(520, 5, 32, 32);
        saveButton.setBounds(558, 5, 32, 32);
        stopButton.setBounds(482, 5, 32, 32);
        openButton.setBounds(443, 5, 32, 32);

        JLabel message = new JLabel("Left-click to set loop start");
        JLabel message2 = new JLabel("Right-click to set end");

        message.setBounds(10, 3, 200, 20);
        message2.setBounds(10, 18, 200, 20);

        controlPanel.add(message);
        controlPanel.add(message2);

        controlPanel.add(openButton);
        controlPanel.add(stopButton);
        controlPanel.add(playButton);
        controlPanel.add(saveButton);

        JLabel startLabel = new JLabel("Start: ");
        JLabel endLabel = new JLabel("End: ");
        JLabel LoopStartLabel = new JLabel("Start: ");
        JLabel LoopEndLabel = new JLabel("End: ");

        startLabel.setBounds(10, 10, 60, 20);
        endLabel.setBounds(10, 40, 60, 20);

        LoopStartLabel.setBounds(10, 10, 60, 20);
        LoopEndLabel.setBounds(10, 40, 60, 20);

        startField.setBounds(60, 10, 80, 25);
        endField.setBounds(60, 40, 80, 25);

        loopStartField.setBounds(60, 10, 80, 25);
        loopEndField.setBounds(60, 40, 80, 25);

        setStartButton.setBounds(60, 70, 80, 25);
        setEndButton.setBounds(60, 70, 80, 25);

        startPanel.add(startLabel);
        startPanel.add(endLabel);
        startPanel.add(startField);
        startPanel.add(endField);
        startPanel.add(setStartButton);

        endPanel.add(LoopStartLabel);
        endPanel.add(LoopEndLabel);
        endPanel.add(loopStartField);
        endPanel.add(loopEndField);
        endPanel.add(setEndButton);

        cancelButton.setBounds(678, 223, 80, 30);

        add(wavePanel);
        add(startPanel);
        add(endPanel);
        add(controlPanel);
        add(cancelButton);

        try {
            System.out.print("Load libs...");
            BassInit.loadLibraries();
            System.out.println("OK");

        } catch (BassException e) {
            e.printStackTrace();
            // On a load failure, everything below is skipped: the timer, the listeners, the title
            // and setVisible.
            return;
        }

        if (BassInit.NATIVEBASS_LIBRARY_VERSION() != BassInit.NATIVEBASS_JAR_VERSION()) {
            System.out.println("Fail!!");
            // The native library and jar versions must match. Otherwise setup stops here, as it
            // does on a load failure.
            return;
        }

        // A failed init is only reported, and setup continues.
        if (!Bass.BASS_Init(Device.forceNoSoundDevice(-1), Device.forceFrequency(44100), 0, null, null)) {
            System.out.println("Can't initialize device");
        }

        // Polls every 100 ms once it is started after a successful openMedia.
        positionTimer = new Timer(100, new PositionTimerListener(this));
        startField.addKeyListener(new StartFieldKeyListener(this));
        endField.addKeyListener(new EndFieldKeyListener(this));
        loopStartField.addFocusListener(new LoopStartFocusListener(this));
        loopEndField.addFocusListener(new LoopEndFocusListener(this));
        loopStartField.addKeyListener(new LoopStartKeyListener(this));
        loopEndField.addKeyListener(new LoopEndKeyListener(this));


        setTitle("Music Editor");
        setIconImages(AppUtils.getAppIcons());
        setSize(776, 292);
        setResizable(false);
        setLocationRelativeTo(null);
        setVisible(true);

        cancelButton.addActionListener(new CancelListener(this));
        playButton.addActionListener(new PlayPauseListener(this));
        stopButton.addActionListener(new StopListener(this));
        saveButton.addActionListener(new SaveListener(this));
        openButton.addActionListener(new OpenFileListener(this));
        setStartButton.addActionListener(new SetStartListener(this));
        setEndButton.addActionListener(new SetEndListener(this));

        wavePanel.addMouseListener(new SeekPressListener(this));
        wavePanel.addMouseMotionListener(new SeekDragListener(this));
    }

    /**
     * Opens filePath twice: once as the playback channel and once as a decoding handle for the
     * waveform. Returns false, after a warning dialog, only when both stream and music loading
     * fail.
     */
    final boolean openMedia() {
        HSTREAM stream;
        HMUSIC music = null;
        int renderChannel;
        HSTREAM renderStream;
        HMUSIC renderMusic;

        stream = Bass.BASS_StreamCreateFile(false, filePath, 0, 0, 0);
        if (stream == null) {
            // prescan, position reset and ramping flags
            music = Bass.BASS_MusicLoad(false, filePath, 0, 0, 164864, 0);
            if (music == null) {
                // whatever it is, it ain't playable
                System.out.println("Can't open file");
                JOptionPane.showMessageDialog(PlayerGUI.getInstance().getFrame(), "Can't open file", "Warning!", JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        // Past the check above, stream or music is non-null, so the 0 branch is not reached.
        channel = (stream != null ? stream.asInt() : (music != null ? music.asInt() : 0));

        // Bytes per waveform column. Example: 44.1 kHz 16-bit stereo is 176,400 bytes/s, so a
        // 3-minute track of 31,752,000 bytes over 600 px gives 52,920 bytes per pixel.
        bytesPerPixel = (int) (Bass.BASS_ChannelGetLength(channel, 0) / waveWidth);
        // 20 ms is 3,528 bytes in that format. A 5-second track (882,000 / 600 = 1,470) is raised
        // to 3,528 and fills only 250 columns.
        if (bytesPerPixel < Bass.BASS_ChannelSeconds2Bytes(channel, 0.02f))
            bytesPerPixel = (int) Bass.BASS_ChannelSeconds2Bytes(channel, 0.02f); // minimum 20ms per pixel

        // setup required "buffered" syncs for loop hopping (mixtime position and end syncs)
        Bass.BASS_ChannelSetSync(channel, 1073741824, loopBounds[0], endSyncProc, null);
        // Both syncs use loopBounds as they stand now, which is 0 on the first open.
        Bass.BASS_ChannelSetSync(channel, 1073741826, loopBounds[1], endSyncProc, null);

        // create a new decoding stream for peak overview
        renderMusic = null;
        // A separate handle lets the renderer read through the file without moving the playback
        // position.
        renderStream = Bass.BASS_StreamCreateFile(false, filePath, 0, 0, 2097152);
        if (renderStream == null) renderMusic = Bass.BASS_MusicLoad(false, filePath, 0, 0, 2097152, 0);

        renderChannel = (renderStream != null ? renderStream.asInt() : (renderMusic != null ? renderMusic.asInt() : 0));

        // The renderer frees renderStream and renderMusic when it finishes.
        renderThread = new WaveformRenderer(this, renderChannel, renderStream, renderMusic);
        renderThread.start();
        return true;
    }
}
