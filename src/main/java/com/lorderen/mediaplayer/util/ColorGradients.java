/*
 * Builds arrays of evenly stepped colors. interpolateColors blends two colors channel by channel,
 * alpha included, and buildGradient chains it across neighbouring pairs of a color list to fill an
 * array of fixed length. The static block builds several 500-color presets when the class is
 * initialised.
 */
package com.lorderen.mediaplayer.util;

import java.awt.Color;

/**
 * Color gradients.
 *
 */
public final class ColorGradients {
   /**
    * Step i uses the ratio i/N, so the first entry equals first and the last stops one step short
    * of last. For N = 4 with red going from 0 to 255, the int cast truncates the red values to 0,
    * 63, 127 and 191.
    */
   private static Color[] interpolateColors(Color first, Color last, int N) {
      Color[] result = new Color[N];
      int red1 = first.getRed();
      int green1 = first.getGreen();
      int blue1 = first.getBlue();
      int alpha1 = first.getAlpha();
      int red2 = last.getRed();
      int green2 = last.getGreen();
      int blue2 = last.getBlue();
      int alpha2 = last.getAlpha();
      int deltaRed = red2 - red1;
      int deltaGreen = green2 - green1;
      int deltaBlue = blue2 - blue1;
      int deltaAlpha = alpha2 - alpha1;

      for(int i = 0; i < N; ++i) {
         double ratio = (double)i / N;
         int red = (int)(red1 + ratio * deltaRed);
         int green = (int)(green1 + ratio * deltaGreen);
         int blue = (int)(blue1 + ratio * deltaBlue);
         int alpha = (int)(alpha1 + ratio * deltaAlpha);
         result[i] = new Color(red, green, blue, alpha);
      }

      return result;
   }

   /**
    * Each neighbouring pair gets numberOfColors / segments entries, rounded down, and the slots
    * left at the end take the last color. For 500 colors and 4 inputs that is 166 per segment, 498
    * in all, plus 2 copies of the final color. Fewer than two inputs throws
    * IllegalArgumentException.
    */
   public static Color[] buildGradient(Color[] colors, int numberOfColors) {
      int segments = colors.length - 1;
      int colorsIndex = 0;
      Color[] finalColorArray = new Color[numberOfColors];
      if (segments <= 0) {
         throw new IllegalArgumentException("You must pass in at least 2 colors in the array!");
      } else {
         int colorsPerSegment = numberOfColors / segments;

         for(int i = 0; i < segments; ++i) {
            Color[] segmentColors = interpolateColors(colors[i], colors[i + 1], colorsPerSegment);

            // colorsIndex advances in the loop header and colorIndex in the body, so both move one
            // step per copied color.
            for(int colorIndex = 0; colorIndex < segmentColors.length; ++colorsIndex) {
               finalColorArray[colorsIndex] = segmentColors[colorIndex];
               ++colorIndex;
            }
         }

         if (colorsIndex < numberOfColors) {
            while(colorsIndex < numberOfColors) {
               finalColorArray[colorsIndex] = colors[colors.length - 1];
               ++colorsIndex;
            }
         }

         return finalColorArray;
      }
   }

   static {

      final Color[] darkRedToYellow = interpolateColors(new Color(0xa0, 0, 0), new Color(0xff, 0xff, 0), 500);
      final Color[] blueToRed = interpolateColors(Color.blue, Color.RED, 500);
      final Color[] blackToWhite = interpolateColors(Color.BLACK, Color.WHITE, 500);
      final Color[] redToGreen = interpolateColors(Color.RED, Color.GREEN, 500);
      final Color[] rainbow = buildGradient(new Color[] {Color.green, Color.yellow, Color.orange, Color.red}, 500);
      final Color[] rainbow2 = buildGradient(new Color[] {new Color(181, 32, 255), Color.blue, Color.green, Color.yellow, Color.orange, Color.red}, 500);
      final Color[] fire = buildGradient(new Color[] {Color.black, new Color(87, 0, 0), Color.red, Color.orange, Color.yellow, Color.white}, 500);
      final Color[] fire2 = buildGradient(new Color[] {Color.black, new Color(105, 0, 0), new Color(192, 23, 0), new Color(0xFF, 0x96, 38), Color.white}, 500);
      final Color[] fire3 = buildGradient(new Color[] {Color.red, Color.orange, Color.YELLOW}, 500);
   }
}
