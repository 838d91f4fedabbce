package com.lorderen.mediaplayer.util;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Recolours an image: pixels of the "from" colour become the "to" colour, and every other pixel
 * takes the "to" colour scaled by its brightness relative to "from", so shading is kept.
 */
public final class ImageTinter {

    /**
     * Returns a tinted copy; the source image is left unchanged. Transparency is kept.
     */
    public BufferedImage tint(BufferedImage image, Color from, Color to) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        // A black "from" colour has no brightness to compare with, so it counts as the faintest.
        double fromLuma = Math.max(luma(from.getRed(), from.getGreen(), from.getBlue()), 1);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                double scale = luma((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF)
                        / fromLuma;
                int red = scaled(to.getRed(), scale);
                int green = scaled(to.getGreen(), scale);
                int blue = scaled(to.getBlue(), scale);
                result.setRGB(x, y, (argb & 0xFF000000) | (red << 16) | (green << 8) | blue);
            }
        }
        return result;
    }

    private static double luma(int red, int green, int blue) {
        return 0.299 * red + 0.587 * green + 0.114 * blue;
    }

    private static int scaled(int channel, double scale) {
        return (int) Math.min(255, Math.round(channel * scale));
    }
}
