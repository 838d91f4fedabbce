package com.lorderen.mediaplayer.ui.skin;

import com.lorderen.mediaplayer.AppSettings;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;

/**
 * Used by the Skin GUI.
 * Applies the skin selected in the skin panel and stores it in the settings.
 * 
 */
final class SkinApplier implements Runnable {

    /**
     * Constructor.
     * 
     * @param selector combo box holding the skin selection.
     */
    SkinApplier(SkinSelector selector) {
        // The selector is read only when run() executes, so the skin chosen at that moment is
        // used, not the one chosen when this object was built.
        this.selector = selector;
    }

    @Override
    public final void run() {
        // The selector holds SkinInfo items. The same class name is applied now and stored, so
        // the saved setting names a skin that was just applied.
        SkinInfo skin = (SkinInfo) selector.getSelectedItem();
        // Apply the skin to running App
        SubstanceLookAndFeel.setSkin(skin.getClassName());

        // store it in settings
        AppSettings.setSkinClassName(skin.getClassName());
    }

    private SkinSelector selector;
}
