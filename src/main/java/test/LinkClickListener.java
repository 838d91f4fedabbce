/*
 * Prints "CLICK" when a hyperlink is activated in the editor pane; entered and exited events are
 * ignored.
 */
package test;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class LinkClickListener implements HyperlinkListener {

    LinkClickListener(URLEditorPane editorPane) {}

    @Override
    public final void hyperlinkUpdate(final HyperlinkEvent arg0) {
        if (arg0.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            System.out.println("CLICK");
        }
    }

}
