package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * A dialog to edit the search criteria.
 *
 */
final class RetryDialog extends JDialog {

    /**
     * GUI element for inputting search by artist.
     */
    JTextField artistField;

    /**
     * GUI element for inputting search by title.
     */
    JTextField titleField;

    /** GUI element. */
    private JButton findButton;

    /** GUI element. */
    private JLabel artistLabel;

    /** GUI element. */
    private JLabel titleLabel;

    /**
     * Default constructor.
     * @param owner
     *      the lyric frame whose parent frame owns the dialog
     */
    public RetryDialog(final LyricFrame owner) {
        // Modal and owned by the lyric frame's parent frame, so it blocks input there and is
        // centred on that parent below.
        super(owner.parentFrame, true);
        artistField = new JTextField();
        titleField = new JTextField();
        findButton = new JButton();
        artistLabel = new JLabel();
        titleLabel = new JLabel();

        // Closing the window without pressing Find discards the dialog and starts no search.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Absolute layout: every component needs explicit bounds, and they must fit the fixed,
        // non-resizable 277x131 size set below.
        setLayout(null);

        add(artistField);
        artistField.setBounds(70, 10, 190, 20);

        add(titleField);
        titleField.setBounds(70, 40, 190, 20);

        findButton.setText("Find");
        add(findButton);
        findButton.setBounds(200, 70, 60, 23);

        artistLabel.setText("Artist:");
        add(artistLabel);
        artistLabel.setBounds(10, 10, 60, 14);

        titleLabel.setText("Title:");
        add(titleLabel);
        titleLabel.setBounds(10, 40, 60, 14);

        // Get artist and title from mediaplayer instance
        artistField.setText(PlayerGUI.getInstance().getCurrentArtist());
        titleField.setText(PlayerGUI.getInstance().songTitle);

        this.setIconImages(AppUtils.getAppIcons());
        setTitle("Try again");
        setResizable(false);
        setSize(277, 131);
        setLocationRelativeTo(getParent());
        findButton.addActionListener(new RetryFindListener(this));
    }
}
