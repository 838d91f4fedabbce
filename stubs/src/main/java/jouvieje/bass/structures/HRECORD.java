package jouvieje.bass.structures;

/**
 * Stand-in for NativeBass's HRECORD: the handle of a recording.
 */
public final class HRECORD {

    private final int handle;

    public HRECORD(int handle) {
        this.handle = handle;
    }

    public int asInt() {
        return handle;
    }
}
