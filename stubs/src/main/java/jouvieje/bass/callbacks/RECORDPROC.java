package jouvieje.bass.callbacks;

import java.nio.ByteBuffer;

import jouvieje.bass.structures.HRECORD;
import jouvieje.bass.utils.Pointer;

/**
 * Stand-in for NativeBass's RECORDPROC: receives each block of recorded PCM (a little-endian
 * buffer holding exactly length bytes); returning false stops the recording.
 */
public interface RECORDPROC {

    boolean RECORDPROC(HRECORD handle, ByteBuffer buffer, int length, Pointer user);
}
