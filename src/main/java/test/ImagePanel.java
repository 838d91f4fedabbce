/*
 * A null-layout panel that paints rack.jpg stretched to its size and doubles as a handle for
 * dragging the frame. The press listener stores pressPoint and the motion listener reads it to
 * move the window.
 */
package test;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

final class ImagePanel extends JPanel {

    private BufferedImage image;

    private URL imageUrl;

    Point pressPoint;

    public ImagePanel(final JFrame frame) {
        setLayout(null);
        try {
            // Looked up next to this class in its package; on a read failure the trace is printed
            // and the image field stays unset.
            this.imageUrl = getClass().getResource("rack.jpg");
            this.image = ImageIO.read(this.imageUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }

        addMouseListener(new DragStartListener(this));
        addMouseMotionListener(new WindowDragListener(this, frame));
    }

    @Override
    protected final void paintComponent(final Graphics g) {
        // Scales the image to the panel's current width and height, ignoring its aspect ratio.
        g.drawImage(this.image, 0, 0, getWidth(), getHeight(), this);
    }

}
