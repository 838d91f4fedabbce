package com.lorderen.mediaplayer.util;

import com.lorderen.mediaplayer.ProxyAuthDialog;

/**
 * Asks for the proxy login on the event dispatch thread (checkInternetConnection, when the proxy
 * wants one).
 */
final class ProxyLoginTask implements Runnable {

   @Override
   public final void run() {
      new ProxyAuthDialog().setVisible(true);
   }
}
