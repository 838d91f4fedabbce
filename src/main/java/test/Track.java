/*
 * Holds one loaded sound: its display name, a sample or music handle, a channel handle, and 3D
 * position and velocity vectors created per track. release() frees the two vectors, and toString()
 * makes lists show the name.
 */
package test;

import jouvieje.bass.structures.BASS_3DVECTOR;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HSAMPLE;

final class Track {

    String name;

    HSAMPLE sample;

    HMUSIC music;

    int handle;

    BASS_3DVECTOR position = BASS_3DVECTOR.create(0, 0, 0);

    BASS_3DVECTOR velocity = BASS_3DVECTOR.create(0, 0, 0);

    Track(Test3D owner) {}

    public final void release() {
        this.position.release();
        this.velocity.release();
    }

    @Override
    public final String toString() {
        return this.name;
    }

}
