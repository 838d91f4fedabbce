package jouvieje.bass.structures;

/**
 * Stand-in for NativeBass's HMUSIC: the handle of a MOD music.
 */
public final class HMUSIC {

    private final int handle;

    public HMUSIC(int handle) {
        this.handle = handle;
    }

    public int asInt() {
        return handle;
    }
}
