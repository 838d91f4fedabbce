/*
 * Stand-in for the jhook listener type (see Keyboard): hears every key pressed and released.
 */
package jhook;

import java.util.EventListener;

public interface KeyboardListener extends EventListener {

	void keyPressed(KeyboardEvent event);

	void keyReleased(KeyboardEvent event);
}
