package jouvieje.bass.utils.wav;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for NativeBass's RiffChunk: a RIFF chunk head, 4-byte id and little-endian size (8
 * bytes).
 */
public class RiffChunk {

    private final byte[] id;
    private final int size;

    public RiffChunk(byte[] id, int size) {
        this.id = id;
        this.size = size;
    }

    public void put(ByteBuffer buffer) {
        buffer.put(id, 0, 4);
        putInt(buffer, size);
    }

    static void putInt(ByteBuffer buffer, int value) {
        ByteOrder order = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(value);
        buffer.order(order);
    }

    static void putShort(ByteBuffer buffer, short value) {
        ByteOrder order = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN).putShort(value);
        buffer.order(order);
    }
}
