package com.lorderen.mediaplayer;

import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

/**
 * An HTML editor kit whose links react to the mouse
 * even while the text pane is editable.
 */
public final class LinkEditorKit extends HTMLEditorKit {

    /**
     * A handle to the link controller.
     */
    private EditableLinkController linkController = new EditableLinkController(this);

    /**
     * The associated lyric frame.
     */
    final LyricFrame owner;

    /**
     * Creates new LinkEditorKit.
     *
     * @param owner The associated lyric frame
     */
    public LinkEditorKit(final LyricFrame owner) {
        super();
        this.owner = owner;
    }

    /**
     * Installs the kit on the text pane, replacing the kit's own
     * mouse listeners with the link controller.
     * @param pane
     *      the text pane
     */
    @Override
    public final void install(final JEditorPane pane) {
        // Take a snapshot of the pane's listeners before super.install adds the kit's own, so the
        // originals can be put back afterwards.
        MouseListener listeners[] = pane.getMouseListeners();
        MouseMotionListener motionListeners[] = pane.getMouseMotionListeners();
        super.install(pane);

        // Removes everything installed so far, including the kit's default link controller, which
        // ignores links while the pane is editable.
        for (MouseListener l : pane.getMouseListeners()) {
            pane.removeMouseListener(l);
        }

        for (MouseListener l : listeners) {
            pane.addMouseListener(l);
        }

        for (MouseMotionListener l : pane.getMouseMotionListeners()) {
            pane.removeMouseMotionListener(l);
        }

        for (MouseMotionListener l : motionListeners) {
            pane.addMouseMotionListener(l);
        }

        // Added last, after the restored listeners. This controller handles link clicks and
        // hovering even in editable mode.
        pane.addMouseListener(linkController);
        pane.addMouseMotionListener(linkController);
    }
}
