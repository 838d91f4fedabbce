/*
 * Test player built as a chain of three BASS streams: a decoding stream for the file, a BASS_FX
 * reverse stream over it, and a tempo stream over that. The tempo stream is the one played and
 * held in channel. Each stage is created only when the one before it succeeded, so channel is null
 * whenever any stage fails, and refresh and main check for that. The sliders and the direction
 * button act through listener classes that are given this frame. A 200 ms timer keeps the position
 * label current.
 */
package test;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.Timer;

import jouvieje.bass.Bass;
import jouvieje.bass.structures.HSTREAM;

/**
 * Plays a file backwards (or forwards) with adjustable tempo, volume and position, through a
 * BASS_FX reverse stream under a tempo stream. The file is the first argument, or chosen at start.
 */
public class Reverse extends JFrame {

    private static final int STREAM_DECODE = 0x200000;
    private static final int SAMPLE_LOOP = 4;
    private static final int FX_FREESOURCE = 0x10000;

    /** the tempo stream that plays */
    HSTREAM channel;

    JSlider tempoSlider = new JSlider(-30, 30, 0);

    JSlider positionSlider = new JSlider(0, 0, 0);

    JSlider volumeSlider = new JSlider(0, 100, 100);

    JLabel tempoLabel = new JLabel("Tempo = 0%");

    JLabel directionLabel = new JLabel("Playing Direction - Reverse");

    private JLabel positionLabel = new JLabel();

    public Reverse(String file) {
        super("Reverse");
        HSTREAM decoder = Bass.BASS_StreamCreateFile(false, file, 0, 0, STREAM_DECODE);
        HSTREAM reverse = decoder == null ? null
                : Bass.BASS_FX_ReverseCreate(decoder.asInt(), 2, STREAM_DECODE | FX_FREESOURCE);
        channel = reverse == null ? null : Bass.BASS_FX_TempoCreate(reverse.asInt(), SAMPLE_LOOP | FX_FREESOURCE);
        if (channel != null) {
            // The length is in whole seconds, cut down by the cast: a 3.9 s file gives a slider
            // maximum of 3.
            int seconds = (int) Bass.BASS_ChannelBytes2Seconds(channel.asInt(),
                    Bass.BASS_ChannelGetLength(channel.asInt(), 0));
            positionSlider.setMaximum(seconds);
            // The slider starts at its maximum, the end of the file.
            positionSlider.setValue(seconds);
        }
        JButton directionButton = new JButton("Direction");
        directionButton.addActionListener(new PlayDirectionListener(this));
        tempoSlider.addChangeListener(new TempoListener(this));
        positionSlider.addChangeListener(new PositionListener(this));
        volumeSlider.addChangeListener(new VolumeListener(this));

        setLayout(new GridLayout(0, 2));
        add(new JLabel("Volume"));
        add(volumeSlider);
        add(tempoLabel);
        add(tempoSlider);
        add(positionLabel);
        add(positionSlider);
        add(directionLabel);
        add(directionButton);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);

        new Timer(200, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        }).start();
    }

    /** shows the position and length in seconds */
    void refresh() {
        // Without a channel the label shows the failure instead of numbers.
        if (channel == null) {
            positionLabel.setText("Can't play the file");
            return;
        }
        int ch = channel.asInt();
        // Position and length are both converted from bytes to seconds and shown with one decimal,
        // for example "Position 12.3 / 45.0 s".
        positionLabel.setText(String.format("Position %.1f / %.1f s",
                Bass.BASS_ChannelBytes2Seconds(ch, Bass.BASS_ChannelGetPosition(ch, 0)),
                Bass.BASS_ChannelBytes2Seconds(ch, Bass.BASS_ChannelGetLength(ch, 0))));
    }

    public static void main(String[] args) {
        // Without an argument a file chooser asks for the file; cancelling it exits before BASS is
        // initialised.
        String file = args.length > 0 ? args[0] : null;
        if (file == null) {
            JFileChooser chooser = new JFileChooser();
            if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = chooser.getSelectedFile().getPath();
        }
        // A failed initialisation is only printed. The frame is still built and the stream chain
        // is checked as usual.
        if (!Bass.BASS_Init(-1, 44100, 0, null, null)) {
            System.out.println("Can't initialize device");
        }
        Reverse reverse = new Reverse(file);
        // The frame is shown before the error dialog so that the dialog appears over it.
        reverse.setVisible(true);
        if (reverse.channel == null) {
            JOptionPane.showMessageDialog(reverse, "Can't play the file", "Error", JOptionPane.ERROR_MESSAGE);
        } else {
            Bass.BASS_ChannelPlay(reverse.channel.asInt(), false);
        }
    }
}
