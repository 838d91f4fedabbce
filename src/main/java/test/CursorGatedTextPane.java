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
        // Cursor changes are dropped while the editor is inactive. JTextPane's constructor sets the
        // cursor before the editor is assigned; that one goes through.
        if (this.editor == null || this.editor.active) {
            super.setCursor(cursor);
        }
    }

}
