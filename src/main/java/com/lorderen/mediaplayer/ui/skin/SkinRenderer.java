/*
 * Makes the Substance combo box renderer show each item by its SkinInfo display name instead of
 * its toString text. The selector passed to the constructor is not kept, and an item that is not a
 * SkinInfo fails the cast.
 */
package com.lorderen.mediaplayer.ui.skin;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;

import org.pushingpixels.substance.api.renderers.SubstanceDefaultComboBoxRenderer;
import org.pushingpixels.substance.api.skin.SkinInfo;

final class SkinRenderer extends SubstanceDefaultComboBoxRenderer {
    SkinRenderer(SkinSelector skinselector, JComboBox jcombobox) {
        super(jcombobox);
    }

    public final Component getListCellRendererComponent(JList jlist, Object value, int i, boolean isSelected, boolean cellHasFocus) {
        SkinInfo skinInfo = (SkinInfo) value;
        return super.getListCellRendererComponent(jlist, skinInfo.getDisplayName(), i, isSelected, cellHasFocus);
    }
}
