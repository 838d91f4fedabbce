/*
 * Stand-in for NativeBass's Bass (the BASS audio library and its BASS_FX add-on), written in Java
 * over javax.sound.
 */
package jouvieje.bass;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

import jouvieje.bass.callbacks.RECORDPROC;
import jouvieje.bass.callbacks.SYNCPROC;
import jouvieje.bass.structures.BASS_3DVECTOR;
import jouvieje.bass.structures.HMUSIC;
import jouvieje.bass.structures.HRECORD;
import jouvieje.bass.structures.HSAMPLE;
import jouvieje.bass.structures.HSTREAM;
import jouvieje.bass.structures.HSYNC;
import jouvieje.bass.utils.Pointer;

/**
 * Files and memory WAVs are decoded to 16-bit PCM through AudioSystem (the mp3/ogg/flac providers
 * on the class path included), channels are played through SourceDataLines, recording reads a
 * TargetDataLine. Positions and lengths are in bytes of that PCM. MOD music has no decoder here,
 * so BASS_MusicLoad fails as BASS does for a file it cannot load. Device -1 is the default output,
 * 0 the "no sound" device (channels advance at the real rate without output). Only the functions
 * the programs call are here.
 */
public final class Bass {

    private static final int SAMPLE_MONO = 2;
    private static final int FX_FREESOURCE = 0x10000;
    private static final int ATTRIB_VOL = 2;
    private static final int ATTRIB_TEMPO = 0x10000;
    private static final int ATTRIB_REVERSE_DIR = 0x11000;
    private static final int INPUT_OFF = 0x10000;
    private static final int INPUT_ON = 0x20000;
    private static final int INPUT_TYPE_WAVE = 0x8000000;

    private static final Map<Integer, Object> HANDLES = new HashMap<Integer, Object>();
    private static int nextHandle = 1;
    private static boolean initialized;
    static volatile boolean noSound;
    static volatile float distanceFactor = 1;
    static volatile float rolloffFactor = 1;
    static volatile float dopplerFactor = 1;
    private static float[] newFactors;

    private static List<Mixer.Info> inputs;
    private static boolean[] inputOn;
    private static float[] inputVolumes;
    private static float masterVolume = 1;

    private Bass() {
    }

    private static synchronized int nextHandle() {
        return nextHandle++;
    }

    private static synchronized void store(int handle, Object o) {
        HANDLES.put(handle, o);
    }

    /** a stream or sample channel over the PCM; its handle */
    private static int open(Pcm pcm, int flags) {
        int h = nextHandle();
        store(h, new PcmChannel(h, flags, pcm));
        return h;
    }

    private static synchronized Object lookUp(int handle) {
        return HANDLES.get(handle);
    }

    private static Channel channel(int handle) {
        Object o = lookUp(handle);
        return o instanceof Channel ? (Channel) o : null;
    }

    private static synchronized List<Channel> channels() {
        List<Channel> list = new ArrayList<Channel>();
        for (Object o : HANDLES.values()) {
            if (o instanceof Channel) {
                list.add((Channel) o);
            }
        }
        return list;
    }

    // ---- device

    public static boolean BASS_Init(int device, int freq, int flags, Pointer win, Pointer clsid) {
        synchronized (Bass.class) {
            if (initialized) {
                return false;
            }
        }
        // Unlike BASS, which opens the device at freq, this stub only checks that a 16-bit stereo
        // line at freq is supported. It ignores flags, win and clsid, and takes any device other
        // than 0 as the default output, where BASS opens that numbered device.
        if (device != 0 && !AudioSystem.isLineSupported(
                new DataLine.Info(SourceDataLine.class, new AudioFormat(freq, 16, 2, true, false)))) {
            return false;
        }
        synchronized (Bass.class) {
            initialized = true;
            noSound = device == 0;
        }
        return true;
    }

