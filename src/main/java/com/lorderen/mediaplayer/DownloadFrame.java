package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.ui.indicator.BusyIndicator;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * UI to handle song downloads.
 *
 */
public final class DownloadFrame extends JFrame {

    /**
     * GUI element.
     */
    private JPanel southPanel;

    /**
     * GUI element
     */
    private JPanel centerPanel;
    
    /**
     * GUI element.
     */
    JProgressBar progressBar;
    
    /**
     * GUI element.
     */
    BusyIndicator spinner;
    
    /**
     * GUI element.
     */
    private JLabel artistLabel;
    
    /**
     * GUI element.
     */
    private JLabel titleLabel;
    
    /**
     * GUI element.
     */
    JTextField artistField;
    
    /**
     * GUI element.
     */
    JTextField titleField;
    
    /**
     * GUI element.
     */
    JButton findButton;
    
    /**
     * GUI element.
     */
    private JButton cancelButton;
    
    /**
     * The current progress value.
     */
    int progressValue = 0;

    /**
     * The current progress text.
     */
    String progressText = "";

    /**
     * The site being searched.
     */
    int siteIndex = 0;
    String siteName = "";

    /**
     * Indicates if the progress updater should keep running.
     */
    boolean running = false;

    /**
     * Contains a list of supported search sites.
     */
    private String[] sourceSites = {"dilandau.eu",
        "mp3skull.com",
        "pepperoni-mp3.com",
        "dreammedia.ru",
        "seekasong.com",
        "emp3world.com",
        "findmp3s.com",
        "oth.net",
        "espew.net",
        "mp3-center.org",
        "downloads.nl",
        "4shared.com",
        "prostopleer.com",
        "myzuka.ru",
        "mp3realm.org"
    };

    /**
     * Creates GUI elements.
     */
    public void buildUi() {
        // All components are created here, not in the constructor, so buildUi must run before
        // startDownload or the listeners touch the fields. Each call also starts another updater
        // thread.
        this.southPanel = new JPanel();
        this.centerPanel = new JPanel();
        this.centerPanel.setBorder(PlayerGUI.getInstance().getBorder());
        this.artistLabel = new JLabel("Artist:");
        this.titleLabel = new JLabel("Title:");
        this.progressBar = new JProgressBar(0, 100);
        this.artistField = new JTextField();
        this.titleField = new JTextField();
        this.findButton = new JButton("Find");
        this.cancelButton = new JButton("Cancel");
        this.setLayout(new BorderLayout());

        // nogrid puts the south components in one flow, and fillx lets them use the full width.
        this.southPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, "
                + "gapy unrel"));

        // Null layout: the center components rely on the absolute bounds below.
        this.centerPanel.setLayout(null);

        this.spinner = new BusyIndicator(new Dimension(20, 20));

        // setup artist and title labels and text boxes
        artistLabel.setBounds(10, 10, 50, 23);
        titleLabel.setBounds(10, 35, 50, 23);
        // Fields start at x=150 and are 195 wide, so they end at 345, inside the 365-wide frame.
        artistField.setBounds(150, 10, 195, 23);
        titleField.setBounds(150, 35, 195, 23);

        centerPanel.add(this.artistLabel);
        centerPanel.add(this.artistField);

        centerPanel.add(this.titleLabel);
        centerPanel.add(this.titleField);

        progressBar.setValue(0);
        progressBar.setStringPainted(true);
        // "waiting" shows until the updater's first pass replaces it with progressText, which
        // starts empty.
        progressBar.setString("waiting");
        southPanel.add(spinner);
        
        southPanel.add(progressBar);

        southPanel.add(findButton, "tag cancel");
        southPanel.add(cancelButton, "tag cancel");

        this.add(centerPanel, BorderLayout.CENTER);
        this.add(southPanel, BorderLayout.SOUTH);

        this.setTitle("Download");
        this.setIconImages(AppUtils.getAppIcons());
        this.setResizable(false);
        this.setSize(365, 134);
        this.setLocationRelativeTo(null);

        // running is set before the updater starts, because the updater's loop exits at once if it
        // finds running false.
        this.setVisible(true);
        this.running = true;
        
        // Set up progress thread
        new ProgressUpdaterThread(this).start();

        findButton.addActionListener(new DownloadFindListener(this));
        cancelButton.addActionListener(new DownloadCancelListener(this));
    }

    /**
     * initiates the song download.
     *
     * @param artist the artist
     * @param title the title
     */
    public void startDownload(final String artist, final String title) {
        spinner.setBusy(true);
        this.artistField.setText(artist);
        this.titleField.setText(title);
        new DownloadWorkerThread(this, artist, title).start();
    }

    /**
     * Returns the list of supported source sites.
     * @return
     *      the list of source sites
     */
    public String[] getSites() {
        // Returns the internal array, so changes made by a caller alter this frame's site list.
        return sourceSites;
    }

    /**
     * Sets the download progress.
     * @param progress
     *      download progress value
     */
    public void setProgress(final int progress) {
        // Only stored here; the progress bar picks it up on the updater's next poll, within about
        // 500 ms.
        this.progressValue = progress;
    }

    /**
     * Sets the download progress text.
     * @param progressText
     *      progress text.
     */
    public void setProgressText(final String progressText) {
        this.progressText = progressText;
    }

    public final void setSiteIndex(int siteIndex) {
        this.siteIndex = siteIndex;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * Returns a decoded URL from a URL containing escape sequences.
     * @param url
     *      the url whose escape sequences need to be decoded
     * @return
     *      the decoded url
     */
    public static String decodeUrl(final String url) {
        String decodedString = "";

        for (int i = 0; i < url.length(); i++) {
            // A '%' needs two following characters; a trailing "%" or "%4" is copied unchanged.
            if (url.charAt(i) == '%' && (url.length() - i) >= 3) {
                // Each %XX becomes one char with value 0–255, e.g. "a%20b" gives "a b". Non-hex
                // digits make parseInt throw NumberFormatException.
                decodedString = decodedString
                        + (char) Integer.parseInt(
                                url.substring((i + 1), (i + 3)), 16);
                // Skips the two hex digits already consumed.
                i += 2;
            } else {
                decodedString = decodedString + url.charAt(i);
            }
        }

        return decodedString;
    }
}
