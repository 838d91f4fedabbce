/*
 * Builds a modal dialog over the main player frame that asks for a proxy user name and password.
 * There is no layout manager, so the components sit at fixed pixel positions in a window of fixed
 * size. Enter reaches the Ok button as the default button. That button's ProxyAuthOkListener reads
 * userField and passwordField directly, so those two fields are package-visible and the rest stay
 * private.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Auth for accessing proxies.
 *
 */
public class ProxyAuthDialog extends JDialog {
  /**
   * Logger for this class.
   */
  static final Logger logger = LoggerFactory.getLogger(
    ProxyAuthDialog.class);

  public ProxyAuthDialog() {
    // Passing true makes the dialog modal, so the main frame gets no input while the dialog is
    // open.
    super(PlayerGUI.getInstance().getFrame(), true);
    userField = new JTextField();
    passwordField = new JPasswordField();
    userLabel = new JLabel();
    passwordLabel = new JLabel();
    okButton = new JButton();

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    AppUtils.bindEscapeToClose(this);
    // With a null layout every component needs explicit bounds, set right after each add.
    // setResizable(false) below keeps the window at the size that fits them.
    getContentPane().setLayout(null);

    getContentPane().add(userField);
    userField.setBounds(90, 10, 180, 20);

    getContentPane().add(passwordField);
    passwordField.setBounds(90, 40, 180, 20);

    userLabel.setText("User:");
    getContentPane().add(userLabel);
    userLabel.setBounds(10, 10, 70, 14);

    passwordLabel.setText("Password:");
    getContentPane().add(passwordLabel);
    passwordLabel.setBounds(10, 40, 70, 14);

    okButton.setText("Ok");
    getContentPane().add(okButton);
    okButton.setBounds(200, 70, 70, 23);
    okButton.getInputMap().put(
      KeyStroke.getKeyStroke("ENTER"), rootPane);

    this.setTitle("Proxy Authenticator");
    this.setIconImages(AppUtils.getAppIcons());
    this.setSize(287, 129);
    this.setResizable(false);
    this.setLocationRelativeTo(this.getParent());
    getRootPane().setDefaultButton(okButton);

    okButton.addActionListener(new ProxyAuthOkListener(this));
  }

  private JButton okButton;
  private JLabel passwordLabel;
  JPasswordField passwordField;
  JTextField userField;
  private JLabel userLabel;
}
