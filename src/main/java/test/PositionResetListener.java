/*
 * Resets the selected track's 3D position and velocity to zero and refreshes the velocity fields.
 * It does nothing when no track is selected.
 */
package test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PositionResetListener implements ActionListener {

    private Test3D owner;

    PositionResetListener(Test3D owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(final ActionEvent arg0) {
        Track track;
        if ((track = this.owner.getSelectedTrack()) == null) {
            return;
        }

        track.position.setX(0);
        track.position.setY(0);
        track.position.setZ(0);
        track.velocity.setX(0);
        track.velocity.setY(0);
        track.velocity.setZ(0);
        // Refreshes the fields so they show the zeroed velocity instead of the old typed values.
        this.owner.updateVelocityFields();
    }
}
