package jouvieje.bass.structures;

/**
 * Stand-in for NativeBass's HSTREAM: the handle of a stream (file or memory).
 */
public final class HSTREAM {

    private final int handle;

    public HSTREAM(int handle) {
        this.handle = handle;
    }

    public int asInt() {
        return handle;
    }
}
