package test;

import java.awt.Cursor;

import javax.swing.JTextPane;

final class CursorGatedTextPane extends JTextPane {

    private URLEditorPane editor;

    CursorGatedTextPane(URLEditorPane editor) {
        this.editor = editor;
    }

    @Override
    public final void setCursor(final Cursor cursor) {
        // Cursor changes are dropped while the editor is inactive.
        if (this.editor.active) {
            super.setCursor(cursor);
        }
    }

}
