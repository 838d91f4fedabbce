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
 * Viewer window built only after the image has been read. If reading throws IOException, the stack
 * trace is printed and no window is set up or shown.
 */
public final class ImageViewer extends JFrame {
    private JPanel panel;
    BufferedImage image;

    public final void loadImage(String path) {
      try
      {
        this.image = ImageIO.read(new File(path));

        setLayout(new BorderLayout());
        this.panel = new ImagePanel(this);
        setIconImages(AppUtils.getAppIcons());
        add(this.panel, "Center");
        setTitle("View Image");
        setSize(200, 200);
        setLocationRelativeTo(null);
        setVisible(true);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
}
