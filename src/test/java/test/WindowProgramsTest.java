/*
 * Starts three window programs through their main methods and checks each by sending events
 * straight to its Swing components, with no real mouse: the picture window follows a drag, the
 * text pane's link answers a click while the pane stays editable, and the two effect applets open
 * windows in which the eq curve falls from left to right. Each test finds its window among
 * Frame.getFrames and disposes of it at the end.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import com.lorderen.mediaplayer.PlayerTestSupport;
import com.lorderen.mediaplayer.effect.delaysApplet;
import com.lorderen.mediaplayer.effect.eqApplet;

import org.junit.jupiter.api.Test;

class WindowProgramsTest {

    /**
     * The last entry of Frame.getFrames is taken to be the window that main has just opened. The
     * cast throws ClassCastException if that frame is not a JFrame, and an empty array gives index
     * -1.
     */
    private static JFrame lastFrame() {
        Frame[] frames = Frame.getFrames();
        return (JFrame) frames[frames.length - 1];
    }

    private static MouseEvent mouse(java.awt.Component c, int id, int x, int y) {
        // Button 1 held, click count 1, not a popup trigger, stamped with the current time.
        return new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
                MouseEvent.BUTTON1);
    }

    @Test
    void backgroundPictureWindowMovesWhenDragged() throws Exception {
        TesteBackGroundPicture.main(new String[0]);
        JFrame frame = lastFrame();
        ImagePanel panel = (ImagePanel) frame.getContentPane().getComponent(0);
        assertEquals(30, ((JButton) panel.getComponent(0)).getIcon().getIconWidth());
        // the display places the new window first; a drag before that is undone by it
        new Robot().waitForIdle();
        Point before = frame.getLocation();
        SwingUtilities.invokeAndWait(() -> {
            panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_PRESSED, 10, 5));
            panel.dispatchEvent(mouse(panel, MouseEvent.MOUSE_DRAGGED, 13, 9));
        });
        // The drag runs from (10,5) to (13,9), a change of (3,4), so the window must move by
        // exactly that from where the display placed it.
        assertEquals(new Point(before.x + 3, before.y + 4), frame.getLocation());
        frame.dispose();
    }

    @Test
    void urlEditorPaneLinkAnswersClicksWhileEditable() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush puts anything the link listener prints into the buffer at once. The finally
        // block puts the real stream back even when the test fails.
        System.setOut(new PrintStream(printed, true));
        try {
            URLEditorPane.main(new String[0]);
            JFrame frame = lastFrame();
            JTextPane pane = (JTextPane) frame.getContentPane().getComponent(0);
            assertTrue(pane.isEditable());
            SwingUtilities.invokeAndWait(() -> {
                try {
                    String text = pane.getDocument().getText(0, pane.getDocument().getLength());
                    // These are the view bounds of the first character of "here". The click lands
                    // 2 px inside it at half its height, so it falls on the link text.
                    Rectangle link = pane.modelToView2D(text.indexOf("here")).getBounds();
                    pane.dispatchEvent(mouse(pane, MouseEvent.MOUSE_CLICKED, link.x + 2, link.y + link.height / 2));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            frame.dispose();
        } finally {
            System.setOut(out);
        }
        // This check runs after System.out is restored, and the captured output is the failure
        // message.
        assertTrue(printed.toString().contains("CLICK"), printed.toString());
    }

    /** Frames holding an applet that are showing, at least as large as the given width. */
    private static int appletWindows(int width) {
        int n = 0;
        for (Frame f : Frame.getFrames()) {
            // A frame counts only if it is showing, is at least width pixels wide and has an
            // Applet as its first component.
            n += f.isShowing() && f.getWidth() >= width && f.getComponent(0) instanceof Applet ? 1 : 0;
        }
        return n;
    }

    @Test
    void effectAppletsShowTheirWindowsWhenRunStandalone() throws Exception {
        // main plays on in start() for ever, so each runs on a thread of its own
        Thread eq = new Thread(() -> eqApplet.main(new String[0]));
        Thread delays = new Thread(() -> delaysApplet.main(new String[0]));
        eq.setDaemon(true);
        delays.setDaemon(true);
        eq.start();
        delays.start();
        // Polls until both standalone windows, 500 px or wider, are showing.
        PlayerTestSupport.waitFor(() -> appletWindows(500) == 2);
        // the eq applet's low-pass curve (white) falls towards the bottom at high frequencies
        BufferedImage shown = new BufferedImage(510, 430, BufferedImage.TYPE_INT_RGB);
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing() && f.getComponent(0) instanceof eqApplet) {
                // The applet paints into an off-screen image, so where its window sits, or what
                // covers it, does not matter.
                SwingUtilities.invokeAndWait(() -> f.getComponent(0).paint(shown.getGraphics()));
            }
        }
        Point left = null, right = null;
        // Scans column by column from the left over rows 60 to 339. left keeps the first pure
        // white pixel found, which is the topmost one in the leftmost white column. right ends as
        // the last one, which is the lowest in the rightmost white column.
        for (int x = 0; x < 460; x++) {
            for (int y = 60; y < 340; y++) {
                if (shown.getRGB(x, y) == 0xffffffff) {
                    left = left == null ? new Point(x, y) : left;
                    right = new Point(x, y);
                }
            }
        }
        // The rightmost white point must lie more than 50 px below the leftmost one, for example
        // (5,80) and (450,300).
        assertTrue(right.y > left.y + 50, left + " " + right);
        // Disposes of every frame in the process, including those opened by other tests.
        for (Frame f : Frame.getFrames()) {
            f.dispose();
        }
    }
}
