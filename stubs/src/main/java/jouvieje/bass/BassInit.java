package jouvieje.bass;

import jouvieje.bass.exceptions.BassException;

/**
 * Stand-in for NativeBass's BassInit: the engine here is pure Java (see {@link Bass}), so there
 * is no native library to load and library and jar always report the same version.
 */
public final class BassInit {

    private static final int VERSION = 0x01010200;

    private BassInit() {
    }

    public static void loadLibraries() throws BassException {
    }

    public static int NATIVEBASS_LIBRARY_VERSION() {
        return VERSION;
    }

    public static int NATIVEBASS_JAR_VERSION() {
        return VERSION;
    }
}
