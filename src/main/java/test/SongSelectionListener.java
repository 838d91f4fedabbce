/*
 * Copies the song list's selected index into the owner and refreshes the velocity fields for the
 * new selection. The index is -1 when nothing is selected.
 */
package test;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SongSelectionListener implements ListSelectionListener {

    private Test3D owner;

    SongSelectionListener(Test3D owner) {
        this.owner = owner;
    }

    @Override
    public final void valueChanged(final ListSelectionEvent arg0) {
        this.owner.selectedIndex = this.owner.songList.getSelectedIndex();
        this.owner.updateVelocityFields();
    }

}
