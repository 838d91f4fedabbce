/*
 * Applies the skin chosen in the selector to the Substance look and feel, then stores its class
 * name in AppSettings. The selection is read when the task runs, not when it is queued.
 */
package com.lorderen.mediaplayer.ui.skin;

import com.lorderen.mediaplayer.AppSettings;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;

final class SkinApplyTask implements Runnable {
    SkinApplyTask(SkinListener skinlistener) {
        listener = skinlistener;
    }

    public final void run() {
        SkinInfo skininfo = (SkinInfo) listener.selector.getSelectedItem();
        SubstanceLookAndFeel.setSkin(skininfo.getClassName());
        AppSettings.setSkinClassName(skininfo.getClassName());
    }

    private SkinListener listener;
}
