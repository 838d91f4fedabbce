/*
 * Opens the preferences dialog on the player shared by the JVM and checks that each choice reaches
 * the player at once and comes back after a save, a load and a new dialog. Every test points
 * user.home at its own temp folder before loading the settings and building the dialog; teardown
 * disposes the dialog, restores the home and loads again. Components are found by walking the
 * dialog's tree (all, button), private fields are read by reflection (field), and windows the
 * program opens are polled for by type and title. The proxy test runs a small HTTP proxy on a
 * local socket so the player asks for a login.
 */
package com.lorderen.mediaplayer;

import static com.lorderen.mediaplayer.PlayerTestSupport.startPlayer;
import static com.lorderen.mediaplayer.PlayerTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.engine.MixerManager;
import com.lorderen.mediaplayer.metadata.AudioFiles;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.ui.skin.SkinSelector;
import com.lorderen.mediaplayer.util.AppUtils;
import com.lorderen.mediaplayer.util.GradientPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSlider;

import jhook.Keyboard;

import org.jdesktop.jdic.filetypes.Association;
import org.jdesktop.jdic.filetypes.AssociationAlreadyRegisteredException;
import org.jdesktop.jdic.filetypes.AssociationService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.pushingpixels.lafwidget.animation.AnimationConfigurationManager;
import org.pushingpixels.lafwidget.animation.AnimationFacet;
import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;

/** The preferences dialog on the started player: settings kept, and what they control. */
class PreferencesTest {

	@TempDir
	Path dir;

	/**
	 * Static because JUnit makes a new instance for each test, so the hook listener is added once
	 * per JVM.
	 */
	private static boolean hooked;
	private String savedHome;
	private PlayerGUI p;
	private PreferencesDialog dialog;

	@BeforeEach
	void openPreferences() throws Exception {
		// The real home is kept first so that close can put it back.
		savedHome = System.getProperty("user.home");
		System.setProperty("user.home", dir.toString());
		p = startPlayer();
		// Loaded after the home is switched, so the dialog is built on the temp home's settings.
		AppSettings.load();
		dialog = reopen();
	}

	@AfterEach
	void close() throws Exception {
		// Disposed before the home is restored; loading again then brings back the real home's
		// settings for later classes.
		EventQueue.invokeAndWait(dialog::dispose);
		System.setProperty("user.home", savedHome);
		AppSettings.load();
	}

	private PreferencesDialog reopen() throws Exception {
		// A one-element array carries the dialog out of the lambda, which cannot assign a local
		// variable; invokeAndWait returns only once it is set.
		PreferencesDialog[] d = new PreferencesDialog[1];
		EventQueue.invokeAndWait(() -> d[0] = new PreferencesDialog(p.audioEngine, p));
		return d[0];
	}

	/** Saves and loads the settings, then opens the dialog again on them. */
	private void saveLoadReopen() throws Exception {
		// The round trip goes through storage: save, load, then a dialog built from the loaded
		// values; the old dialog is disposed first, so only one is open.
		AppSettings.save();
		AppSettings.load();
		EventQueue.invokeAndWait(dialog::dispose);
		dialog = reopen();
	}

