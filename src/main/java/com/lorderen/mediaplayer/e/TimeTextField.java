package com.lorderen.mediaplayer.e;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only the given characters: text holding any other is not inserted.
 */
public class TimeTextField extends JTextField {

	public TimeTextField(final String allowedChars) {
		setDocument(new PlainDocument() {
			@Override
			public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
				for (char c : text.toCharArray()) {
					if (allowedChars.indexOf(c) < 0) {
						return;
					}
				}
				super.insertString(offset, text, a);
			}
		});
	}
}
