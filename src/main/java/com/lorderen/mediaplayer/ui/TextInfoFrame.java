package com.lorderen.mediaplayer.ui;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

// Class used to display text info in selected row
final class TextInfoFrame extends JFrame {

    private JTextPane textPane = new JTextPane();

    /**
     * Each call opens a new window that shows itself from the constructor, so callers need not
     * keep the returned reference.
     */
    public TextInfoFrame(InfoButtonCell owner, String title, String text) {
        // Add the text
        textPane.setText(text);
        // Define info title
        setTitle(title);
        // Add the scrollpane
        add(new JScrollPane(textPane), BorderLayout.CENTER);
        // Define icons
        setIconImages(AppUtils.getAppIcons());
        // Define size and location
        setSize(380, 339);
        // A null argument centers the window on the screen instead of on a parent component.
        setLocationRelativeTo(null);
        // Closing disposes the window, so repeated opens do not keep hidden windows.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Show it
        setVisible(true);
    }

}