	@Test
	void generalAndAudioChoicesReachThePlayerAndSurvive() throws Exception {
		// getItemAt(1) takes the second skin in the list; field reads the private checkbox and
		// combo by their names.
		SkinSelector skins = all(dialog, SkinSelector.class).get(0);
		JCheckBox effects = field(dialog, "uiEffectsCheckBox");
		JComboBox<?> mixers = field(dialog, "mixerCombo");
		// The first mixer name the engine reports is chosen, so the test needs only one mixer on
		// the machine.
		String mixer = MixerManager.getMixerNames().iterator().next();
		SkinInfo chosen = (SkinInfo) skins.getItemAt(1);
		EventQueue.invokeAndWait(() -> {
			skins.setSelectedItem(chosen);
			effects.doClick();
			mixers.setSelectedItem(mixer);
		});
		// An empty task queued after the choices runs only once the events they posted are
		// handled, so the asserts see their effect.
		EventQueue.invokeAndWait(() -> { });
		assertEquals(chosen.getDisplayName(), SubstanceLookAndFeel.getCurrentSkin().getDisplayName());
		// One click on the box turns press animation off; a later click on the new dialog's box
		// turns it on again, leaving the shared setting as found.
		assertFalse(AnimationConfigurationManager.getInstance().isAnimationAllowed(AnimationFacet.PRESS, effects));
		assertEquals(mixer, field(p.audioEngine, "mixerName"));

		saveLoadReopen();
		// The skin is stored by class name, while the live skin was compared by display name.
		assertEquals(chosen.getClassName(), AppSettings.getSkinClassName());
		assertFalse(((JCheckBox) field(dialog, "uiEffectsCheckBox")).isSelected());
		assertEquals(mixer, ((JComboBox<?>) field(dialog, "mixerCombo")).getSelectedItem());
		JCheckBox effectsAgain = field(dialog, "uiEffectsCheckBox");
		EventQueue.invokeAndWait(effectsAgain::doClick);
		assertTrue(AnimationConfigurationManager.getInstance().isAnimationAllowed(AnimationFacet.PRESS, effects));
	}

