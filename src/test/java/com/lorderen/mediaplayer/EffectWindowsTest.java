/*
 * Drives the effects, filter and tag info windows against the shared PlayerGUI singleton, whose
 * engine is replaced once by a new MixerManager before any test runs. Each test builds a window,
 * moves its controls directly or through synthesized key and mouse events, then checks the
 * engine's Effects or BiquadFilter, an image of the painted graph, or the rows of the tag table.
 * Because the engine is shared across tests, the echo dials are turned back to 0 after use so that
 * no later test starts with a tail.
 */
package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.effect.BiquadFilter;
import com.lorderen.mediaplayer.engine.Effects;
import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The effects, filter and tag info windows as the effect button's menu and the tag button open them. */
class EffectWindowsTest {

    @BeforeAll
    static void engine() {
        // Runs once for the class; the windows reach the engine through PlayerGUI.getInstance().
        PlayerGUI.getInstance().audioEngine = new MixerManager();
    }

    @Test
    void effectDialsMoveTheEnginesEffects() {
        EffectsFrame frame = new EffectsFrame();
        Effects effects = PlayerGUI.getInstance().getEffects();
        frame.echoPanel.setValue(0.5);
        // Any nonzero echo gives the effect chain a tail to report.
        assertTrue(effects.getTailLength() > 0);
        frame.echoPanel.setValue(0.0);
        assertEquals(0, effects.getTailLength());

        frame.tremoloPanel.setValue(1.0);
        // One second of 16-bit stereo, where every sample ends up as 0x2000.
        byte[] pcm = new byte[44100 * 4];
        for (int i = 0; i < pcm.length; i += 2) {
            // Only the odd, high bytes are set, so each little-endian sample reads 0x20 × 256 =
            // 8192.
            pcm[i + 1] = 0x20;
        }
        effects.processSamples(pcm, 0, pcm.length);
        int low = 255, high = 0;
        // Only the high bytes are read back; low starts at 255 and high at 0 so that the first
        // byte seen replaces both.
        for (int i = 1; i < pcm.length; i += 2) {
            low = Math.min(low, pcm[i]);
            high = Math.max(high, pcm[i]);
        }
        // depth 0.5: the level swings between half and one and a half
        assertEquals(0x10, low, 1);
        // A tolerance of 1 absorbs rounding in the modulated high byte: 0x20 × 0.5 = 0x10 and 0x20
        // × 1.5 = 0x30.
        assertEquals(0x30, high, 1);

        // arrow keys and drags move the dials a tenth at a time, as the wheel does
        frame.vibratoPanel.getKeyListeners()[0].keyPressed(new KeyEvent(frame.vibratoPanel,
                KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
        // One VK_RIGHT press from 0 moves the vibrato dial to 0.1.
        assertEquals(0.1, frame.vibratoPanel.getValue(), 1e-9);
        // A press at y 50 followed by a drag to y 45 is a five-pixel move upward, which the
        // assertion expects to give 0.5.
        frame.flangerPanel.getMouseListeners()[0].mousePressed(new MouseEvent(frame.flangerPanel,
                MouseEvent.MOUSE_PRESSED, 0, 0, 30, 50, 1, false, MouseEvent.BUTTON1));
        frame.flangerPanel.getMouseMotionListeners()[0].mouseDragged(new MouseEvent(frame.flangerPanel,
                MouseEvent.MOUSE_DRAGGED, 0, 0, 30, 45, 1, false, MouseEvent.BUTTON1));
        assertEquals(0.5, frame.flangerPanel.getValue(), 1e-9);
        frame.dispose();
    }

    @Test
    void filterSlidersAndTypeBoxReachTheEnginesFilter() {
        FilterFrame frame = new FilterFrame();
        // The window writes into this filter, so its fields are read back here.
        BiquadFilter filter = PlayerGUI.getInstance().getAudioEngine().getFilter();
        // peak chosen with the gain below 0 dB cuts (8), above it boosts (7)
        frame.gainSlider.setValue(-20);
        // Index 4 is the peak; which type number it turns into depends on the gain's sign at that
        // moment and on later gain changes.
        frame.filterTypeBox.setSelectedIndex(4);
        assertEquals(8, filter.getType());
        frame.gainSlider.setValue(20);
        assertEquals(7, filter.getType());
        // Leaving the peak for index 0 and picking it again re-derives the type from the current
        // +20 gain, so it is still the boost type 7.
        frame.filterTypeBox.setSelectedIndex(0);
        frame.filterTypeBox.setSelectedIndex(4);
        assertEquals(7, filter.getType());

        // +10 dB around 1 kHz: the response is highest near 1001/22050 of its points
        frame.linearScaleBox.doClick();
        // The linear scale box is clicked just before this, and the frequency is then set to 1000.
        frame.frequencySlider.setValue(1000);
        // The assertion below treats the result as 256 points spread over 0 to 22050 Hz, so 1001
        // Hz falls near index 1001 / 22050 × 256 ≈ 11.6.
        float[] response = filter.computeResponse(0, 22050, 0, 0);
        int highest = 0;
        for (int i = 0; i < response.length; i++) {
            // The strict > keeps the first index whenever two points tie for the maximum.
            highest = response[i] > response[highest] ? i : highest;
        }
        assertEquals(10, response[highest], 0.5);
        assertEquals(1001.0 / 22050 * 256, highest, 1.5);

        frame.bypassBox.doClick();
        // With bypass on, a sample passes through unchanged: 0.25 in, 0.25 out.
        assertEquals(0.25, filter.filter(0.25), 1e-9);
        frame.dispose();
    }

    @Test
    void tagInfoShowsTheFormatOfTheTrack(@TempDir Path dir) throws Exception {
        File flac = AudioFiles.flac(dir.resolve("song.flac").toFile(), "COMMENT=first comment");
        TagInfoFrame frame = new TagInfoFrame(new PlaylistEntry("", flac.getPath(), -1, true));
        // Each row is joined as "name=value;", so a single contains() call checks that
        // neighbouring rows appear in order.
        StringBuilder rows = new StringBuilder();
        for (int r = 0; r < frame.table.getRowCount(); r++) {
            rows.append(frame.table.getValueAt(r, 0)).append('=').append(frame.table.getValueAt(r, 1)).append(';');
        }
        assertTrue(rows.toString().contains("Comment=first comment;Copyright=;"), rows.toString());
        // Format, sample rate and channel count come from the stream itself, not from the comment
        // tag that was written.
        assertTrue(rows.toString().contains("Format=FLAC 16 bits;Sample rate=44100 Hz;Channels=2;"), rows.toString());
        assertTrue(rows.toString().contains("Duration=00:05;"), rows.toString());
        frame.dispose();
    }

    @Test
    void filterGraphDrawsABoostAboveTheZeroLine() throws Exception {
        FilterFrame frame = new FilterFrame();
        frame.gainSlider.setValue(20);
        frame.filterTypeBox.setSelectedIndex(4);
        // the white curve of a +10 dB peak rises from the middle (0 dB) to a quarter from the top
        BufferedImage graph = new BufferedImage(485, 285, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            // Clearing graphImage forces paint to build a new graph with the +10 dB peak.
            frame.graphImage = null;
            // Painting into a throwaway 663 × 497 image renders the frame off screen; the graph
            // built during that paint is then copied out.
            frame.paint(new BufferedImage(663, 497, BufferedImage.TYPE_INT_RGB).getGraphics());
            graph.getGraphics().drawImage(frame.graphImage, 0, 0, null);
        });
        int top = 285, bottom = 0;
        // Scans for pure white pixels, keeping the topmost and bottommost rows that hold one.
        for (int x = 0; x < 485; x++) {
            for (int y = 0; y < 285; y++) {
                if (graph.getRGB(x, y) == 0xffffffff) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // 285 / 4 = 71 and 285 / 2 = 142, each allowed within 3 pixels.
        assertEquals(285 / 4, top, 3);
        assertEquals(285 / 2, bottom, 3);
        frame.dispose();
    }

    @Test
    void aListenerMadeWithoutAFrameLeavesTheDialsWorking() {
        EffectsFrame frame = new EffectsFrame();
        // The listener is built without a frame yet is added to the echo dial; the engine must
        // still pick up the dial's change.
        frame.echoPanel.addControlListener(new EffectsControlListener());
        frame.echoPanel.setValue(0.5);
        assertTrue(PlayerGUI.getInstance().getEffects().getTailLength() > 0);
        // Setting the echo back to 0 leaves no tail in the shared engine for other tests.
        frame.echoPanel.setValue(0.0);
        frame.dispose();
    }
}
