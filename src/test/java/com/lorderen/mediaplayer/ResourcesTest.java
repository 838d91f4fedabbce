/*
 * Finds, by regular expression over the text of src/main/java (read relative to the working
 * directory), every string literal passed to translate and to loadIcon or loadImage. It then
 * checks that each translate key is in the root bundle and that each image name loads through
 * AppUtils.loadImage.
 */
package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.Messages;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class ResourcesTest {

	/** The string literals passed to the given call anywhere in the sources. */
	private static TreeSet<String> literalsPassedTo(String call) throws IOException {
		// The call text is inserted as a pattern, so "load(?:Icon|Image)" matches both methods.
		// Only a single literal without quotes counts: translate("Spectrum bars") yields Spectrum
		// bars, while a concatenated or variable argument is not found.
		Pattern pattern = Pattern.compile(call + "\\(\\s*\"([^\"]+)\"\\s*\\)");
		TreeSet<String> found = new TreeSet<>();
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// The cast lets for-each walk the stream, so an IOException from readString propagates
			// instead of having to be caught in a lambda.
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Matcher m = pattern.matcher(Files.readString(file));
				while (m.find()) {
					found.add(m.group(1));
				}
			}
		}
		return found;
	}

	@Test
	void bundleHasEveryKeyTheCodeAsksFor() throws IOException {
		Messages.setLocale(Locale.ROOT); // throws when the bundle is missing
		ResourceBundle bundle = ResourceBundle.getBundle("com.lorderen.mediaplayer.i18n.jsound_i18n", Locale.ROOT);
		TreeSet<String> keys = literalsPassedTo("translate");
		// Keys known to be in use must be found, so a scan that matched nothing cannot pass.
		assertTrue(keys.contains("Spectrum bars") && keys.contains("MainFrame.PlaylistManager.Filter"));
		List<String> missing = new ArrayList<>();
		for (String key : keys) {
			if (!bundle.containsKey(key)) {
				missing.add(key);
			}
		}
		// Comparing with an empty list makes a failure name every missing key at once.
		assertEquals(List.of(), missing);
	}

	@Test
	void appUtilsLoadsEveryImage() throws IOException {
		assertNotNull(AppUtils.appIcon); // the static initialiser reads every icon
		TreeSet<String> names = literalsPassedTo("load(?:Icon|Image)");
		// As above, known names must be found for the check to mean anything.
		assertTrue(names.contains("keyboard.PNG") && names.contains("eq-slider.png"));
		for (String name : names) {
			assertNotNull(AppUtils.loadImage(name), name);
		}
		for (Object icon : AppUtils.getAppIcons()) {
			assertNotNull(icon);
		}
	}
}
