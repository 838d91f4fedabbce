/*
 * Test window for BASS 3D sound. Tracks loaded through OpenFileListener are kept in the tracks
 * model, which feeds the list, and selectedIndex marks the one that Play, Stop and the velocity
 * fields act on. A 50 ms timer moves every track by its velocity and bounces it off the walls of a
 * square room of half-width ROOM around the listener. It then passes each position and velocity to
 * BASS, applies them in one BASS_Apply3D call and repaints the room panel. That panel draws the
 * listener as a grey dot and the tracks as blue dots, with the selected one in red.
 */
package test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.Timer;

import jouvieje.bass.Bass;

/**
 * 3D sound: loaded files (looping mono samples) move around the listener at the centre with the
 * velocity typed for the selected one, bouncing off the walls; rolloff and doppler are set with
 * the sliders.
 */
public class Test3D extends JFrame {

    /** walls of the room, in units from the listener */
    private static final float ROOM = 20;

    /** the timer period, in seconds */
    private static final float PERIOD = 0.05f;

    JFileChooser fileChooser = new JFileChooser();

    DefaultListModel<Track> tracks = new DefaultListModel<Track>();

    JList<Track> songList = new JList<Track>(tracks);

    /**
     * -1 means no track is selected; getSelectedTrack also rejects an index past the end of the
     * list.
     */
    int selectedIndex = -1;

    JTextField xField = new JTextField(4);

    JTextField zField = new JTextField(4);

    /**
     * Both sliders run from 0 to 20 and start in the middle, at 10.
     */
    JSlider rolloffSlider = new JSlider(0, 20, 10);

    JSlider dopplerSlider = new JSlider(0, 20, 10);

    private JPanel room = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            // Fits the 40-unit room into the panel's smaller side: a 300x300 panel gives 7.5
            // pixels per unit, so a track at x = 20 lands on the right edge.
            float scale = Math.min(getWidth(), getHeight()) / (2 * ROOM);
            int cx = getWidth() / 2;
            int cy = getHeight() / 2;
            g.setColor(Color.GRAY);
            g.fillOval(cx - 4, cy - 4, 8, 8);
            for (int i = 0; i < tracks.size(); i++) {
                Track t = tracks.get(i);
                g.setColor(i == selectedIndex ? Color.RED : Color.BLUE);
                // z is subtracted because screen y grows downward, so positive z is drawn toward
                // the top. The -5 centres the 10-pixel dot.
                g.fillOval(cx + (int) (t.position.getX() * scale) - 5, cy - (int) (t.position.getZ() * scale) - 5, 10, 10);
            }
        }
    };

    public Test3D() {
        super("3D sound");
        fileChooser.setFileFilter(new AudioFileFilter(this));
        JButton addButton = new JButton("Add...");
        addButton.addActionListener(new OpenFileListener(this));
        JButton playButton = new JButton("Play");
        playButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getSelectedTrack() != null) {
                    Bass.BASS_ChannelPlay(getSelectedTrack().handle, false);
                }
            }
        });
        JButton stopButton = new JButton("Stop");
        stopButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getSelectedTrack() != null) {
                    // Stop pauses the channel, so Play resumes it where it was instead of
                    // restarting it.
                    Bass.BASS_ChannelPause(getSelectedTrack().handle);
                }
            }
        });
        JButton resetButton = new JButton("Reset");
        resetButton.addActionListener(new PositionResetListener(this));
        songList.addListSelectionListener(new SongSelectionListener(this));
        xField.addKeyListener(new VelocityXKeyListener(this));
        zField.addKeyListener(new VelocityZKeyListener(this));
        rolloffSlider.addChangeListener(new RolloffSliderListener(this));
        dopplerSlider.addChangeListener(new DopplerSliderListener(this));

        JPanel controls = new JPanel(new GridLayout(0, 2));
        controls.add(addButton);
        controls.add(resetButton);
        controls.add(playButton);
        controls.add(stopButton);
        controls.add(new JLabel("Velocity x"));
        controls.add(xField);
        controls.add(new JLabel("Velocity z"));
        controls.add(zField);
        controls.add(new JLabel("Rolloff"));
        controls.add(rolloffSlider);
        controls.add(new JLabel("Doppler"));
        controls.add(dopplerSlider);
        JPanel left = new JPanel(new BorderLayout());
        left.add(new JScrollPane(songList), BorderLayout.CENTER);
        left.add(controls, BorderLayout.SOUTH);
        room.setPreferredSize(new Dimension(300, 300));
        room.setBackground(Color.WHITE);
        add(left, BorderLayout.WEST);
        add(room, BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);

        // The timer fires every (int)(0.05 * 1000) = 50 ms, and moveTracks uses the same PERIOD as
        // its time step.
        new Timer((int) (PERIOD * 1000), new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                moveTracks();
            }
        }).start();
    }

    Track getSelectedTrack() {
        return selectedIndex >= 0 && selectedIndex < tracks.size() ? tracks.get(selectedIndex) : null;
    }

    void updateVelocityFields() {
        Track track = getSelectedTrack();
        // Velocities are shown truncated to whole numbers, so 7.9 shows as 7.
        xField.setText(track == null ? "" : String.valueOf((int) track.velocity.getX()));
        zField.setText(track == null ? "" : String.valueOf((int) track.velocity.getZ()));
    }

    void errorMessage(String message) {
        JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** moves each track by its velocity, bouncing off the walls, and applies the 3D positions */
    void moveTracks() {
        for (int i = 0; i < tracks.size(); i++) {
            Track t = tracks.get(i);
            // Each tick advances a track by velocity times PERIOD, so a velocity of 10 moves it
            // 0.5 units.
            float x = t.position.getX() + t.velocity.getX() * PERIOD;
            float z = t.position.getZ() + t.velocity.getZ() * PERIOD;
            // When a step would pass a wall, the velocity flips and the position is clamped to the
            // wall: x = 19.8 with velocity 10 becomes x = 20 with velocity -10.
            if (Math.abs(x) > ROOM) {
                t.velocity.setX(-t.velocity.getX());
            }
            if (Math.abs(z) > ROOM) {
                t.velocity.setZ(-t.velocity.getZ());
            }
            t.position.setX(Math.max(-ROOM, Math.min(ROOM, x)));
            t.position.setZ(Math.max(-ROOM, Math.min(ROOM, z)));
            // Each channel gets its new position and velocity; BASS uses the velocity for the
            // doppler effect.
            Bass.BASS_ChannelSet3DPosition(t.handle, t.position, null, t.velocity);
        }
        // A single BASS_Apply3D after the loop applies all the tracks' changes together.
        Bass.BASS_Apply3D();
        room.repaint();
    }

    public static void main(String[] args) {
        // A failed initialisation is only printed; the window still opens.
        if (!Bass.BASS_Init(-1, 44100, 0, null, null)) {
            System.out.println("Can't initialize device");
        }
        new Test3D().setVisible(true);
    }
}
