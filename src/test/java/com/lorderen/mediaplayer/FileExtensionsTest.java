package com.lorderen.mediaplayer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorderen.mediaplayer.util.formats.FileExtensions;
import com.xuggle.mediatool.IMediaReader;
import com.xuggle.mediatool.ToolFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileExtensionsTest {

	@Test
	void converterWritesEveryOfferedFormat(@TempDir Path dir) throws Exception {
		AudioFormat format = new AudioFormat(44100, 16, 2, true, false);
		byte[] pcm = new byte[17640]; // 0.1 s
		File wav = dir.resolve("in.wav").toFile();
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / 4),
				AudioFileFormat.Type.WAVE, wav);
		for (String extension : FileExtensions.INSTANCE.getSupportedFormats()) {
			// as ConvertThread re-encodes a ripped track
			File out = dir.resolve("out" + extension).toFile();
			IMediaReader reader = ToolFactory.makeReader(wav.getPath());
			reader.addListener(ToolFactory.makeWriter(out.getPath(), reader));
			while (reader.readPacket() == null);
			assertTrue(out.length() > 0, extension);
		}
	}
}
