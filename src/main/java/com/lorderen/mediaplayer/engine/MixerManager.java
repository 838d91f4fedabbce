/*
 * Each media is handled in one pass: load opens a File or URL, converts it to 16-bit signed
 * little-endian PCM and wraps it in an EffectInputStream, then opens a line; play starts a daemon
 * Playback thread that fills a buffer, runs process on it, writes it to the line and sends a
 * progress event. The public control methods (load, play, pause, stop, seek) share source, input,
 * line, player and state under this object's monitor. The playback thread reads the volatile
 * settings once per buffer. A stop closes the line, so the next play reopens the media from its
 * start. State changes reach the listeners on the caller's thread, and progress reaches them on
 * the playback thread.
 */
package com.lorderen.mediaplayer.engine;

import com.lorderen.mediaplayer.dsp.codec.info.MediaInfo;
import com.lorderen.mediaplayer.effect.AudioProcessor;
import com.lorderen.mediaplayer.effect.BiquadFilter;
import com.lorderen.mediaplayer.effect.EffectInputStream;
import com.lorderen.mediaplayer.extra.fft.FftAnalyzer;
import com.lorderen.mediaplayer.spectrum.ColorGradient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

import javazoom.spi.PropertiesContainer;
import javazoom.spi.mpeg.sampled.file.tag.IcyInputStream;
import javazoom.spi.mpeg.sampled.file.tag.MP3Tag;
import javazoom.spi.mpeg.sampled.file.tag.TagParseEvent;
import javazoom.spi.mpeg.sampled.file.tag.TagParseListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The player's audio engine on javax.sound. A file or an HTTP stream (MP3, OGG, FLAC through the
 * sound SPIs, WAV/AIFF/AU) is decoded to 16-bit little-endian PCM, run through the effects
 * (EffectInputStream), the equalizer, the filter, volume and balance, and written to a playback
 * line of the chosen mixer; the spectrum views and gradients are fed with what was written.
 * getState() codes: -1 nothing opened, 0 opened, 1 playing, 2 paused, 4 stopped or ended.
 */
public final class MixerManager {

    private static final Logger logger = LoggerFactory.getLogger(MixerManager.class);

    public static final int UNKNOWN = -1;
    public static final int OPENED = 0;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int STOPPED = 4;

    /** frames per filter block; the filter's coefficients move once per block, as in eqApplet */
    private static final int BLOCK = 128;

    /**
     * Copy-on-write lists let the playback thread iterate listeners and gradients while another
     * thread adds to them.
     */
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();
    private final List<ColorGradient> gradients = new CopyOnWriteArrayList<ColorGradient>();
    private final ColorGradient mergeView = new ColorGradient();
    private final ColorGradient leftView = new ColorGradient(0);
    private final ColorGradient rightView = new ColorGradient(1);
    private final FftAnalyzer spectrumSource = new FftAnalyzer();
    private final Equalizer equalizer = new Equalizer();
    private final BiquadFilter filter = new BiquadFilter();
    /** the filter's history for the right channel (the filter itself holds the left one's) */
    private final double[] rightHistory = new double[4];
    /**
     * Guards the pause handshake: awaitPlay waits on it while state is PAUSED, and play and halt
     * notify it.
     */
    private final Object pauseLock = new Object();

    /**
     * These settings are written by the caller's thread and read by the playback thread once per
     * buffer, so a change is heard from the next buffer, about a tenth of a second later.
     */
    private volatile boolean filterEnabled;
    private volatile boolean effectsEnabled;
    private volatile AudioProcessor effects;
    private volatile float volume = 1;
    private volatile float balance;
    private String mixerName;

    /**
     * The opened File or URL, kept so that play after a stop and seek can open the media again.
     */
    private Object source;
    private volatile AudioInputStream decoded;
    private InputStream input;
    private SourceDataLine line;
    private MediaInfo mediaInfo;
    private long duration = -1;
    /**
     * The line's frame position when the current input began; progress counts played time from it.
     */
    private volatile long frameBase;
    private volatile int state = UNKNOWN;
    /**
     * The running Playback, or null; ended() compares against it to ignore a thread that was
     * replaced.
     */
    private Playback player;

