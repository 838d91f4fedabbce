package jouvieje.bass.enumerations;

/**
 * Stand-in for NativeBass's BASS_ATTRIB: the channel attributes the programs set.
 */
public enum BASS_ATTRIB {

    /** volume, 0 (silent) to 1 (full) */
    BASS_ATTRIB_VOL(2),
    /** BASS_FX tempo change in percent (-95 to 5000), pitch kept */
    BASS_ATTRIB_TEMPO(0x10000);

    private final int value;

    BASS_ATTRIB(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
