package com.lorderen.mediaplayer.ui.filter;

import com.lorderen.mediaplayer.ui.playlistfilter.FilterTextField;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * JPanel for search filter GUI.
 *
 */
public final class FilterPanel extends JPanel {

    /**
     * Constructor.
     * 
     * @param filterSize not used; the filter field is 15 columns wide.
     */
    public FilterPanel(int filterSize) {

        super(new BorderLayout());

        // filterLabelText is a field initializer. It has run by this point, after super(), so the
        // translated text is already set. The width is fixed at 15 columns.
        this.filterField = new FilterTextField(this, this.filterLabelText,
                15);
        // Alpha 64 of 255 gives a faint dark tint behind the text.
        this.filterField.setBackground(new Color(0, 0, 0, 64));
        this.filterField.setFont(this.getFont().deriveFont(Font.BOLD));
        // Pressing the focus-accelerator modifier, usually Alt, with S moves focus to the field.
        this.filterField.setFocusAccelerator('S');
        this.filterField.setOpaque(false);
        Border border = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        // One pixel of empty space surrounds the gray line, which sits inside it.
        CompoundBorder compound = BorderFactory.createCompoundBorder(border,
                new LineBorder(Color.GRAY));
        this.filterField.setBorder(compound);

        this.add(this.filterField, BorderLayout.CENTER);

    }

    /**
     * Returns the text panel for FilterPanel.
     * 
     * @return A JTextField for the content of FilterPanel.
     */
    public final JTextField getFilterField() {
        return this.filterField;
    }

    /**
     * String for text of filter field.
     */
    private final String filterLabelText = AppUtils.translate(
            "MainFrame.PlaylistManager.Filter");
    /**
     * Sets the size and text of filter field.
     */
    private JTextField filterField;
}
