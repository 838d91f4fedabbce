package com.lorderen.mediaplayer.metadata;

import com.lorderen.mediaplayer.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.UnsupportedAudioFileException;

import org.apache.commons.io.FilenameUtils;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.AudioHeader;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;

// Extract metadata from a file using the jAudioTagger API, or from a URL using the Java Sound API

public final class AudioFileInfo extends AudioInfo {
    // The sample size for the audio data in bits
    private int sampleSizeBits = -1;

    // Extracts the metadata from the file
    @Override
    public final void readFile(File file) throws IOException, UnsupportedAudioFileException {
        // Every Throwable is rethrown unchanged through sneakyThrow, so IOException and
        // UnsupportedAudioFileException leave readFile as declared.
        try {
            // Set the file size
            size = file.length();
            file.getPath();
            // Set the title equal to the file basename - It doesn't show the file extension
            title = FilenameUtils.getBaseName(file.getName());

            // Catch possible file Exceptions
            try {
                // Read the file
                AudioFile audioFile = AudioFileIO.read(file);
                // Extract the audio header
                AudioHeader header = audioFile.getAudioHeader();
                // Obtain audio file info data
                if (header != null) {
                    // Get the file type
                    encodingType = header.getEncodingType();
                    // Get the format
                    format = header.getFormat();
                    // Get the sampling rate
                    header.getSampleRate();
                    sampleRate = header.getSampleRateAsNumber();
                    // Get the bitrate
                    bitrate = header.getBitRate();
                    bitrateKbps = header.getBitRateAsNumber();
                    // Get the duration
                    duration = header.getTrackLength();
                    // Get the channels
                    channelMode = header.getChannels();
                }
                // Extract the tag
                Tag tag = audioFile.getTag();
                // Read the tag fields
                if (tag != null) {
                    // Get the title
                    title = AppUtils.isNullOrEmpty(tag.getFirst(FieldKey.TITLE)) ? title : tag.getFirst(FieldKey.TITLE);
                    // Get the author
                    author = tag.getFirst(FieldKey.ARTIST);
                    // Get the album
                    album = tag.getFirst(FieldKey.ALBUM);
                    // Get the year
                    year = tag.getFirst(FieldKey.YEAR);
                    // Get the genre
                    genre = tag.getFirst(FieldKey.GENRE);
                    // Get the track number
                    trackNumber = tag.getFirst(FieldKey.TRACK);
                    // Get the comment
                    comment = tag.getFirst(FieldKey.COMMENT);
                    // Get the cover art
                    coverArt = tag.getFirstArtwork();
                }

            } catch (CannotReadException e) {
                // Read and access failures become IOException, while tag and frame failures become
                // UnsupportedAudioFileException, the same pair readUrl declares.
                throw new IOException(e);

            } catch (TagException e) {
                throw new UnsupportedAudioFileException(e.getMessage());

            } catch (ReadOnlyFileException e) {
                throw new IOException(e);

            } catch (InvalidAudioFrameException e) {
                throw new UnsupportedAudioFileException(e.getMessage());
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw is only there so the compiler sees that the
            // method ends here.
            throw sneakyThrow(thrown);
        }
    }

    // Read the URL file info
    @Override
    public final void readUrl(URL url) throws IOException, UnsupportedAudioFileException {
        // Get audio file info
        AudioFileFormat format = AudioInfo.fileFormat(url);
        // Set the enconding type
        encodingType = format.getType().toString();
        // Get the audio format
        AudioFormat audioFormat = format.getFormat();
        // Set the number of channels
        channels = audioFormat.getChannels();
        // Set the sample rate
        sampleRate = (int) audioFormat.getSampleRate();
        // Set the sample size bits
        sampleSizeBits = audioFormat.getSampleSizeInBits();
        audioFormat.getFrameSize();
        // Estimate the bitrate in Kbps
        bitrateKbps = Math.round(sampleSizeBits * sampleRate * channels / 1000);
    }

    // Get the format name to be displayed inside a Tooltip
    @Override
    public final String getFormatName() {
        StringBuilder builder = new StringBuilder();

        builder.append("<html><b>Encoding Type: </b>");
        builder.append(getEncodingType().toUpperCase());

        builder.append("<br><b>Format: </b>").append(getFormat());

        builder.append("<br><b>Sampling rate: </b>");
        builder.append(getSampleRate()).append(" Hz");

        builder.append("<br><b>Bitrate: </b>");
        builder.append(getBitrate()).append(" Kbps");

        builder.append("<br><b>Channels: </b>");
        builder.append(getChannelMode());

        // Get the file size
        if (size != -1L) {
            builder.append("<br><b>Size: </b>");
            builder.append(AppUtils.formatSize(size));
        }

        builder.append("</html>");

        return builder.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is never checked at runtime, so the original throwable
        // propagates as is. T is inferred as RuntimeException at the call site, so callers need no
        // throws clause.
        throw (T) thrown;
    }
}
