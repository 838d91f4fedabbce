/*
 * On each key release in the Z field, parses the text as a float and truncates it to an int Z
 * velocity for the selected track. "3.9" becomes 3; text that fails to parse leaves the current Z
 * velocity as it was.
 */
package test;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class VelocityZKeyListener extends KeyAdapter {

    private Test3D owner;

    VelocityZKeyListener(Test3D owner) {
        this.owner = owner;
    }

    @Override
    public final void keyReleased(final KeyEvent e) {
        Track track;
        if ((track = this.owner.getSelectedTrack()) == null) {
            return;
        }

        try {
            final float num = Float.parseFloat(this.owner.zField.getText());
            track.velocity.setZ((int) num);
        } catch (NumberFormatException nfe) {
            // ignore input that is not a number
        }
    }

}