	@Test
	void colourPickedOnTheGradientBecomesTheThemeColour() throws Exception {
		// The first GradientPanel in the dialog; the first three JSliders found depth first are
		// read as red, green and blue.
		GradientPanel picker = all(dialog, GradientPanel.class).get(0);
		List<JSlider> rgb = all(dialog, JSlider.class);
		AbstractButton apply = button(rgb.get(0).getParent(), "Apply");
		// A point a quarter across and a third down: a 200 by 90 px picker gives (50, 30), looked
		// up as fractions 0.25 and 0.333.
		int x = picker.getWidth() / 4;
		int y = picker.getHeight() / 3;
		// The colour under the pointer, a fraction of the picker's own size (not the dialog's).
		Color picked = picker.colorAt((float) x / picker.getWidth(), (float) y / picker.getHeight());
		EventQueue.invokeAndWait(() -> {
			// A mouse move alone picks the colour; Apply then copies it to the sliders, the stored
			// theme colour and the merge view's bar colour.
			picker.dispatchEvent(new MouseEvent(picker, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
			apply.doClick();
		});
		assertEquals(picked.getRed(), rgb.get(0).getValue());
		assertEquals(picked.getGreen(), rgb.get(1).getValue());
		assertEquals(picked.getBlue(), rgb.get(2).getValue());
		assertEquals(picked, AppSettings.getThemeColor());
		assertEquals(picked, field(p.audioEngine.getMergeView(), "barColor"));

		saveLoadReopen();
		assertEquals(picked.getGreen(), all(dialog, JSlider.class).get(1).getValue());
	}

	@Test
	void capturedHotkeyIsStoredAndTheKeyboardHookPlaysWithIt() throws Exception {
		if (!hooked) {
			// As PlayerGUI.main joins the hook.
			new Keyboard().addListener(new HotkeyListener(p));
			hooked = true;
		}
		// The two flags are set by hand, armed as the stored setting says.
		p.hotkeysReady = true;
		p.hotkeysArmed = AppSettings.isHotkeysEnabled();
		// A three-second wav, added to a cleared view so Insert has exactly one track to play.
		PlaylistEntry track = new PlaylistEntry("a", AudioFiles.wav(dir.resolve("a.wav").toFile(), 3).getPath(), -1, true);
		p.stop();
		// The default Play binding (45, Insert) plays; a hyphen, Java's Minus 45 too, leaves it playing.
		EventQueue.invokeAndWait(() -> {
			p.playlistView.clear();
			p.playlistView.addEntry(track);
			key(p.frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_INSERT);
			key(p.frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_INSERT);
		});
		waitFor(() -> p.getAudioEngine().getState() == 1);
		EventQueue.invokeAndWait(() -> {
			key(p.frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_MINUS);
			key(p.frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_MINUS);
		});
		// Checked on this thread right after the Minus press, so the state must still be 1.
		assertEquals(1, p.getAudioEngine().getState());
		p.stop();
		EventQueue.invokeAndWait(() -> {
			// Row 0 is the Play binding; the release of ';' carries Java's code 59 (VK_SEMICOLON),
			// which Set stores as the binding.
			dialog.hotkeyTable.setRowSelectionInterval(0, 0);
			// The field's listeners as the dialog registered them (the field is in a hidden card).
			for (KeyListener l : dialog.hotkeyField.getKeyListeners()) {
				l.keyReleased(new KeyEvent(dialog.hotkeyField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SEMICOLON, ';'));
			}
			button(dialog, "Set").doClick();
		});
		assertEquals("59", dialog.hotkeyTable.getValueAt(0, 2));
		assertEquals("59", AppSettings.getPlayHotkey());

		// The hook reports Windows code 186 for ';' and hears the press and the release.
		EventQueue.invokeAndWait(() -> {
			key(p.frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_SEMICOLON);
			key(p.frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_SEMICOLON);
		});
		// Now the new binding alone starts playback.
		waitFor(() -> p.getAudioEngine().getState() == 1);

		// The first Up press comes while hotkeys are armed; clicking the box turns them off, so
		// the second press must not move the volume, leaving one 0.02 step.
		double volume = p.masterVolume.getValue();
		EventQueue.invokeAndWait(() -> {
			key(p.frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
			key(p.frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);
			dialog.hotkeysEnabledBox.doClick();
			key(p.frame, KeyEvent.KEY_PRESSED, KeyEvent.VK_UP);
			key(p.frame, KeyEvent.KEY_RELEASED, KeyEvent.VK_UP);
		});
		assertEquals(volume + 0.02, p.masterVolume.getValue(), 1e-6, "only the armed key counts");
		p.stop();

		// After the round trip both the new binding and the switched-off box are kept; Restore
		// defaults puts back 45 and the text Ctrl + Alt + Insert in column 1.
		saveLoadReopen();
		assertEquals("59", AppSettings.getPlayHotkey());
		assertFalse(AppSettings.isHotkeysEnabled());
		EventQueue.invokeAndWait(() -> button(dialog, "Restore defaults").doClick());
		assertEquals("Ctrl + Alt + Insert", dialog.hotkeyTable.getValueAt(0, 1));
		assertEquals("45", AppSettings.getPlayHotkey());
	}

	@Test
	void appliedAssociationsAreRegisteredAndSurvive() throws Exception {
		AbstractButton apply = field(dialog, "applyAssociationButton");
		EventQueue.invokeAndWait(() -> {
			// Boxes 0 and 3 are picked, so the stored string is their two names joined by a comma
			// and a space, in box order.
			dialog.associationBoxes[0].setSelected(true);
			dialog.associationBoxes[3].setSelected(true);
		});
		String expected = dialog.associationBoxes[0].getName() + ", " + dialog.associationBoxes[3].getName();
		// Queued with invokeLater, the click does not hold this thread while the message dialog
		// titled Association is up, so the test can find that dialog and dispose it.
		EventQueue.invokeLater(apply::doClick);
		JDialog message = waitForWindow(JDialog.class, "Association");
		EventQueue.invokeAndWait(message::dispose);

		assertEquals(expected, AppSettings.getAssociations());
		// Registering the first extension again, upper-cased, must fail as already registered,
		// which shows that Apply registered it.
		Association again = new Association();
		again.addFileExtension(dialog.associationBoxes[0].getName().toUpperCase());
		assertThrows(AssociationAlreadyRegisteredException.class, () -> new AssociationService().registerUserAssociation(again));

		saveLoadReopen();
		// Box 3 comes back selected, and box 1, never picked, does not.
		assertTrue(dialog.associationBoxes[3].isSelected());
		assertFalse(dialog.associationBoxes[1].isSelected());
	}

	@Test
	void proxyAskingForALoginOpensTheDialogWhoseOkBringsThePlayerOnline() throws Exception {
		List<String> logins = new java.util.concurrent.CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port; the daemon thread keeps answering until the
		// socket is closed in finally.
		ServerSocket proxy = new ServerSocket(0);
		Thread server = new Thread(() -> answerAsProxy(proxy, logins));
		server.setDaemon(true);
		server.start();
		// The JVM's HTTP proxy properties point at the local proxy, and proxy_user is blanked and
		// online set false, so the check starts with no login.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
		AppUtils.proxy_user = "";
		AppUtils.online = false;
		try {
			// The first check goes out with no login and gets 407, so it returns false, and a
			// login dialog titled Proxy Authenticator must then be showing.
			assertFalse(AppUtils.checkInternetConnection());
			ProxyAuthDialog login = waitForWindow(ProxyAuthDialog.class, "Proxy Authenticator");
			EventQueue.invokeAndWait(() -> {
				login.userField.setText("ann");
				login.passwordField.setText("secret");
				// Ok must log in, bring the player online, keep the user name, send the Basic
				// header with the typed pair and close the dialog.
				button(login, "Ok").doClick();
			});
			assertTrue(AppUtils.online);
			assertEquals("ann", AppUtils.proxy_user);
			assertTrue(logins.contains("Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes())));
			assertFalse(login.isDisplayable());
		} finally {
			// The properties, the default Authenticator and proxy_user are reset even on failure,
			// since they are JVM-wide.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			Authenticator.setDefault(null);
			AppUtils.proxy_user = "";
			proxy.close();
		}
	}

	/** An HTTP proxy that answers 407 until the login ann/secret comes. */
	private static void answerAsProxy(ServerSocket proxy, List<String> logins) {
		// The only header value the proxy accepts: Basic plus the base64 of user:password.
		String wanted = "Basic " + Base64.getEncoder().encodeToString("ann:secret".getBytes());
		while (true) {
			try (Socket s = proxy.accept()) {
				InputStream in = s.getInputStream();
				StringBuilder head = new StringBuilder();
				// The request head is read one byte at a time up to the blank line that ends it;
				// any body is left unread.
				while (!head.toString().endsWith("\r\n\r\n")) {
					head.append((char) in.read());
				}
				String login = null;
				for (String line : head.toString().split("\r\n")) {
					if (line.toLowerCase().startsWith("proxy-authorization:")) {
						// 20 is the length of "proxy-authorization:", so only the credentials
						// remain; every such header is recorded.
						login = line.substring(20).trim();
						logins.add(login);
					}
				}
				// A match gets 200 with the 6-byte body online; anything else, including no header
				// at all, gets 407 with a Basic challenge.
				String answer = wanted.equals(login) ? "200 OK\r\nContent-Type: text/html\r\nContent-Length: 6\r\n\r\nonline"
						: "407 Login\r\nProxy-Authenticate: Basic realm=\"p\"\r\nContent-Length: 0\r\n\r\n";
				OutputStream out = s.getOutputStream();
				// Connection: close is put in before the blank line, so each request uses its own
				// connection.
				out.write(("HTTP/1.1 " + answer).replace("\r\n\r\n", "\r\nConnection: close\r\n\r\n")
						.getBytes(StandardCharsets.US_ASCII));
				out.flush();
			} catch (Exception e) {
				// accept throws once the socket is closed, which ends the thread.
				return;
			}
		}
	}

	private static void key(Component c, int id, int code) {
		// No modifiers and no key char, so the key code alone identifies the key.
		c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * The first button, depth first, whose text equals the label; null when there is none.
	 */
	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Depth first, parent before its children, and matches nested inside matches are included too;
	 * this order decides what get(0) and get(1) return.
	 */
	private static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own runtime class, not its superclasses.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	/**
	 * Polls every 50 ms for up to 10 s for a showing window of the type with the exact title; the
	 * title is read through a Dialog cast, so the type must be a dialog.
	 */
	private static <T extends Window> T waitForWindow(Class<T> type, String title) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && title.equals(((java.awt.Dialog) w).getTitle())) {
					return type.cast(w);
				}
			}
			assertTrue(System.currentTimeMillis() < end, "no window " + title);
			Thread.sleep(50);
		}
	}
}
