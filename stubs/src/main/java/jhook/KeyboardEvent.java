/*
 * Stand-in for the jhook key event (see Keyboard): a Windows virtual-key code and whether Ctrl and
 * Alt were held.
 */
package jhook;

import java.util.EventObject;

public class KeyboardEvent extends EventObject {

	private final int keyCode;
	private final boolean ctrlDown;
	private final boolean altDown;

	KeyboardEvent(Keyboard source, int keyCode, boolean ctrlDown, boolean altDown) {
		super(source);
		this.keyCode = keyCode;
		this.ctrlDown = ctrlDown;
		this.altDown = altDown;
	}

	/** The Windows virtual-key code, e.g. 45 Insert, 36 Home, 38 Up. */
	public int getKeyCode() {
		return keyCode;
	}

	public boolean isCtrlDown() {
		return ctrlDown;
	}

	public boolean isAltDown() {
		return altDown;
	}
}
