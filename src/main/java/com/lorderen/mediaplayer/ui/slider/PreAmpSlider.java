package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.ImageTinter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JSlider;

/**
 * PreAmpSlider - a slider with custom thumb and ToolTip. Used for amplification purposes.
 * 
 * @see JSlider
 * 
 */
public final class PreAmpSlider extends JSlider {

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Image handImage;
    Image pressedHandImage;
    Cursor handCursor;
    /**
     * Loaded once when the object is built. Field initializers run before the constructor body, so
     * refreshPreAmp sees it loaded.
     */
    private BufferedImage thumbImage = AppUtils.loadImage("eq-slider.png");
    private CustomSliderPreAmpUI preAmpUi;

    /**
     * Constructor.
     */
    public PreAmpSlider() {

        // JSlider's no-argument constructor gives 0 to 100 starting at 50, so the listener's
        // right-click reset to 50 is the midpoint.
        this.addMouseListener(new PreAmpCursorListener(this));

        // Called here so the custom thumb UI is installed as soon as the slider exists.
        this.refreshPreAmp();
    }

    /**
     * Resets the slider's UI.
     */
    public final void refreshPreAmp() {

        thumbImage = new ImageTinter().tint(thumbImage, Color.red, Color.ORANGE);
        // A new UI object is installed on each call. setUI replaces the current one.
        preAmpUi = new CustomSliderPreAmpUI(this);
        this.setUI(preAmpUi);
    }

    /**
     * Shows the ToolTip when called.
     * @param c component whose ToolTip is shown.
     */
    public static void showTip(final JComponent c) {
        // ToolTipManager puts "postTip" and "hideTip" into a component's ActionMap when a tooltip
        // is registered for it.
        Action a = c.getActionMap().get("postTip");
        // With no tooltip registered there is no action, and the call does nothing.
        if (a == null) {
            return;
        }
        // The current event time is passed so the event carries a valid timestamp.
        a.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "postTip", EventQueue.getMostRecentEventTime(), 0));
    }

    /**
     * Hides the ToolTip when called.
     * @param c component whose ToolTip is hidden.
     */
    public static void hideTip(final JComponent c) {
        // Same lookup as showTip. A component without a tooltip has no "hideTip" action.
        Action a = c.getActionMap().get("hideTip");
        if (a == null) {
            return;
        }
        a.actionPerformed(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, "hideTip", EventQueue.getMostRecentEventTime(), 0));
    }
}
