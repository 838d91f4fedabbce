package soundcard;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Stand-in for the sound card (a device this machine lacks): registered through
 * META-INF/services, it offers a playback mixer and a capture mixer.
 * System property {@code soundcard.out}: WAV file that receives what was played.
 * System property {@code soundcard.in}: WAV (or other readable audio) file the capture line
 * delivers; silence when none.
 */
public class CardProvider extends MixerProvider {

    private static final CardMixer PLAYBACK = new CardMixer(false);
    private static final CardMixer CAPTURE = new CardMixer(true);

    @Override
    public Mixer.Info[] getMixerInfo() {
        return new Mixer.Info[] { PLAYBACK.getMixerInfo(), CAPTURE.getMixerInfo() };
    }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (info == null || info.equals(PLAYBACK.getMixerInfo())) {
            return PLAYBACK;
        }
        if (info.equals(CAPTURE.getMixerInfo())) {
            return CAPTURE;
        }
        throw new IllegalArgumentException("Mixer " + info + " is not served by " + getClass().getName());
    }
}
