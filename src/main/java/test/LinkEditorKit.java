package test;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

/**
 * An HTML editor kit whose links react to the mouse even while the pane is editable: the kit's
 * link controller only works on a pane that is not editable, so editability is switched off
 * around each of its calls, with the editor inactive (cursor changes dropped) during each switch.
 */
final class LinkEditorKit extends HTMLEditorKit {

    private final URLEditorPane editor;

    LinkEditorKit(URLEditorPane editor) {
        this.editor = editor;
    }

    @Override
    public void install(final JEditorPane pane) {
        super.install(pane);
        for (MouseListener l : pane.getMouseListeners()) {
            if (l instanceof LinkController) {
                pane.removeMouseListener(l);
            }
        }
        for (MouseMotionListener l : pane.getMouseMotionListeners()) {
            if (l instanceof LinkController) {
                pane.removeMouseMotionListener(l);
            }
        }
        LinkController links = new LinkController() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (pane.isEditable() && SwingUtilities.isLeftMouseButton(e)) {
                    pane.setEditable(false);
                    super.mouseClicked(e);
                    pane.setEditable(true);
                }
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                if (pane.isEditable()) {
                    editor.active = false;
                    pane.setEditable(false);
                    editor.active = true;
                    super.mouseMoved(e);
                    editor.active = false;
                    pane.setEditable(true);
                    editor.active = true;
                }
            }
        };
        pane.addMouseListener(links);
        pane.addMouseMotionListener(links);
    }
}