    /** the ICY tags of the radio playing, under the names mp3spi gives them */
    private final Map<String, Object> streamMetadata = new ConcurrentHashMap<String, Object>();

    private final TagParseListener icyTags = new TagParseListener() {
        @Override
        public void tagParsed(TagParseEvent event) {
            MP3Tag tag = event.getTag();
            // A tag named StreamTitle is stored as "mp3.shoutcast.metadata.StreamTitle", and a
            // later tag of the same name replaces it.
            streamMetadata.put("mp3.shoutcast.metadata." + tag.getName(), tag.getValue());
        }
    };

    /** Runs the effects object while effects are enabled; EffectInputStream pads its tail. */
    private final AudioProcessor effectsSwitch = new AudioProcessor() {
        @Override
        public void processSamples(byte[] buffer, int offset, int count) {
            // The volatile field is read once, so a setEffects(null) during the call cannot leave
            // a null to call.
            AudioProcessor e = effects;
            if (effectsEnabled && e != null) {
                e.processSamples(buffer, offset, count);
            }
        }

        @Override
        public int getTailLength() {
            AudioProcessor e = effects;
            // EffectInputStream asks for the tail once, at its first end of input, so the switch's
            // state at that moment decides how much silence is padded; disabled effects pad none.
            return effectsEnabled && e != null ? e.getTailLength() : 0;
        }
    };

    public MixerManager() {
        this.gradients.add(this.mergeView);
        this.gradients.add(this.leftView);
        this.gradients.add(this.rightView);
        // The filter starts from unit coefficients and moves toward its targets block by block;
        // settle it once so that switching it on does not ring.
        for (int i = 0; i < 100; i++) {
            this.filter.smoothCoefficients();
        }
    }

