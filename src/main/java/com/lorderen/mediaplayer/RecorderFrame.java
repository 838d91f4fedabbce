/*
 * Builds the recorder window and owns the state its listeners share: the selected input, the
 * growing WAV buffer and its length, the recording channel and the playback stream. Construction
 * loads the native BASS libraries, opens the default recording device, lists its inputs, wires one
 * listener per control and shows the frame. It then starts a 200 ms timer that refreshes the
 * position label. The listeners read and replace these package-visible fields directly, so each of
 * them relies on the frame being fully built first.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.button.ToggleIconButton;
import com.lorderen.mediaplayer.ui.button.RecordButton;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.Timer;

import jouvieje.bass.Bass;
import jouvieje.bass.BassInit;
import jouvieje.bass.callbacks.RECORDPROC;
import jouvieje.bass.exceptions.BassException;
import jouvieje.bass.structures.HRECORD;
import jouvieje.bass.structures.HSTREAM;
import jouvieje.bass.utils.BufferUtils;

import net.miginfocom.swing.MigLayout;

/**
 * A frame to show the recorder
 */
@SuppressWarnings({ "rawtypes" })
public final class RecorderFrame extends JFrame {
    
    /** The selected input. */
    int inputIndex = 0;
    /** The recorded data, with a WAV header. */
    ByteBuffer recordBuffer     = null;
    /** The length of the recorded data, header included. */
    int recordLength;
    /** The recording channel. */
    HRECORD    recordChannel    = null;
    /** The stream playing the recording. */
    HSTREAM    playStream       = null;
    /** The main panel. */ 
    private JPanel mainPanel = new JPanel();
    /** The bottom panel. */ 
    private JPanel buttonPanel = new JPanel();
	/** The busy indicator. */
	BusyIndicator spinner;

    // Lists the device's inputs in BASS order, so a selected index is also a BASS input number.
    JComboBox  inputCombo;

    private DefaultComboBoxModel inputModel      = null;
    RecordButton recordButton = null;
    // Its icon tells PlayToggleListener whether the stream is playing.
    ToggleIconButton playButton   = null;
    ToggleIconButton saveButton = null;
    private JButton cancelButton = null;
    // Rewritten by RecordPositionTimerListener on every timer tick.
    JLabel     positionLabel = null;
    private JLabel     typeLabel     = null;
    private JLabel     inputLabel    = null;
    // Ranges from 0 to 100; VolumeChangeListener divides the value by 100 to get the input level.
    JSlider   volumeSlider  = null;
    // One chooser serves every save, so it keeps the last folder between saves.
    JFileChooser fileChooser  = new JFileChooser();

    /** The control panel. */
    private JPanel controlPanel = new JPanel();

    /** Refreshes the position label. */
    Timer      positionTimer;
    /** Receives the recorded data. */
    RECORDPROC recordCallback;

    /**
     * Constructor
     */
    public RecorderFrame() {
        initComponents();
    }

