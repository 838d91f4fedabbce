package com.lorderen.mediaplayer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for the find button on RetryDialog.
 *
 */
final class RetryFindListener implements ActionListener {

    /**
     * GUI element, reference to parent
     */
    private RetryDialog dialog;

    /**
     * Default constructor.
     *
     * @param dialog parent dialog
     */
    RetryFindListener(final RetryDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Fired when the find button is clicked.
     *
     * @param ae action event.
     */
    @Override
    public final void actionPerformed(final ActionEvent ae) {
        // Passes the field text as typed, so edits override the current track's artist and title;
        // empty fields are passed as empty strings.
        PlayerGUI.getInstance().retrySearch(dialog.artistField.getText(),
                dialog.titleField.getText());
        // The dialog is disposed only after retrySearch returns.
        dialog.dispose();
    }
}
