package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * ImageViewer
 * Extends JFrame 
 * Uses an {@link ImagePanel}
 *
 */
public final class ImageViewer 
	extends JFrame {
	private JPanel imagePanel;
	BufferedImage image;

	/** Reads an image file and shows it in this frame.
	 * @param fileName a complete path and name of an image
	 */
	public final void loadImage(String fileName) {
		// On a read error the stack trace is printed, and the frame is neither filled nor shown.
		try {
            image = ImageIO.read(new File(fileName));
            setLayout(new BorderLayout());
            imagePanel = new ImagePanel(this);
    	    setIconImages(AppUtils.getAppIcons());
            add(imagePanel, BorderLayout.CENTER);
            setTitle("View Image");
            // Fixed 200 by 200 size. ImagePanel stretches the image to whatever size the frame
            // has.
            setSize(200, 200);
            setLocationRelativeTo(null);
			setVisible(true);
        } 
		catch (IOException e) {
            e.printStackTrace();
        }
	}
}
