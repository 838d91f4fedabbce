package jouvieje.bass.structures;

/**
 * Stand-in for NativeBass's HSAMPLE: the handle of a sample.
 */
public final class HSAMPLE {

    private final int handle;

    public HSAMPLE(int handle) {
        this.handle = handle;
    }

    public int asInt() {
        return handle;
    }
}
