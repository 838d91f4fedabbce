package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

final class RetryDialog extends JDialog
{
  JTextField artistField;
  JTextField titleField;
  private JButton findButton;
  private JLabel artistLabel;
  private JLabel titleLabel;

  public RetryDialog(LyricFrame lyricFrame)
  {
    // Modal with no owner frame, so it blocks input to the application's other windows while
    // shown.
    super((Frame)null, true);
    initComponents();
  }

  private void initComponents() {
    this.artistField = new JTextField();
    this.titleField = new JTextField();
    this.findButton = new JButton();
    this.artistLabel = new JLabel();
    this.titleLabel = new JLabel();

    setDefaultCloseOperation(2);
    // Null layout: every component needs explicit bounds. The Find button spans x 200 to 260,
    // matching the fields' right edge (70 + 190).
    setLayout(null);

    add(this.artistField);
    this.artistField.setBounds(70, 10, 190, 20);

    add(this.titleField);
    this.titleField.setBounds(70, 40, 190, 20);

    this.findButton.setText("Find");
    add(this.findButton);
    this.findButton.setBounds(200, 70, 60, 23);

    this.artistLabel.setText("Artist:");
    add(this.artistLabel);
    this.artistLabel.setBounds(10, 10, 60, 14);

    this.titleLabel.setText("Title:");
    add(this.titleLabel);
    this.titleLabel.setBounds(10, 40, 60, 14);

    // Fields start filled with the current artist and title, so the user only corrects them.
    this.artistField.setText(PlayerGUI.getInstance().getArtist());
    this.titleField.setText(PlayerGUI.getInstance().getTitle());
    setIconImages(AppUtils.getAppIcons());
    setTitle("Try again");
    setResizable(false);
    setSize(277, 131);
    setLocationRelativeTo(getParent());

    this.findButton.addActionListener(new RetryFindListener(this));
  }
}
