/*
 * Stores the entered proxy credentials, installs the proxy authenticator and tests the network
 * connection. On success it starts and refreshes the online services. Otherwise it shows an error.
 * The dialog is disposed in both cases.
 */
package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Listen for an authentication.
 *
 */
final class ProxyAuthOkListener implements ActionListener {

  private ProxyAuthDialog dialog;

  /**
   * @param proxyAuthDialog owning dialog
   */
  ProxyAuthOkListener(final ProxyAuthDialog proxyAuthDialog) {
    dialog = proxyAuthDialog;
  }

  @Override
  public void actionPerformed(final ActionEvent arg0) {
    // The credentials are put in AppUtils before the authenticator is installed and the connection
    // is checked.
    AppUtils.proxy_user = dialog.userField.getText();
    AppUtils.proxy_password = dialog.passwordField.getText();
    AppUtils.installProxyAuthenticator();
    if (AppUtils.checkInternetConnection()) {
      ProxyAuthDialog.logger.info("NetWork proxy set.", this);
      PlayerGUI.getInstance().initOnlineServices();
      PlayerGUI.getInstance().refreshOnlineServices();
      dialog.dispose();
    } else {
      JOptionPane.showMessageDialog(null, "Proxy setting not sucessfull!",
        "Warning!", JOptionPane.ERROR_MESSAGE);
      dialog.dispose();
    }
  }
}
