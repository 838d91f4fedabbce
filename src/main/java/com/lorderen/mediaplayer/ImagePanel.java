package com.lorderen.mediaplayer;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * ImagePanel
 * used by {@link ImageViewer}
 */
final class ImagePanel extends JPanel {
    
    /** The ImagePanel has an ImageViewer in association */
    private ImageViewer viewer;
    
    /**
     * Default constructor
     * @param iv ImageViewer
     */
    ImagePanel(ImageViewer iv) {
        super();
        this.viewer = iv;
    }

    /** Paint the image component */
    @Override
	protected final void paintComponent(Graphics g) {
        Graphics g2d = g.create();
        // Stretches the image to the panel size, so the aspect ratio is not kept.
        g2d.drawImage(viewer.image, 0, 0, getWidth(), getHeight(), null);
        g2d.dispose();
    }

    /** Update the image component size */
    @Override
	public final Dimension getPreferredSize() {
        // Natural image size. pack is not called, so the frame size comes from setSize instead.
        return new Dimension(viewer.image.getWidth(), viewer.image.getHeight());
    }
}
