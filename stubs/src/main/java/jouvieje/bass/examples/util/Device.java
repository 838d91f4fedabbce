package jouvieje.bass.examples.util;

/**
 * Stand-in for the NativeBass examples' Device helper: lets a run choose BASS's "no sound" device
 * (system property {@code bass.nosound=true}) and the output rate ({@code bass.frequency}).
 */
public final class Device {

    private Device() {
    }

    public static int forceNoSoundDevice(int device) {
        return Boolean.getBoolean("bass.nosound") ? 0 : device;
    }

    public static int forceFrequency(int frequency) {
        return Integer.getInteger("bass.frequency", frequency);
    }
}
