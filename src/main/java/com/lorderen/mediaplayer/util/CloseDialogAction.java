/*
 * Swing action that disposes the dialog it was built with each time it fires;
 * AppUtils.bindEscapeToClose binds it to Escape.
 */
package com.lorderen.mediaplayer.util;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

/**
 * Closes a dialog.
 *
 */
final class CloseDialogAction extends AbstractAction {
   CloseDialogAction(JDialog dialog) {
      super();
      this.dialog = dialog;
   }

   public final void actionPerformed(ActionEvent e) {
      this.dialog.dispose();
   }

   private JDialog dialog;
}
