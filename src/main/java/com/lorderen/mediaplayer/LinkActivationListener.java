package com.lorderen.mediaplayer;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Activation listener for links in lyrics.
 * Fired when a link is clicked.
 * Displays a dialog to edit the search criteria.
 */
final class LinkActivationListener implements HyperlinkListener {

    /**
     * The associated lyric frame.
     */
    private LyricFrame owner;
    
    /**
     * Creates new linkActivationListener object.
     * @param owner
     *         The associated lyric frame
     */
    LinkActivationListener(final LyricFrame owner) {
        this.owner = owner;
    }

    /**
     * Fired when a link is clicked.
     * @param he
     *         the hyperlink event
     */
    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent he) {
        // Only ACTIVATED events open the dialog; the ENTERED and EXITED events from hovering over
        // a link are ignored.
        if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // The dialog is modal, so setVisible blocks here until the dialog is closed.
            new RetryDialog(owner).setVisible(true);
        }
    }
}
