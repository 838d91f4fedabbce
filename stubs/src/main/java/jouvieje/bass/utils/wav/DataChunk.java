package jouvieje.bass.utils.wav;

import java.nio.ByteBuffer;

/**
 * Stand-in for NativeBass's DataChunk: the head of the "data" chunk (8 bytes); the samples follow.
 */
public class DataChunk {

    private final RiffChunk chunk;

    public DataChunk(RiffChunk chunk) {
        this.chunk = chunk;
    }

    public void put(ByteBuffer buffer) {
        chunk.put(buffer);
    }
}