    /** The names of the javax.sound mixers that have playback lines. */
    public static Collection<String> getMixerNames() {
        List<String> names = new ArrayList<String>();
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            // A mixer is listed only if it offers at least one SourceDataLine; capture-only mixers
            // are left out.
            if (AudioSystem.getMixer(info).getSourceLineInfo(new Line.Info(SourceDataLine.class)).length > 0) {
                names.add(info.getName());
            }
        }
        return names;
    }

    /** The mixer the next opened media plays through (an unknown name means the default). */
    public synchronized void setMixer(String name) {
        this.mixerName = name;
    }

    public void addListener(PlayerListener listener) {
        this.listeners.add(listener);
    }

    public void addPlaybackListener(ColorGradient gradient) {
        this.gradients.add(gradient);
    }

    public ColorGradient getMergeView() {
        return this.mergeView;
    }

    public ColorGradient getLeftView() {
        return this.leftView;
    }

    public ColorGradient getRightView() {
        return this.rightView;
    }

    public FftAnalyzer getSpectrumSource() {
        return this.spectrumSource;
    }

    public Equalizer getEqualizer() {
        return this.equalizer;
    }

    public BiquadFilter getFilter() {
        return this.filter;
    }

    public void setFilterEnabled(boolean enabled) {
        this.filterEnabled = enabled;
    }

    /** The effects object (PlayerGUI.getEffects()) the engine runs while effects are enabled. */
    public void setEffects(AudioProcessor effects) {
        this.effects = effects;
    }

    public void setEffectsEnabled(boolean enabled) {
        this.effectsEnabled = enabled;
    }

    /** A path or a URL (http: streams, file:). */
    public void open(String location) {
        URL url;
        try {
            // A plain path such as "music/a.mp3" has no protocol, so it throws
            // MalformedURLException and is opened as a file.
            url = new URL(location);
        } catch (MalformedURLException e) {
            open(new File(location));
            return;
        }
        open(url);
    }

    public void open(File file) {
        // isFile is false for missing paths and directories, which are reported as
        // FileNotFoundException.
        if (!file.isFile()) {
            throw new PlayerException(new FileNotFoundException(file.getPath()));
        }
        load(file);
    }

    public void open(URL url) {
        // file: URLs go through the File path, so they get the isFile check, the duration lookup
        // and seeking.
        if ("file".equals(url.getProtocol())) {
            try {
                open(new File(url.toURI()));
            } catch (URISyntaxException e) {
                throw new PlayerException(e);
            }
            return;
        }
        fire(PlaybackState.BUFFERING);
        load(url);
    }

    private synchronized void load(Object media) {
        // halt runs before close, so the old playback thread stops writing before its line and
        // stream are closed.
        halt();
        close();
        this.streamMetadata.clear();
        // State stays UNKNOWN until loading succeeds, so after a failure play refuses with
        // "Nothing opened to play".
        this.state = UNKNOWN;
        this.source = media;
        this.duration = -1;
        try {
            AudioInputStream encoded;
            if (media instanceof File) {
                File file = (File) media;
                AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(file);
                Object micros = fileFormat.properties().get("duration");
                if (micros instanceof Long) {
                    // The property is in microseconds: 185000000 becomes 185000 ms.
                    this.duration = ((Long) micros).longValue() / 1000;
                } else if (fileFormat.getFrameLength() > 0 && fileFormat.getFormat().getFrameRate() > 0) {
                    // Example: 441000 frames at 44100 frames per second give 10000 ms.
                    this.duration = Math.round(fileFormat.getFrameLength() * 1000.0
                            / fileFormat.getFormat().getFrameRate());
                }
                encoded = AudioSystem.getAudioInputStream(file);
            } else {
                // A radio sends its metadata every icy-metaint bytes when asked; the ICY stream
                // takes it out and hands the tags (StreamTitle...) to the stream metadata.
                URLConnection connection = ((URL) media).openConnection();
                // With this request header a radio interleaves its metadata; without an
                // icy-metaint reply the stream is read as plain audio.
                connection.setRequestProperty("Icy-Metadata", "1");
                InputStream stream = connection.getInputStream();
                String metaint = connection.getHeaderField("icy-metaint");
                if (metaint != null) {
                    IcyInputStream icy = new IcyInputStream(stream, metaint);
                    icy.addTagParseListener(this.icyTags);
                    stream = icy;
                }
                encoded = AudioSystem.getAudioInputStream(new BufferedInputStream(stream));
            }
            // MediaInfo describes the encoded source (for instance MP3), not the PCM; seek reads
            // its encoding to choose skipping or reading.
            this.mediaInfo = new MediaInfo(encoded.getFormat());
            this.decoded = decode(encoded);
            AudioFormat format = this.decoded.getFormat();
            // A stream of unknown length reports a frame length of -1 (AudioSystem.NOT_SPECIFIED),
            // so its duration stays -1.
            if (this.duration < 0 && this.decoded.getFrameLength() > 0) {
                this.duration = Math.round(this.decoded.getFrameLength() * 1000.0 / format.getFrameRate());
            }
            this.input = effectStream(this.decoded);
            this.line = openLine(format);
            // Progress is measured from here, because a reused position counter may not start at
            // zero.
            this.frameBase = this.line.getLongFramePosition();
        } catch (UnsupportedAudioFileException | IOException | LineUnavailableException
                | IllegalArgumentException e) {
            // Whatever was opened before the failure is closed, and the cause is rethrown wrapped
            // in PlayerException.
            close();
            throw new PlayerException(e);
        }
        this.state = OPENED;
        fire(PlaybackState.OPENED);
    }

    private static AudioInputStream decode(AudioInputStream encoded) {
        AudioFormat base = encoded.getFormat();
        // Same rate and channel count, 2 bytes per sample: a 44100 Hz stereo source gives 4-byte
        // frames at 44100 frames per second.
        AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, base.getSampleRate(), 16,
                base.getChannels(), base.getChannels() * 2, base.getSampleRate(), false);
        // AudioSystem throws IllegalArgumentException when no installed converter yields this
        // format; load catches it.
        return AudioSystem.getAudioInputStream(pcm, encoded);
    }

    /**
     * The decoded PCM through the effects. The decoders may read 0 bytes before their end, which
     * EffectInputStream would take for the end, so reading goes on until there are bytes.
     */
    private InputStream effectStream(AudioInputStream pcm) {
        EffectInputStream stream = new EffectInputStream(new FilterInputStream(pcm) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                int n;
                do {
                    n = super.read(b, off, len);
                } while (n == 0 && len > 0);
                return n;
            }
        });
        // The processor must be set before the first read, since EffectInputStream calls it on
        // every read.
        stream.setProcessor(this.effectsSwitch);
        return stream;
    }

    private SourceDataLine openLine(AudioFormat format) throws LineUnavailableException {
        SourceDataLine l = null;
        for (Mixer.Info info : AudioSystem.getMixerInfo()) {
            // The last mixer with a matching name wins; a null or unknown name matches none and
            // falls back to the default line.
            if (info.getName().equals(this.mixerName)) {
                l = AudioSystem.getSourceDataLine(format, info);
            }
        }
        if (l == null) {
            l = AudioSystem.getSourceDataLine(format);
        }
        // A fifth of a second of buffer keeps the views close to what is heard.
        l.open(format, Math.max(1, (int) (format.getFrameRate() / 5)) * format.getFrameSize());
        return l;
    }

    public synchronized void play() throws PlayerException {
        Playback started = null;
        switch (this.state) {
        case UNKNOWN:
            throw new PlayerException("Nothing opened to play");
        case STOPPED:
            // load sets state OPENED and fires OPENED, and a failure throws before any thread
            // starts.
            load(this.source);
            // fall through: the media is opened again from its start
        case OPENED:
            // Each opened input gets a new Playback thread, since a Thread can be started only
            // once.
            started = new Playback(this.input, this.line);
            this.player = started;
            this.line.start();
            this.state = PLAYING;
            break;
        case PAUSED:
            // State is set to PLAYING before notifyAll, so the woken awaitPlay loop sees it and
            // leaves.
            this.line.start();
            this.state = PLAYING;
            synchronized (this.pauseLock) {
                this.pauseLock.notifyAll();
            }
            break;
        default:
            // Already PLAYING: nothing is fired.
            return;
        }
        // The start is told before the first progress event.
        fire(PlaybackState.PLAYING);
        if (started != null) {
            // Started only after PLAYING was fired, while this method still holds the monitor.
            started.start();
        }
    }

    public synchronized void pause() throws PlayerException {
        // Only a playing media pauses. line.stop halts output, and the playback thread then waits
        // in awaitPlay before its next write.
        if (this.state == PLAYING) {
            this.state = PAUSED;
            this.line.stop();
            fire(PlaybackState.PAUSED);
        }
    }

    public synchronized void stop() {
        if (this.state == UNKNOWN) {
            // Nothing opened: stop fires nothing.
            return;
        }
        halt();
        close();
        // The line is closed, so the next play goes through load again from the start.
        this.state = STOPPED;
        fire(PlaybackState.STOPPED);
    }

    /** Goes to the position (milliseconds) of a local file; the state stays as it was. */
    public synchronized void seek(long millis) throws PlayerException {
        if (!(this.source instanceof File) || this.line == null) {
            throw new PlayerException("Only an opened local file can seek");
        }
        // A paused media also gets a new thread; its first write waits in awaitPlay until play
        // resumes it.
        boolean playing = this.state == PLAYING || this.state == PAUSED;
        halt();
        // halt closes the input only for streams, so a file's old input is closed here.
        closeQuietly(this.input);
        try {
            this.decoded = decode(AudioSystem.getAudioInputStream((File) this.source));
            AudioFormat format = this.decoded.getFormat();
            // Example: 1500 ms at 44100 frames per second with 4-byte frames is 66150 frames, or
            // 264600 bytes.
            long bytes = Math.round(millis * format.getFrameRate() / 1000) * format.getFrameSize();
            // The scratch size is a whole number of frames: 65536 for 4-byte frames, 65532 for
            // 6-byte ones.
            byte[] scratch = new byte[65536 / format.getFrameSize() * format.getFrameSize()];
            // PCM skips; the decoders (MP3, OGG, FLAC) are read past, as their skip loses the stream
            boolean pcm = this.mediaInfo.getFormat().getEncoding().toString().startsWith("PCM_");
            while (bytes > 0) {
                // Only PCM sources use skip. When skip is not tried or returns 0, a read takes its
                // place.
                long skipped = pcm ? this.decoded.skip(bytes) : 0;
                if (skipped <= 0) {
                    skipped = this.decoded.read(scratch, 0, (int) Math.min(scratch.length, bytes));
                    if (skipped < 0) {
                        // The position lies past the end; the new input starts at the end of the
                        // media.
                        break;
                    }
                }
                bytes -= skipped;
            }
        } catch (UnsupportedAudioFileException | IOException e) {
            throw new PlayerException(e);
        }
        // A new EffectInputStream means the effects tail is measured again at the new end.
        this.input = effectStream(this.decoded);
        this.frameBase = this.line.getLongFramePosition();
        if (playing) {
            this.player = new Playback(this.input, this.line);
            this.player.start();
        }
    }

    /** volume 0..1 */
    public void setVolume(float volume) throws PlayerException {
        // Applied to each sample in process; the value is not checked against 0..1.
        this.volume = volume;
    }

    /** balance -1 (left) .. 1 (right) */
    public void setBalance(float balance) throws PlayerException {
        // Example: balance 0.5 gives the left channel half the volume and the right the full
        // volume.
        this.balance = balance;
    }

    public int getState() {
        return this.state;
    }

    /** milliseconds, -1 when unknown (streams) */
    public long getDuration() {
        return this.duration;
    }

    public boolean isLocalFile() {
        // Also true when nothing is opened, since only a URL source counts as remote.
        return !(this.source instanceof URL);
    }

    public MediaInfo getMediaInfo() {
        return this.mediaInfo;
    }

    /** Ends the playback thread (without waiting for itself) and clears the line. */
    private void halt() {
        Playback p = this.player;
        // Clearing player first makes ended() for this thread return without closing or firing
        // EOM.
        this.player = null;
        if (p == null) {
            return;
        }
        p.running = false;
        // Wakes a thread that is waiting in awaitPlay, so it sees running false and leaves.
        synchronized (this.pauseLock) {
            this.pauseLock.notifyAll();
        }
        // A thread in a blocking read of a stream is freed by closing it.
        if (!(this.source instanceof File)) {
            closeQuietly(this.input);
        }
        // The flush discards queued audio, so a write blocked on a full line returns.
        this.line.flush();
        // halt can run on the playback thread itself, from a listener it called; joining itself
        // would only wait out the timeout.
        if (p != Thread.currentThread()) {
            try {
                p.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A second flush discards what the thread wrote after the first one.
        this.line.flush();
        silenceViews();
    }

    /** The views show silence once playback stops or ends. */
    private void silenceViews() {
        // 1024 zero samples; the line must still be open, since its sample rate is read.
        float[] silence = new float[1024];
        for (ColorGradient g : this.gradients) {
            g.write(silence, silence, silence.length, this.line.getFormat().getSampleRate());
        }
        this.spectrumSource.write(silence, silence.length, this.line.getFormat().getSampleRate());
    }

    private void close() {
        if (this.line != null) {
            // The line is closed before the input, and every field is nulled, so a later close
            // does nothing.
            this.line.close();
            this.line = null;
        }
        closeQuietly(this.input);
        this.input = null;
        this.decoded = null;
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // A failed close is only logged at debug level.
                logger.debug(e.getMessage(), e);
            }
        }
    }

    /** The decoder's properties (mp3spi, vorbisspi) and the radio's tags. */
    private Map properties() {
        AudioInputStream d = this.decoded;
        Map properties = new HashMap();
        if (d instanceof PropertiesContainer) {
            properties.putAll(((PropertiesContainer) d).properties());
        }
        // Stream tags go in last, so they replace decoder properties of the same name.
        properties.putAll(this.streamMetadata);
        return properties;
    }

    private void fire(PlaybackState playbackState) {
        // The properties are gathered once and shared by every listener of this event.
        Map properties = properties();
        for (PlayerListener listener : this.listeners) {
            // Listeners run one after another on the caller's thread, inside the monitor when
            // called from a synchronized method.
            new StateNotifier(this, playbackState, 0, properties, listener).run();
        }
    }

    /** The end of the media, on the playback thread. */
    private void ended(Playback p) {
        synchronized (this) {
            // A thread replaced by a seek, load or stop returns here.
            if (this.player != p) {
                return;
            }
            this.player = null;
            silenceViews();
            close();
            this.state = STOPPED;
        }
        // EOM is fired after the monitor is released.
        fire(PlaybackState.EOM);
    }

    /** Reads, processes and writes the PCM of one media until its end, a stop or a seek. */
    private final class Playback extends Thread {
        private final InputStream in;
        private final SourceDataLine out;
        /**
         * Cleared by halt; the thread checks it between reads, before writing and while paused.
         */
        volatile boolean running = true;

        Playback(InputStream in, SourceDataLine out) {
            super("MixerManager playback");
            // A daemon thread does not keep the JVM alive when playback is left running.
            setDaemon(true);
            this.in = in;
            this.out = out;
        }

        @Override
        public void run() {
            AudioFormat format = this.out.getFormat();
            int frameSize = format.getFrameSize();
            // a tenth of a second per progress event
            byte[] buffer = new byte[Math.max(BLOCK, (int) (format.getFrameRate() / 10)) * frameSize];
            float[] left = new float[buffer.length / frameSize];
            float[] right = new float[left.length];
            try {
                while (this.running) {
                    int n = 0;
                    int r = 0;
                    // Reads until the buffer is full or the input ends (r is -1). Each buffer is
                    // whole, so progress comes at an even pace.
                    while (n < buffer.length && (r = this.in.read(buffer, n, buffer.length - n)) >= 0) {
                        n += r;
                    }
                    // Trailing bytes of a partial frame are dropped: 17643 bytes with 4-byte
                    // frames become 17640.
                    n -= n % frameSize;
                    // A buffer read after halt is not written.
                    if (n > 0 && this.running) {
                        process(buffer, n, format, left, right);
                        write(buffer, n);
                        progress();
                    }
                    if (r < 0) {
                        // The last partial buffer has already been played.
                        break;
                    }
                }
                // Waits while paused and drains the line; if a pause came during the drain, the
                // loop waits again and drains what is left.
                while (this.running) {
                    awaitPlay();
                    this.out.drain();
                    if (MixerManager.this.state != PAUSED) {
                        break;
                    }
                }
            } catch (IOException e) {
                // halt closes stream inputs to free a blocked read, so exceptions after a stop are
                // expected and not logged.
                if (this.running) {
                    logger.error(e.getMessage(), e);
                }
            }
            if (this.running) {
                // Only a natural end fires EOM; a halted thread leaves without it.
                ended(this);
            }
        }

        private void awaitPlay() {
            synchronized (MixerManager.this.pauseLock) {
                // An interrupt ends the wait at once, paused or not.
                while (this.running && MixerManager.this.state == PAUSED) {
                    try {
                        MixerManager.this.pauseLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }

        private void write(byte[] buffer, int n) {
            int off = 0;
            while (off < n && this.running) {
                awaitPlay();
                // The line returns fewer bytes when it is stopped or flushed (pause, halt), so the
                // loop waits out a pause and writes the rest, or leaves once running is false.
                off += this.out.write(buffer, off, n - off);
            }
        }

        private void progress() {
            // Example: 88200 frames played since frameBase at 44100 frames per second give 2000
            // ms.
            long ms = (this.out.getLongFramePosition() - MixerManager.this.frameBase) * 1000
                    / (long) this.out.getFormat().getFrameRate();
            PlaybackEvent event = new PlaybackEvent(MixerManager.this, PlaybackState.PLAYING, ms, properties());
            for (PlayerListener listener : MixerManager.this.listeners) {
                listener.onPlaybackProgress(event);
            }
        }
    }

    /** The equalizer, the filter, volume and balance on 16-bit little-endian PCM; then the views. */
    private void process(byte[] buffer, int n, AudioFormat format, float[] left, float[] right) {
        int channels = format.getChannels();
        int frameSize = format.getFrameSize();
        int frames = n / frameSize;
        for (int i = 0; i < frames; i++) {
            int p = i * frameSize;
            // Little-endian: the high byte keeps its sign and the low byte is masked; -32768
            // becomes -1.0.
            left[i] = (short) ((buffer[p + 1] << 8) | (buffer[p] & 255)) / 32768f;
            // A mono frame has only 2 bytes, so its right channel is a copy of the left; with more
            // than two channels, only the first two are read and written back.
            right[i] = channels > 1 ? (short) ((buffer[p + 3] << 8) | (buffer[p + 2] & 255)) / 32768f : left[i];
        }
        // The equalizer always runs, on both channels.
        this.equalizer.process(left, right, frames);
        if (this.filterEnabled) {
            // Each channel on its own: the right one runs on the history kept in rightHistory.
            for (int start = 0; start < frames; start += BLOCK) {
                // One coefficient step per 128-frame block, shared by both channels, so they move
                // together.
                this.filter.smoothCoefficients();
                for (int c = 0; c < 2; c++) {
                    float[] x = c == 0 ? left : right;
                    for (int i = start; i < Math.min(frames, start + BLOCK); i++) {
                        x[i] = (float) this.filter.filter(x[i]);
                    }
                    // The swap after each channel makes the right pass run on rightHistory while
                    // the filter enters each block with the left history.
                    this.filter.swapHistory(this.rightHistory);
                }
            }
        }
        float b = this.balance;
        // Gains are min(1, 1∓b): balance -1 gives left full and right 0. In mono, only the volume
        // applies.
        float leftGain = channels > 1 ? this.volume * Math.min(1, 1 - b) : this.volume;
        float rightGain = this.volume * Math.min(1, 1 + b);
        for (int i = 0; i < frames; i++) {
            // The clamp keeps the rounded value within a short: 32767/32768 times 32768 is 32767,
            // and -1 gives -32768.
            left[i] = Math.max(-1, Math.min(32767 / 32768f, left[i] * leftGain));
            right[i] = Math.max(-1, Math.min(32767 / 32768f, right[i] * rightGain));
            int p = i * frameSize;
            short l = (short) Math.round(left[i] * 32768);
            buffer[p] = (byte) l;
            buffer[p + 1] = (byte) (l >> 8);
            if (channels > 1) {
                short r = (short) Math.round(right[i] * 32768);
                buffer[p + 2] = (byte) r;
                buffer[p + 3] = (byte) (r >> 8);
            } else {
                // In mono the views get the same processed signal on both sides.
                right[i] = left[i];
            }
        }
        float rate = format.getSampleRate();
        for (ColorGradient g : this.gradients) {
            g.write(left, right, frames, rate);
        }
        float[] mix = new float[frames];
        for (int i = 0; i < frames; i++) {
            // The spectrum is fed the average of the two channels; in mono this equals the channel
            // itself.
            mix[i] = (left[i] + right[i]) / 2;
        }
        this.spectrumSource.write(mix, frames, rate);
    }
}