    /** stops and frees every stream, sample and tempo stream; recording goes on */
    public static boolean BASS_Free() {
        List<Channel> all;
        synchronized (Bass.class) {
            if (!initialized) {
                return false;
            }
            initialized = false;
            all = channels();
            for (Channel c : all) {
                HANDLES.remove(c.handle);
            }
        }
        for (Channel c : all) {
            c.stop();
        }
        return true;
    }

    private static synchronized boolean isInitialized() {
        return initialized;
    }

    // ---- streams, music, samples

    private static Pcm decode(AudioInputStream in, File file) throws Exception {
        long frames = -1;
        AudioFormat.Encoding e = in.getFormat().getEncoding();
        if (!e.equals(AudioFormat.Encoding.PCM_SIGNED) && !e.equals(AudioFormat.Encoding.PCM_UNSIGNED)
                && !e.equals(AudioFormat.Encoding.PCM_FLOAT)) {
            AudioFileFormat aff = file == null ? null : AudioSystem.getAudioFileFormat(file);
            Object duration = aff == null ? null : aff.properties().get("duration");
            if (duration instanceof Long) {
                frames = (long) ((Long) duration * (double) in.getFormat().getSampleRate() / 1e6);
            } else if (in.getFrameLength() > 0) {
                frames = in.getFrameLength();
            }
        }
        return new Pcm(in, frames);
    }

    public static HSTREAM BASS_StreamCreateFile(boolean mem, String file, long offset, long length, int flags) {
        if (!isInitialized()) {
            return null;
        }
        // offset, length and mem are ignored in this stub and the whole file is read from its
        // start, whereas BASS starts at offset and stops after length bytes when length is not 0.
        try {
            File f = new File(file);
            return new HSTREAM(open(decode(AudioSystem.getAudioInputStream(f), f), flags));
        } catch (Exception e) {
            return null;
        }
    }

    /** a stream from a file held in memory: length bytes of buffer from offset */
    public static HSTREAM BASS_StreamCreateFile(boolean mem, ByteBuffer buffer, long offset, long length, int flags) {
        if (!isInitialized() || buffer == null) {
            return null;
        }
        try {
            byte[] bytes = new byte[(int) length];
            ByteBuffer view = buffer.duplicate();
            view.clear();
            view.position((int) offset);
            view.get(bytes);
            AudioInputStream in = AudioSystem.getAudioInputStream(new ByteArrayInputStream(bytes));
            return new HSTREAM(open(decode(in, null), flags));
        } catch (Exception e) {
            return null;
        }
    }

    /** no MOD/XM/IT/S3M decoder is served here: fails as BASS does for a file it cannot load */
    public static HMUSIC BASS_MusicLoad(boolean mem, String file, long offset, int length, int flags, int freq) {
        return null;
    }

    public static boolean BASS_StreamFree(HSTREAM handle) {
        return handle != null && free(handle.asInt());
    }

    public static boolean BASS_MusicFree(HMUSIC handle) {
        return handle != null && free(handle.asInt());
    }

    private static boolean free(int handle) {
        Channel c;
        synchronized (Bass.class) {
            c = channel(handle);
            if (c == null) {
                return false;
            }
            HANDLES.remove(handle);
            if (c instanceof TempoChannel && (c.flags & FX_FREESOURCE) != 0) {
                HANDLES.remove(((TempoChannel) c).source.handle);
            }
        }
        c.stop();
        return true;
    }

    /** loads a whole file as a sample (mixed down to mono with BASS_SAMPLE_MONO; 3D needs mono) */
    public static HSAMPLE BASS_SampleLoad(boolean mem, String file, long offset, int length, int max, int flags) {
        if (!isInitialized()) {
            return null;
        }
        try {
            File f = new File(file);
            Pcm pcm = decode(AudioSystem.getAudioInputStream(f), f);
            pcm.decodeTo(Long.MAX_VALUE);
            if ((flags & SAMPLE_MONO) != 0) {
                pcm = pcm.mono();
            }
            if ((flags & Channel.SAMPLE_3D) != 0 && pcm.format.getChannels() != 1) {
                return null;
            }
            return new HSAMPLE(open(pcm, flags));
        } catch (Exception e) {
            return null;
        }
    }

