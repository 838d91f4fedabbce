package jouvieje.bass.utils.wav;

import java.nio.ByteBuffer;

/**
 * Stand-in for NativeBass's WavHeader: the RIFF chunk head and the form type "WAVE" (12 bytes).
 */
public class WavHeader {

    private final RiffChunk chunk;
    private final byte[] type;

    public WavHeader(RiffChunk chunk, byte[] type) {
        this.chunk = chunk;
        this.type = type;
    }

    public void put(ByteBuffer buffer) {
        chunk.put(buffer);
        buffer.put(type, 0, 4);
    }
}
