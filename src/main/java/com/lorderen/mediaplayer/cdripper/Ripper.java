package com.lorderen.mediaplayer.cdripper;

import java.io.File;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Extracts the audio of one track of the disc in the drive to a WAV file (44.1 kHz, 16 bit,
 * stereo, as CD audio is). The tracks are the files of the folder named by the system property
 * "discid.folder", in name order.
 */
public final class Ripper {

	/**
	 * Rips a track.
	 *
	 * @param track the track number, counted from 1
	 * @param wavOut the WAV file to write
	 * @return true when the track was written
	 */
	public final boolean ripTrack(int track, File wavOut) {
		File[] tracks = new File(System.getProperty("discid.folder", "")).listFiles(new TrackFileFilter());
		if (tracks == null || track < 1 || track > tracks.length) {
			return false;
		}
		Arrays.sort(tracks);
		AudioFormat cdAudio = new AudioFormat(44100f, 16, 2, true, false);
		try (AudioInputStream in = AudioSystem.getAudioInputStream(tracks[track - 1])) {
			AudioFormat source = in.getFormat();
			AudioFormat pcm = new AudioFormat(source.getSampleRate(), 16, source.getChannels(),
					true, false);
			AudioInputStream out = AudioSystem.getAudioInputStream(pcm, in);
			if (!pcm.matches(cdAudio)) {
				out = AudioSystem.getAudioInputStream(cdAudio, out);
			}
			AudioSystem.write(out, AudioFileFormat.Type.WAVE, wavOut);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
