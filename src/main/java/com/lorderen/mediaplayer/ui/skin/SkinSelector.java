/*
 * Combo box listing the Dark Sapphire skin first, then every skin that Substance reports, each
 * shown by display name through SkinRenderer. During construction the entry whose display name
 * matches the current Substance skin is selected. This happens before the action listener is
 * attached, so the initial selection applies no skin; later choices go through SkinListener and
 * SkinApplyTask.
 */
package com.lorderen.mediaplayer.ui.skin;

import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.SubstanceSkin;
import org.pushingpixels.substance.api.skin.SkinInfo;

import com.lorderen.mediaplayer.ui.theme.DarkSapphireSkin;

public final class SkinSelector extends JComboBox {
    public SkinSelector() {

        // As the first item added, the default combo box model selects it, and it stays selected
        // unless the loop finds the current skin.
        SkinInfo darkSapphireInfo = new SkinInfo("Dark Sapphire", DarkSapphireSkin.class.getName());
        darkSapphireInfo.setDefault(false);
        addItem(darkSapphireInfo);

        final Map allSkins = SubstanceLookAndFeel.getAllSkins();
        SubstanceSkin currentSkin = SubstanceLookAndFeel.getCurrentSkin();
        for (Map.Entry entry : (Set<Map.Entry>) allSkins.entrySet()) {
            SkinInfo skinInfo = (SkinInfo) entry.getValue();
            addItem(skinInfo);
            if (skinInfo.getDisplayName().compareTo(currentSkin.getDisplayName()) == 0) {
                setSelectedItem(skinInfo);
            }
        }

        setRenderer(new SkinRenderer(this, this));
        addActionListener(new SkinListener(this));
    }

}
