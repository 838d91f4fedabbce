package jouvieje.bass.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for NativeBass's BufferUtils: direct buffers in little-endian (native) order.
 */
public final class BufferUtils {

    private BufferUtils() {
    }

    public static ByteBuffer newByteBuffer(int capacity) {
        // The order is always little-endian here, where NativeBass takes the platform's native
        // order.
        return ByteBuffer.allocateDirect(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static FloatBuffer newFloatBuffer(int capacity) {
        return newByteBuffer(capacity * 4).asFloatBuffer();
    }
}
