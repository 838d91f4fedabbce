/*
 * Stand-in for the jhook key event (see Keyboard): a Windows virtual-key code.
 */
package jhook;

import java.util.EventObject;

public class KeyboardEvent extends EventObject {

	private final int keyCode;

	KeyboardEvent(Keyboard source, int keyCode) {
		super(source);
		this.keyCode = keyCode;
	}

	/** The Windows virtual-key code, e.g. 45 Insert, 36 Home, 38 Up. */
	public int getKeyCode() {
		return keyCode;
	}
}
