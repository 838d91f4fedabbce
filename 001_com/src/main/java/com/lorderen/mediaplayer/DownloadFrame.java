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

public final class DownloadFrame extends JFrame
{
  private JPanel inputPanel;
  private JPanel buttonPanel;
  private JLabel artistLabel;
  private JLabel titleLabel;
  JProgressBar progressBar;
  BusyIndicator spinner;
  JTextField artistField;
  JTextField titleField;
  JButton findButton;
  private JButton cancelButton;
  int siteIndex = 0;
  String siteName = "";
  boolean running = false;
  private String[] sites = { 
    "dilandau.eu", "mp3skull.com", "pepperoni-mp3.com", "dreammedia.ru", "seekasong.com", 
    "emp3world.com", "findmp3s.com", "oth.net", "espew.net", "mp3-center.org", 
    "downloads.nl", "4shared.com", "prostopleer.com", "myzuka.ru", "mp3realm.org" };

  public final void buildUi()
  {
    this.buttonPanel = new JPanel();
    this.inputPanel = new JPanel();
    this.inputPanel.setBorder(PlayerGUI.getInstance().getPanelBorder());
    this.artistLabel = new JLabel("Artist:");
    this.titleLabel = new JLabel("Title:");
    this.progressBar = new JProgressBar(0, 100);
    this.artistField = new JTextField();
    this.titleField = new JTextField();
    this.findButton = new JButton("Find");
    this.cancelButton = new JButton("Cancel");

    setLayout(new BorderLayout());
    this.buttonPanel.setLayout(new MigLayout("nogrid, fillx, aligny 100%, gapy unrel"));
    // Null layout: positions come only from setBounds. Fields run from x 150 to 345 (150 + 195),
    // inside the 365-pixel-wide frame.
    this.inputPanel.setLayout(null);
    this.spinner = new BusyIndicator(new Dimension(20, 20));
    this.artistLabel.setBounds(10, 10, 50, 23);
    this.titleLabel.setBounds(10, 35, 50, 23);
    this.artistField.setBounds(150, 10, 195, 23);
    this.titleField.setBounds(150, 35, 195, 23);
    this.inputPanel.add(this.artistLabel);
    this.inputPanel.add(this.artistField);
    this.inputPanel.add(this.titleLabel);
    this.inputPanel.add(this.titleField);

    this.progressBar.setValue(0);
    this.progressBar.setStringPainted(true);
    this.progressBar.setString("waiting");

    this.buttonPanel.add(this.spinner);
    this.buttonPanel.add(this.progressBar);
    // Both buttons share the same MigLayout tag, so they are placed by the same button-order rule.
    this.buttonPanel.add(this.findButton, "tag cancel");
    this.buttonPanel.add(this.cancelButton, "tag cancel");

    add(this.inputPanel, "Center");
    add(this.buttonPanel, "South");

    setTitle("Download");
    setIconImages(AppUtils.getAppIcons());
    setResizable(false);
    setSize(365, 134);
    setLocationRelativeTo(null);
    setVisible(true);

    // Set before the loader thread starts, so that thread sees running as true from its first
    // read.
    this.running = true;
    new SiteLoaderThread(this).start();

    // Listeners are attached only after the window is shown and site loading has begun.
    this.findButton.addActionListener(new FindButtonListener(this));
    this.cancelButton.addActionListener(new CancelButtonListener(this));
  }

  /**
   * The spinner is switched on and the fields are filled before the download thread starts. That
   * thread switches the spinner off when it finishes.
   */
  public final void startDownload(String artist, String title) {
    this.spinner.setBusy(true);
    this.artistField.setText(artist);
    this.titleField.setText(title);
    new DownloadThread(this, artist, title).start();
  }

  public final String[] getSites() {
    return this.sites;
  }

  public final void setSiteIndex(int siteIndex) {
    this.siteIndex = siteIndex;
  }

  public final void setSiteName(String siteName) {
    this.siteName = siteName;
  }

  /**
   * Percent-decodes each %XX pair into one char. For example, "AC%2FDC" becomes "AC/DC", and
   * "ab%4" stays unchanged because fewer than two chars follow the '%'. A non-hex pair throws
   * NumberFormatException.
   */
  public static String decodeUrl(String url) {
    String decodedUrl = "";
    for (int i = 0; i < url.length(); i++) {
      if ((url.charAt(i) == '%') && (url.length() - i >= 3)) {
        char decodedChar = (char)Integer.parseInt(url.substring(i + 1, i + 3), 16);
        decodedUrl = decodedUrl + decodedChar;
        // Skips the two hex digits; the loop's i++ then moves past them.
        i += 2;
      }
      else {
        decodedUrl = decodedUrl + url.charAt(i);
      }
    }
    return decodedUrl;
  }
}
