/*
 * Stand-in for gnu.saw.nativeutils.SAWNativeUtils, a native helper that drives the CD drive's tray
 * (a device; not served on Maven Central). There is no tray to move here: the calls return as
 * they do on a machine whose drive has opened.
 */
package gnu.saw.nativeutils;

public final class SAWNativeUtils {

	private SAWNativeUtils() {
	}

	/** Loads the native helper; nothing to load here. */
	public static void initialize() {
	}

	/** Ejects the CD tray. */
	public static void openCD() {
	}
}
