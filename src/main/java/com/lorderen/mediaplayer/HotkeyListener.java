package com.lorderen.mediaplayer;

import java.awt.event.KeyEvent;

import jhook.KeyboardEvent;
import jhook.KeyboardListener;

/**
 * Hands every key the keyboard hook reports, pressed or released, to the player's hotkey handler,
 * which acts on every second event. The hook reports Windows virtual-key codes, while the
 * settings hold the Java key codes the preferences dialog captures (Insert as 45), so the keys
 * whose codes differ are translated, all but the hyphen (189): Java's Minus is 45, the code
 * Insert is stored under, so the hyphen keeps 189 and runs no binding.
 */
final class HotkeyListener implements KeyboardListener {

	private final PlayerGUI gui;

	HotkeyListener(PlayerGUI gui) {
		this.gui = gui;
	}

	@Override
	public void keyPressed(KeyboardEvent event) {
		PlayerGUI.handleHotkey(gui, javaCode(event.getKeyCode()));
	}

	@Override
	public void keyReleased(KeyboardEvent event) {
		PlayerGUI.handleHotkey(gui, javaCode(event.getKeyCode()));
	}

	/** The Java key code of a Windows virtual-key code; Insert keeps 45, the hyphen 189. */
	static int javaCode(int windowsCode) {
		switch (windowsCode) {
		case 13: return KeyEvent.VK_ENTER;
		case 46: return KeyEvent.VK_DELETE;
		case 186: return KeyEvent.VK_SEMICOLON;
		case 187: return KeyEvent.VK_EQUALS;
		case 188: return KeyEvent.VK_COMMA;
		case 190: return KeyEvent.VK_PERIOD;
		case 191: return KeyEvent.VK_SLASH;
		case 219: return KeyEvent.VK_OPEN_BRACKET;
		case 220: return KeyEvent.VK_BACK_SLASH;
		case 221: return KeyEvent.VK_CLOSE_BRACKET;
		default: return windowsCode;
		}
	}
}