    /** the sample's channel (one per sample here: its own handle), or 0 */
    public static int BASS_SampleGetChannel(HSAMPLE sample, boolean onlyNew) {
        return sample != null && channel(sample.asInt()) != null ? sample.asInt() : 0;
    }

    // ---- channels

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel c = channel(handle);
        return c != null && c.play(restart);
    }

    public static boolean BASS_ChannelPause(int handle) {
        Channel c = channel(handle);
        return c != null && c.pause();
    }

    public static boolean BASS_ChannelStop(int handle) {
        Object o = lookUp(handle);
        if (o instanceof Recording) {
            ((Recording) o).stop();
            return true;
        }
        return o instanceof Channel && ((Channel) o).stop();
    }

    /** 0 stopped (or a decoding channel at its end), 1 playing, 3 paused */
    public static int BASS_ChannelIsActive(int handle) {
        Channel c = channel(handle);
        return c == null ? Channel.STOPPED : c.isActive();
    }

    /**
     * mode is ignored here, as it is by GetPosition and SetPosition, so values are always bytes.
     * BASS gives bytes only for BASS_POS_BYTE (0) and other units for its other modes.
     */
    public static long BASS_ChannelGetLength(int handle, int mode) {
        Channel c = channel(handle);
        return c == null ? -1 : c.length();
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Object o = lookUp(handle);
        if (o instanceof Recording) {
            return ((Recording) o).position();
        }
        return o instanceof Channel ? ((Channel) o).position() : -1;
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel c = channel(handle);
        return c != null && c.setPosition(pos);
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double seconds) {
        Channel c = channel(handle);
        return c == null ? -1 : (long) (seconds * c.format.getSampleRate()) * c.format.getFrameSize();
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long bytes) {
        Channel c = channel(handle);
        return c == null ? -1 : bytes / (double) c.format.getFrameSize() / c.format.getSampleRate();
    }

    /**
     * Peak levels (0 to 32767), left in the low word and right in the high word: of the block
     * being played, or for a decoding channel of its next 20 ms, which this decodes (-1 at the end).
     */
    public static int BASS_ChannelGetLevel(int handle) {
        Channel c = channel(handle);
        return c == null ? -1 : c.getLevel();
    }

    /** type 0 (POS: param is the byte position) or 2 (END), optionally with 0x40000000 (MIXTIME) */
    public static HSYNC BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Pointer user) {
        Channel c = channel(handle);
        // Only the low 24 bits are kept, so the flag bits do not reach the Sync: BASS honours the
        // one-time and mixtime flags, and this stub does not. Any type other than POS or END gives
        // null here, while BASS serves many more.
        int t = type & 0xffffff;
        if (c == null || proc == null || (t != Channel.SYNC_POS && t != Channel.SYNC_END)) {
            return null;
        }
        HSYNC sync = new HSYNC(nextHandle());
        synchronized (c) {
            c.syncs.add(new Channel.Sync(t, param, proc, user, sync));
        }
        return sync;
    }

    public static boolean BASS_ChannelRemoveSync(int handle, HSYNC sync) {
        Channel c = channel(handle);
        if (c == null || sync == null) {
            return false;
        }
        synchronized (c) {
            for (Channel.Sync s : c.syncs) {
                if (s.handle.asInt() == sync.asInt()) {
                    c.syncs.remove(s);
                    return true;
                }
            }
        }
        return false;
    }

    /** volume (2), tempo (0x10000) of a tempo stream, direction (0x11000) of a reverse stream */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel c = channel(handle);
        if (c == null) {
            return false;
        }
        synchronized (c) {
            if (attrib == ATTRIB_VOL) {
                c.volume = Math.max(0, Math.min(1, value));
            } else if (attrib == ATTRIB_TEMPO && c instanceof TempoChannel) {
                ((TempoChannel) c).tempo = Math.max(-95, Math.min(5000, value));
            } else if (attrib == ATTRIB_REVERSE_DIR && c instanceof PcmChannel) {
                ((PcmChannel) c).direction = value < 0 ? -1 : 1;
            } else {
                return false;
            }
        }
        return true;
    }

    public static boolean BASS_ChannelGetAttribute(int handle, int attrib, FloatBuffer value) {
        Channel c = channel(handle);
        if (c == null) {
            return false;
        }
        float v;
        synchronized (c) {
            if (attrib == ATTRIB_VOL) {
                v = c.volume;
            } else if (attrib == ATTRIB_TEMPO && c instanceof TempoChannel) {
                v = ((TempoChannel) c).tempo;
            } else if (attrib == ATTRIB_REVERSE_DIR && c instanceof PcmChannel) {
                v = ((PcmChannel) c).direction;
            } else {
                return false;
            }
        }
        value.put(value.position(), v);
        return true;
    }

    // ---- BASS_FX

    /** a stream playing a decoding stream backwards from its end (direction attribute -1) */
    public static HSTREAM BASS_FX_ReverseCreate(int handle, float decodeBlock, int flags) {
        // decodeBlock is ignored in this stub, whereas BASS_FX decodes the source in blocks of
        // that many seconds.
        Channel c = channel(handle);
        if (!(c instanceof PcmChannel) || !c.isDecode()) {
            return null;
        }
        Pcm pcm = ((PcmChannel) c).pcm;
        pcm.decodeTo(Long.MAX_VALUE);
        int h = nextHandle();
        PcmChannel reverse = new PcmChannel(h, flags, pcm);
        reverse.direction = -1;
        reverse.seek(pcm.length());
        store(h, reverse);
        if ((flags & FX_FREESOURCE) != 0) {
            synchronized (Bass.class) {
                HANDLES.remove(handle);
            }
        }
        return new HSTREAM(h);
    }

    /** a stream whose tempo (BASS_ATTRIB_TEMPO) can change, over a decoding stream */
    public static HSTREAM BASS_FX_TempoCreate(int handle, int flags) {
        Channel c = channel(handle);
        if (c == null || !c.isDecode()) {
            return null;
        }
        int h = nextHandle();
        store(h, new TempoChannel(h, flags, c));
        return new HSTREAM(h);
    }

    public static int BASS_FX_TempoGetSource(HSTREAM handle) {
        Channel c = handle == null ? null : channel(handle.asInt());
        return c instanceof TempoChannel ? ((TempoChannel) c).source.handle : 0;
    }

    // ---- 3D

    /** distance (units per metre), rolloff and doppler factors; negative leaves one unchanged */
    public static boolean BASS_Set3DFactors(float distance, float rolloff, float doppler) {
        synchronized (Bass.class) {
            float[] f = newFactors != null ? newFactors : new float[] { distanceFactor, rolloffFactor, dopplerFactor };
            newFactors = new float[] { distance < 0 ? f[0] : distance, rolloff < 0 ? f[1] : rolloff,
                    doppler < 0 ? f[2] : doppler };
        }
        return true;
    }

    public static boolean BASS_ChannelSet3DPosition(int handle, BASS_3DVECTOR pos, BASS_3DVECTOR orient, BASS_3DVECTOR vel) {
        // orient is ignored in this stub, whereas BASS uses a channel's orientation for its sound
        // cone.
        Channel c = channel(handle);
        if (c == null || (c.flags & Channel.SAMPLE_3D) == 0) {
            return false;
        }
        c.set3D(pos == null ? null : new float[] { pos.getX(), pos.getY(), pos.getZ() },
                vel == null ? null : new float[] { vel.getX(), vel.getY(), vel.getZ() });
        return true;
    }

    /** puts the 3D factors and positions set since the last call into effect */
    public static void BASS_Apply3D() {
        synchronized (Bass.class) {
            if (newFactors != null) {
                distanceFactor = newFactors[0];
                rolloffFactor = newFactors[1];
                dopplerFactor = newFactors[2];
                newFactors = null;
            }
        }
        for (Channel c : channels()) {
            c.apply3D();
        }
    }

    // ---- recording

    /** the recording device: its inputs are the capture mixers javax.sound offers */
    public static boolean BASS_RecordInit(int device) {
        // device is ignored in this stub, where BASS opens the recording device of that number,
        // with -1 as the default.
        List<Mixer.Info> found = new ArrayList<Mixer.Info>();
        DataLine.Info line = new DataLine.Info(TargetDataLine.class, new AudioFormat(44100, 16, 2, true, false));
        for (Mixer.Info m : AudioSystem.getMixerInfo()) {
            if (AudioSystem.getMixer(m).isLineSupported(line)) {
                found.add(m);
            }
        }
        synchronized (Bass.class) {
            if (inputs != null || found.isEmpty()) {
                return false;
            }
            inputs = found;
            inputOn = new boolean[found.size()];
            inputVolumes = new float[found.size()];
            Arrays.fill(inputOn, true);
            Arrays.fill(inputVolumes, 1);
            masterVolume = 1;
        }
        return true;
    }

    public static boolean BASS_RecordFree() {
        List<Recording> all = new ArrayList<Recording>();
        synchronized (Bass.class) {
            if (inputs == null) {
                return false;
            }
            inputs = null;
            for (Object o : new ArrayList<Object>(HANDLES.values())) {
                if (o instanceof Recording) {
                    all.add((Recording) o);
                    HANDLES.remove(((Recording) o).handle.asInt());
                }
            }
        }
        for (Recording r : all) {
            r.stop();
        }
        return true;
    }

    public static synchronized String BASS_RecordGetInputName(int input) {
        return inputs != null && input >= 0 && input < inputs.size() ? inputs.get(input).getName() : null;
    }

    /** the input's flags (0x10000 when off, type "wave" in the top byte); its volume into the buffer */
    public static synchronized int BASS_RecordGetInput(int input, FloatBuffer volume) {
        if (inputs == null || input < -1 || input >= inputs.size()) {
            return -1;
        }
        if (volume != null) {
            volume.put(volume.position(), input < 0 ? masterVolume : inputVolumes[input]);
        }
        return input < 0 ? 0 : (inputOn[input] ? 0 : INPUT_OFF) | INPUT_TYPE_WAVE;
    }

    /** input -1 is the master; flags 0x10000 off, 0x20000 on, 0 unchanged; volume -1 unchanged */
    public static synchronized boolean BASS_RecordSetInput(int input, int flags, float volume) {
        if (inputs == null || input < -1 || input >= inputs.size()) {
            return false;
        }
        if (input < 0) {
            if (volume >= 0) {
                masterVolume = Math.min(1, volume);
            }
            return true;
        }
        if ((flags & INPUT_OFF) != 0) {
            inputOn[input] = false;
        } else if ((flags & INPUT_ON) != 0) {
            inputOn[input] = true;
        }
        if (volume >= 0) {
            inputVolumes[input] = Math.min(1, volume);
        }
        return true;
    }

    static synchronized float inputVolume(int input) {
        return inputs == null || !inputOn[input] ? 0 : inputVolumes[input] * masterVolume;
    }

    /** records 16-bit PCM at freq and chans from the first input that is on */
    public static HRECORD BASS_RecordStart(int freq, int chans, int flags, RECORDPROC proc, Pointer user) {
        Mixer.Info mixer;
        int input = 0;
        synchronized (Bass.class) {
            if (inputs == null) {
                return null;
            }
            while (input < inputs.size() - 1 && !inputOn[input]) {
                input++;
            }
            mixer = inputs.get(input);
        }
        try {
            // flags are ignored and samples are always 16-bit here. BASS can also record 8-bit or
            // floating-point samples, or start paused, when its flags ask for it.
            AudioFormat format = new AudioFormat(freq, 16, chans, true, false);
            TargetDataLine line = AudioSystem.getTargetDataLine(format, mixer);
            line.open(format);
            HRECORD h = new HRECORD(nextHandle());
            store(h.asInt(), new Recording(h, line, input, proc, user));
            return h;
        } catch (Exception e) {
            return null;
        }
    }
}
