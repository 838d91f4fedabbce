package com.lorderen.mediaplayer.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageTinterTest {

	@Test
	void theFromColourBecomesTheToColourKeepingShadingAndTransparency() {
		BufferedImage image = new BufferedImage(3, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xFFFFFFFF);
		image.setRGB(1, 0, 0xFF808080);
		image.setRGB(2, 0, 0x00FFFFFF);
		BufferedImage tinted = new ImageTinter().tint(image, Color.WHITE, new Color(200, 100, 40));
		assertEquals(0xFFC86428, tinted.getRGB(0, 0));
		// Half grey gives half the colour.
		assertEquals(0xFF643214, tinted.getRGB(1, 0));
		assertEquals(0, tinted.getRGB(2, 0) >>> 24);
		assertEquals(0xFF808080, image.getRGB(1, 0));
	}
}
