package com.lorderen.mediaplayer;

import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

/**
 * A link controller that ignores if the text pane is editable.
 */
public final class EditableLinkController extends HTMLEditorKit.LinkController {

    /**
     * A reference to the associated editor kit.
     */
    private LinkEditorKit kit;

    /**
     * Creates new EditableLinkController.
     * @param kit
     *          The associated editor kit.
     */
    public EditableLinkController(final LinkEditorKit kit) {
        this.kit = kit;
    }

    /**
     * Fired when the text pane is clicked.
     * @param me
     *          Mouse event
     */
    @Override
    public final void mouseClicked(final MouseEvent me) {

        JEditorPane editor = (JEditorPane) me.getSource();

        // The base controller only reacts on non-editable panes, so editability is switched off
        // just for the call and then restored. Clicks on a pane that is not editable do nothing
        // here.
        if (editor.isEditable() && SwingUtilities.isLeftMouseButton(me)) {
            editor.setEditable(false);
            super.mouseClicked(me);
            editor.setEditable(true);
        }

    }

    /**
     * Fired when the cursor is moved over the text pane.
     * @param me
     *          Mouse event.
     */
    @Override
    public final void mouseMoved(final MouseEvent me) {

        JEditorPane editor = (JEditorPane) me.getSource();
        if (editor.isEditable()) {
            // cursorEnabled is false during each setEditable toggle and true only while the base
            // handler updates the hover state.
            kit.owner.cursorEnabled = false;
            editor.setEditable(false);
            kit.owner.cursorEnabled = true;
            super.mouseMoved(me);
            kit.owner.cursorEnabled = false;
            editor.setEditable(true);
            kit.owner.cursorEnabled = true;
        }
    }
}
