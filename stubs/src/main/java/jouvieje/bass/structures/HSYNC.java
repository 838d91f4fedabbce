package jouvieje.bass.structures;

/**
 * Stand-in for NativeBass's HSYNC: the handle of a sync.
 */
public final class HSYNC {

    private final int handle;

    public HSYNC(int handle) {
        this.handle = handle;
    }

    public int asInt() {
        return handle;
    }
}
