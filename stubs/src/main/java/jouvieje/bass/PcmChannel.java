package jouvieje.bass;

/**
 * Stand-in for BASS: a stream or sample channel over decoded PCM; a reverse stream (BASS_FX)
 * reads the same PCM backwards while its direction is -1.
 */
final class PcmChannel extends Channel {

    final Pcm pcm;
    private long pos;
    int direction = 1;

    PcmChannel(int handle, int flags, Pcm pcm) {
        super(handle, flags, pcm.format);
        this.pcm = pcm;
    }

    @Override
    long length() {
        return pcm.length();
    }

    @Override
    synchronized long position() {
        return pos;
    }

    @Override
    long startPosition() {
        return direction > 0 ? 0 : length();
    }

    @Override
    synchronized boolean seek(long bytes) {
        if (bytes < 0 || !pcm.decodeTo(bytes)) {
            return false;
        }
        pos = bytes;
        return true;
    }

    @Override
    synchronized int read(float[] out, int frames) {
        int fs = frameSize();
        long from = pos;
        long target = direction > 0 ? pos + (long) frames * fs : Math.max(0, pos - (long) frames * fs);
        for (Sync s : syncs) {
            if (s.type == SYNC_POS && direction > 0 && s.pos > pos && s.pos < target) {
                target = (s.pos + fs - 1) / fs * fs;
            } else if (s.type == SYNC_POS && direction < 0 && s.pos < pos && s.pos > target) {
                target = s.pos / fs * fs;
            }
        }
        byte[] b = new byte[(int) Math.abs(target - pos)];
        int n;
        if (direction > 0) {
            n = pcm.get(pos, b, 0, b.length);
            n -= n % fs;
            pos += n;
        } else {
            n = pcm.get(target, b, 0, b.length);
            pos = target;
        }
        int count = n / fs;
        for (int i = 0; i < count; i++) {
            int frame = direction > 0 ? i : count - 1 - i;
            for (int c = 0; c < channels; c++) {
                int p = (frame * channels + c) * 2;
                out[i * channels + c] = (short) ((b[p] & 0xff) | (b[p + 1] << 8));
            }
        }
        if (count > 0) {
            firePositionSyncs(from, pos);
        }
        return count;
    }
}
