package com.lorderen.mediaplayer.ui.panel;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class displays an icon, the large application
 * icon by default, and keeps an associated text.
 * 
 */
public final class IconPanel extends JPanel {

    /**
     * Constructor.
     *
     */
    public IconPanel() {

        super();

        // Starts on the large application icon, so the panel shows something before setIcon is
        // called.
        this.currentIcon = AppUtils.appIconLarge;
        this.label = new JLabel();
        // Starts empty rather than null, so getText returns "" until setText is called.
        this.text = "";

        this.setLayout(new BorderLayout());
        this.label.setHorizontalAlignment(JLabel.CENTER);
        this.label.setVerticalAlignment(JLabel.CENTER);
        this.add(this.label, BorderLayout.CENTER);

        this.label.setIcon(this.currentIcon);
    }

    /**
     * Sets the icon to be used.
     * 
     * @param icon will be used.
     */
    public final void setIcon(ImageIcon icon) {

        // set icon
        this.label.setIcon(icon);
        // currentIcon is kept equal to the label's icon, but getIcon reads the label.
        this.currentIcon = icon;

        this.repaint();
    }

    /**
     * Returns the icon being used.
     * 
     * @return icon in use.
     */
    public final Icon getIcon() {
        return this.label.getIcon();
    }

    /**
     * Gets the text or title kept with this panel.
     * 
     * @return text or title that
     *         was set.
     */
    public final String getText() {
        return this.text;
    }

    /**
     * Sets the text or title kept with this panel.
     * Text is set manually.
     * 
     * @param text to set.
     */
    public final void setText(String text) {
        // The text is only stored; the label never displays it.
        this.text = text;
    }

    /**
     * Displays the icon chosen.
     */
    private JLabel label;

    /**
     * Holds the icon to be used.
     */
    private ImageIcon currentIcon;

    /**
     * Holds the text to be set.
     */
    private String text;
}
