/*
 * Opens a fixed donation web page in the desktop's default browser when the donate button is
 * pressed. The owning dialog passed to the constructor is not kept.
 */
package com.lorderen.mediaplayer;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Preferences dialog donate button listener.
 *
 */
final class DonateActionListener implements ActionListener {

  /**
   *
   * @param owner owning dialog
   */
  DonateActionListener(final PreferencesDialog owner) {
    super();
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    try {
      // The address is built as a URL and then turned into a URI, because Desktop.browse takes a
      // URI.
      Desktop.getDesktop().browse(
        new URL("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&"
          + "hosted_button_id=YOUR_BUTTON_ID").toURI());
    } catch (MalformedURLException ex) {
      // Each of the three failures is only printed to the error stream, and the user sees nothing.
      ex.printStackTrace();
    } catch (URISyntaxException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
