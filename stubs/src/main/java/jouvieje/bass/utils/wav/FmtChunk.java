package jouvieje.bass.utils.wav;

import java.nio.ByteBuffer;

/**
 * Stand-in for NativeBass's FmtChunk: the "fmt " chunk of a PCM WAV file (24 bytes).
 */
public class FmtChunk {

    private final RiffChunk chunk;
    private final short formatTag;
    private final short channels;
    private final int samplesPerSec;
    private final int avgBytesPerSec;
    private final short blockAlign;
    private final short bitsPerSample;

    public FmtChunk(RiffChunk chunk, short formatTag, short channels, int samplesPerSec, int avgBytesPerSec,
            short blockAlign, short bitsPerSample) {
        this.chunk = chunk;
        this.formatTag = formatTag;
        this.channels = channels;
        this.samplesPerSec = samplesPerSec;
        this.avgBytesPerSec = avgBytesPerSec;
        this.blockAlign = blockAlign;
        this.bitsPerSample = bitsPerSample;
    }

    public void put(ByteBuffer buffer) {
        chunk.put(buffer);
        RiffChunk.putShort(buffer, formatTag);
        RiffChunk.putShort(buffer, channels);
        RiffChunk.putInt(buffer, samplesPerSec);
        RiffChunk.putInt(buffer, avgBytesPerSec);
        RiffChunk.putShort(buffer, blockAlign);
        RiffChunk.putShort(buffer, bitsPerSample);
    }
}
