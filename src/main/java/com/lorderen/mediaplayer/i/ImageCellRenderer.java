package com.lorderen.mediaplayer.i;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows an Icon value as the picture itself, centred; other values as
 * text.
 */
public final class ImageCellRenderer extends DefaultTableCellRenderer {

    public ImageCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    @Override
    protected void setValue(Object value) {
        if (value instanceof Icon) {
            setIcon((Icon) value);
            setText("");
        } else {
            setIcon(null);
            super.setValue(value);
        }
    }
}
