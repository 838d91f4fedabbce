/*
 * Stand-in for jhook.Keyboard, a global keyboard hook (a device: the operating system's low-level
 * key hook, not served on Maven Central). It delivers the key presses and releases of this
 * program's own windows, taken from the AWT event queue, to its listeners with Windows
 * virtual-key codes, as a Windows hook reports them.
 */
package jhook;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Keyboard {

	private final List<KeyboardListener> listeners = new CopyOnWriteArrayList<KeyboardListener>();

	private final AWTEventListener hook = new AWTEventListener() {
		public void eventDispatched(AWTEvent event) {
			KeyEvent e = (KeyEvent) event;
			if (e.getID() == KeyEvent.KEY_TYPED) {
				return;
			}
			KeyboardEvent k = new KeyboardEvent(Keyboard.this, windowsCode(e.getKeyCode()));
			for (KeyboardListener l : listeners) {
				if (e.getID() == KeyEvent.KEY_PRESSED) {
					l.keyPressed(k);
				} else {
					l.keyReleased(k);
				}
			}
		}
	};

	/** From now on the listener hears every key pressed and released in the program. */
	public void addListener(KeyboardListener listener) {
		if (listeners.isEmpty()) {
			Toolkit.getDefaultToolkit().addAWTEventListener(hook, AWTEvent.KEY_EVENT_MASK);
		}
		listeners.add(listener);
	}

	/**
	 * The Windows virtual-key code of a Java key code. They are the same for letters, digits,
	 * function keys, arrows, Home, End, Page Up/Down, the number pad and the modifiers; the keys
	 * below differ (Java's Minus is 45, Windows' Insert).
	 */
	static int windowsCode(int javaCode) {
		switch (javaCode) {
		case KeyEvent.VK_ENTER: return 13;
		case KeyEvent.VK_INSERT: return 45;
		case KeyEvent.VK_DELETE: return 46;
		case KeyEvent.VK_PRINTSCREEN: return 44;
		case KeyEvent.VK_WINDOWS: return 91;
		case KeyEvent.VK_CONTEXT_MENU: return 93;
		case KeyEvent.VK_SEMICOLON: return 186;
		case KeyEvent.VK_EQUALS: return 187;
		case KeyEvent.VK_COMMA: return 188;
		case KeyEvent.VK_MINUS: return 189;
		case KeyEvent.VK_PERIOD: return 190;
		case KeyEvent.VK_SLASH: return 191;
		case KeyEvent.VK_OPEN_BRACKET: return 219;
		case KeyEvent.VK_BACK_SLASH: return 220;
		case KeyEvent.VK_CLOSE_BRACKET: return 221;
		default: return javaCode;
		}
	}
}
