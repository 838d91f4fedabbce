/*
 * Stand-in for the sound card (a device this machine lacks): one of its mixers.
 */
package soundcard;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

/**
 * One mixer of the sound card: the playback mixer hands out {@link PlaybackLine}s, the capture
 * mixer {@link CaptureLine}s, any number of them, in any linear PCM format.
 */
class CardMixer implements Mixer {

    private static final AudioFormat[] FORMATS = formats();

    private final boolean capture;
    private final Mixer.Info info;
    private final DataLine.Info lineInfo;
    final List<Line> openLines = new ArrayList<Line>();

    CardMixer(boolean capture) {
        this.capture = capture;
        this.info = new Mixer.Info(capture ? "Capture card" : "Playback card", "soundcard",
                capture ? "Stand-in sound card input" : "Stand-in sound card output", "1.0") { };
        this.lineInfo = new DataLine.Info(capture ? TargetDataLine.class : SourceDataLine.class, FORMATS,
                AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    }

    private static AudioFormat[] formats() {
        List<AudioFormat> list = new ArrayList<AudioFormat>();
        int ns = AudioSystem.NOT_SPECIFIED;
        for (boolean big : new boolean[] { false, true }) {
            for (int bits : new int[] { 8, 16, 24, 32 }) {
                list.add(new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, ns, bits, ns, ns, ns, big));
                list.add(new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, ns, bits, ns, ns, ns, big));
            }
            list.add(new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, ns, 32, ns, ns, ns, big));
            list.add(new AudioFormat(AudioFormat.Encoding.PCM_FLOAT, ns, 64, ns, ns, ns, big));
        }
        return list.toArray(new AudioFormat[0]);
    }

    @Override
    public Mixer.Info getMixerInfo() {
        return info;
    }

    @Override
    public Line.Info[] getSourceLineInfo() {
        return capture ? new Line.Info[0] : new Line.Info[] { lineInfo };
    }

    @Override
    public Line.Info[] getTargetLineInfo() {
        return capture ? new Line.Info[] { lineInfo } : new Line.Info[0];
    }

    @Override
    public Line.Info[] getSourceLineInfo(Line.Info info) {
        return !capture && isLineSupported(info) ? new Line.Info[] { lineInfo } : new Line.Info[0];
    }

    @Override
    public Line.Info[] getTargetLineInfo(Line.Info info) {
        return capture && isLineSupported(info) ? new Line.Info[] { lineInfo } : new Line.Info[0];
    }

    @Override
    public boolean isLineSupported(Line.Info info) {
        return info != null && info.matches(lineInfo);
    }

    @Override
    public Line getLine(Line.Info info) throws LineUnavailableException {
        if (!isLineSupported(info)) {
            throw new IllegalArgumentException("Line " + info + " is not supported by " + this.info);
        }
        AudioFormat format = null;
        if (info instanceof DataLine.Info) {
            for (AudioFormat f : ((DataLine.Info) info).getFormats()) {
                if (CardLine.isPlain(f)) {
                    format = f;
                    break;
                }
            }
        }
        if (format == null) {
            format = new AudioFormat(44100f, 16, 2, true, false);
        }
        return capture ? new CaptureLine(this, lineInfo, format) : new PlaybackLine(this, lineInfo, format);
    }

    @Override
    public int getMaxLines(Line.Info info) {
        return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
    }

    @Override
    public Line[] getSourceLines() {
        synchronized (Card.LOCK) {
            return capture ? new Line[0] : openLines.toArray(new Line[0]);
        }
    }

    @Override
    public Line[] getTargetLines() {
        synchronized (Card.LOCK) {
            return capture ? openLines.toArray(new Line[0]) : new Line[0];
        }
    }

    @Override
    public void synchronize(Line[] lines, boolean maintainSync) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    @Override
    public void unsynchronize(Line[] lines) {
        throw new IllegalArgumentException("Synchronization is not supported");
    }

    @Override
    public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
        return false;
    }

    @Override
    public Line.Info getLineInfo() {
        return new Line.Info(Mixer.class);
    }

    /**
     * Open and close do nothing and isOpen is always true, so the mixer reports itself open before
     * open is called and after close, and closing it leaves its lines open.
     */
    @Override
    public void open() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public Control[] getControls() {
        return new Control[0];
    }

    @Override
    public boolean isControlSupported(Control.Type control) {
        return false;
    }

    @Override
    public Control getControl(Control.Type control) {
        throw new IllegalArgumentException("Unsupported control type: " + control);
    }

    /**
     * Listeners are dropped, so no OPEN or CLOSE events ever come from the mixer itself; only its
     * lines fire events.
     */
    @Override
    public void addLineListener(LineListener listener) {
    }

    @Override
    public void removeLineListener(LineListener listener) {
    }
}
