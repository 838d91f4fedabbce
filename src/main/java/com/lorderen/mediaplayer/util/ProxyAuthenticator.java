/*
 * Answers proxy login requests with the user name and password currently stored in AppUtils; any
 * other request gets Authenticator's default answer.
 */
package com.lorderen.mediaplayer.util;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

final class ProxyAuthenticator extends Authenticator {
  @Override
  protected final PasswordAuthentication getPasswordAuthentication() {
    if (getRequestorType() == RequestorType.PROXY) {
      return new PasswordAuthentication(AppUtils.proxy_user, AppUtils.proxy_password.toCharArray());
    }

    // Return the information as usual:
    return super.getPasswordAuthentication();
  }
}
