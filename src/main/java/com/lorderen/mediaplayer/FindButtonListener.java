/*
 * On an action event, reads the frame's artist and title field texts and passes both to the
 * frame's startDownload.
 */
package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FindButtonListener
  implements ActionListener
{
  private DownloadFrame frame;

  FindButtonListener(DownloadFrame frame)
  {
    this.frame = frame;
  }

  public final void actionPerformed(ActionEvent e) {
    this.frame.startDownload(this.frame.artistField.getText(), this.frame.titleField.getText());
  }
}