    /**
     * initialize all the data components
     */
    private void initComponents() {
        // The controls are created before the library checks, so these fields are non-null even if
        // construction stops early.
        inputModel = new DefaultComboBoxModel();
        inputCombo = new JComboBox();
        playButton = new ToggleIconButton();
        recordButton = new RecordButton();
        saveButton = new ToggleIconButton();
        cancelButton = new JButton("Cancel");
        positionLabel = new JLabel();
        typeLabel = new JLabel();
        inputLabel = new JLabel("Input/Output:");
        volumeSlider = new JSlider();

        System.out.print("loading libs...");
        // If the native libraries cannot load, the method returns before any listener, layout or
        // timer exists, and the frame is never shown.
        try {
            BassInit.loadLibraries();
        } catch (final BassException e) {
        	JOptionPane.showMessageDialog(PlayerGUI.getInstance().getFrame(), e.getMessage(),
					"Error!", JOptionPane.ERROR_MESSAGE);

            e.printStackTrace();
            return;
        }
        // A version mismatch also ends construction here, with the frame hidden.
        if (BassInit.NATIVEBASS_LIBRARY_VERSION() != BassInit
                .NATIVEBASS_JAR_VERSION()) {
            System.out.println("Error!  "
                    + "NativeBass library version (%08x) is different "
                    + "to jar version (%08x)\n");
            return;
        }
        System.out.println("OK");

        positionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // This text lasts only until the first timer tick, which clears the label while nothing is
        // recorded or loaded.
        positionLabel.setText("Waiting");
        positionLabel.setBounds(0, 0, 100, 23);
        typeLabel.setText("Undefined");
        volumeSlider.setMinimum(0);
        volumeSlider.setMaximum(100);

        /* initialize default recording device */
        if (!Bass.BASS_RecordInit(-1)) {
            // On failure the input list stays empty, but the rest of the window is still built.
            System.out.println("ops");
        } else {
            /* get list of inputs */
            String n;
            // Asks for input names by rising index until BASS returns null.
            for (int c = 0; (n = Bass.BASS_RecordGetInputName(c)) != null; c++) {
                inputModel.addElement(n);
                // Any input without the "off" flag bit becomes the selection, so the last such input
                // wins. With none, the index stays 0. InputSelectListener sets this same value,
                // 65536, on every input.
                if ((Bass.BASS_RecordGetInput(c, null) & 0x10000) == 0) {
                    inputIndex = c;
                    refreshInputType();
                }
            }
            inputCombo.setModel(inputModel);
            // Selected before InputSelectListener is attached below, so this does not reset the
            // inputs.
            inputCombo.setSelectedIndex(inputIndex);
        }

        // Created once and reused by each RecordStartThread.
        recordCallback = new RecordCallback(this);

        // Swing timer events run on the event thread, so the label update needs no handoff.
        positionTimer = new Timer(200, new RecordPositionTimerListener(this));

        // Attached after refreshInputType has already set the slider, so that initial value is not
        // written back to the input.
        volumeSlider.addChangeListener(new VolumeChangeListener(this));
        
        saveButton.addActionListener(new SaveRecordListener(this));
        
        playButton.addActionListener(new PlayToggleListener(this));
        
        recordButton.addActionListener(new RecordToggleListener(this));
        
        cancelButton.addActionListener(new CloseRecorderListener(this));

        inputCombo.addItemListener(new InputSelectListener(this));
        
        setLayout(new BorderLayout());

        // With a null layout, the children below are placed by their setBounds calls.
        mainPanel.setLayout(null);
        
        buttonPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
        
        spinner = new BusyIndicator(new Dimension(20, 20));
        buttonPanel.add(spinner);
        buttonPanel.add(positionLabel);
        // The tag lets MigLayout place the button where the platform puts cancel buttons.
        buttonPanel.add(cancelButton, "tag cancel");
        
        playButton.setToolTipText("Play");
        recordButton.setToolTipText("Start/Stop record");
        saveButton.setToolTipText("Save record");
        volumeSlider.setToolTipText("Volume");
        // There is nothing to play or save before a recording has stopped.
        playButton.setEnabled(false);
        saveButton.setEnabled(false);
        
        saveButton.setIcon(AppUtils.mediaSaveIcon);
        playButton.setIcon(AppUtils.playIcon32);
        
        inputLabel.setBounds(10, 20, 100, 23);
        inputCombo.setBounds(100, 20, 200, 23);
        typeLabel.setBounds(310, 20, 100, 23);
        
        controlPanel.setLayout(null);
        // Needs the PlayerGUI instance to exist already.
        controlPanel.setBorder(PlayerGUI.getInstance().getBorder());
        controlPanel.setBounds(10, 53, 390, 45);
        
        volumeSlider.setBounds(10, 12, 210, 20);
        saveButton.setBounds(349, 7, 32, 32);
        recordButton.setBounds(275, 7, 32, 32);
        playButton.setBounds(312, 7, 32, 32);
        
        final JPanel emptyPanel = new JPanel();
        emptyPanel.setLayout(new BorderLayout());
        controlPanel.add(volumeSlider);
        controlPanel.add(recordButton);
        controlPanel.add(playButton);
        controlPanel.add(saveButton);
        
        mainPanel.add(inputLabel);
        mainPanel.add(inputCombo);
        mainPanel.add(typeLabel);
        mainPanel.add(controlPanel);
       
        add(mainPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
       
        setTitle("Recorder");
        setIconImages(AppUtils.getAppIcons());
        setResizable(false);
        // The fixed size fits the absolute bounds below: the control panel ends at x 400 and y 98.
        setSize(419, 164);
        setLocationRelativeTo(null);
        setVisible(true);

        // Started last, once the label it updates is in place.
        positionTimer.start();
    }

    /**
     * Refresh the input type
     */
    final void refreshInputType() {
        String typeName;
        // BASS fills this one-float buffer with the input's level, which is scaled by 100 for the
        // slider: a level of 0.75 shows as 75.
        FloatBuffer level = BufferUtils.newFloatBuffer(1);
        int inputFlags = Bass.BASS_RecordGetInput(inputIndex, level);
        volumeSlider.setValue((int) (level.get(0) * 100.0F));
        // Clears the low 24 bits and keeps the type bits, so flags 0x3010000 become 0x3000000,
        // which is microphone, whatever the off bit.
        switch (inputFlags & ~0xffffff) {
        case 0x1000000:
            typeName = "digital";
            break;
        case 0x2000000:
            typeName = "line-in";
            break;
        case 0x3000000:
            typeName = "microphone";
            break;
        case 0x4000000:
            typeName = "midi synth";
            break;
        case 0x5000000:
            typeName = "analog cd";
            break;
        case 0x6000000:
            typeName = "telephone";
            break;
        case 0x7000000:
            typeName = "pc speaker";
            break;
        case 0x8000000:
            typeName = "wave/pcm";
            break;
        case 0x9000000:
            typeName = "aux";
            break;
        case 0xA000000:
            typeName = "analog";
            break;
        // Any other value, including one with no type bits, shows undefined.
        default:
            typeName = "undefined";
            break;
        }
        typeLabel.setText(typeName);
    }
}
