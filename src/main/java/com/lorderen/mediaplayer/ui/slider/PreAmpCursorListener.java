package com.lorderen.mediaplayer.ui.slider;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;

/**
 * The PreAmp's cursor MouseListener. Resets the slider to 50 upon right click.
 * 
 * Assigns a custom hand cursor on the slider.
 * <p>
 *
 */
final class PreAmpCursorListener implements MouseListener {

    /**
     * Constructor.
     * 
     * @param slider
     *            The PreAmp this Listener is attached to.
     */
    PreAmpCursorListener(PreAmpSlider slider) {
        this.owner = slider;
    }

    @Override
    public final void mouseClicked(MouseEvent e) {

    }

    @Override
    public final void mousePressed(MouseEvent e) {

        // Runs for any mouse button, so a right press also shows the squeezed hand.
        this.owner.pressedHandImage = AppUtils.loadImage("Handsqueezed.png");
        // The hotspot (0, 0) is the image's top-left corner, the point clicks are measured from.
        this.owner.handCursor = this.owner.toolkit.createCustomCursor(
                this.owner.pressedHandImage, new Point(0, 0), "");
        this.owner.setCursor(this.owner.handCursor);

    }

    @Override
    public final void mouseReleased(MouseEvent e) {

        // A right-button release sets the value to 50, the midpoint of 0 to 100; every button
        // restores the open hand.
        if (SwingUtilities.isRightMouseButton(e)) {

            // getComponent is the slider this listener was added to.
            JSlider slider = (JSlider) e.getComponent();
            slider.setValue(50);

        }
        this.owner.handImage = AppUtils.loadImage("Hand.png");
        this.owner.handCursor = this.owner.toolkit.createCustomCursor(
                this.owner.handImage, new Point(0, 0), "");
        this.owner.setCursor(this.owner.handCursor);

    }

    @Override
    public final void mouseEntered(MouseEvent e) {
        // The cursor is rebuilt from a fresh image load on every entry.
        this.owner.handImage = AppUtils.loadImage("Hand.png");
        this.owner.handCursor = this.owner.toolkit.createCustomCursor(
                this.owner.handImage, new Point(0, 0), "");
        this.owner.setCursor(this.owner.handCursor);
    }

    @Override
    public final void mouseExited(MouseEvent e) {

    }

    /**
     * The PreAmp this Listener is attached to.
     */
    private PreAmpSlider owner;
}
