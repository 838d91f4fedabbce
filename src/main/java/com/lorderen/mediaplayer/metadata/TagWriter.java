package com.lorderen.mediaplayer.metadata;

import java.io.File;
import java.util.ArrayList;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.flac.metadatablock.MetadataBlockDataPicture;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.datatype.Artwork;
import org.jaudiotagger.tag.flac.FlacTag;
import org.jaudiotagger.tag.vorbiscomment.VorbisCommentTag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes the tags of a track into an audio file through jaudiotagger (MP3, FLAC, OGG...).
 */
public final class TagWriter {

	private static final Logger logger = LoggerFactory.getLogger(TagWriter.class);

	/**
	 * Writes the tags.
	 *
	 * @param file the audio file
	 * @param track the track values: title, track and disc number, composer, comment
	 * @param keepTag true edits the file's tag, false starts from an empty one
	 * @param cover the cover image, embedded when embedCover is set and it is not empty
	 * @param album the album values: artist, album, year, genre
	 * @param embedCover whether the cover is embedded
	 * @return true when the tags were written
	 */
	public final boolean writeTags(File file, TrackInfo track, boolean keepTag, byte[] cover,
			TrackInfo album, boolean embedCover) {
		try {
			AudioFile audioFile = AudioFileIO.read(file);
			if (!keepTag) {
				// jaudiotagger 2.0.3 makes no default tag for FLAC files: they get an empty FLAC tag.
				audioFile.setTag(audioFile.getTag() instanceof FlacTag
						? new FlacTag(VorbisCommentTag.createNewTag(), new ArrayList<MetadataBlockDataPicture>())
						: audioFile.createDefaultTag());
			}
			Tag tag = audioFile.getTagOrCreateAndSetDefault();
			set(tag, FieldKey.TITLE, track.getTrackTitle());
			set(tag, FieldKey.COMPOSER, track.getComposer());
			set(tag, FieldKey.COMMENT, track.getComment());
			if (track.getTrackNumber() > 0) {
				set(tag, FieldKey.TRACK, Integer.toString(track.getTrackNumber()));
			}
			if (track.getDiscNumber() > 0) {
				set(tag, FieldKey.DISC_NO, Integer.toString(track.getDiscNumber()));
			}
			set(tag, FieldKey.ARTIST, album.getArtistName());
			set(tag, FieldKey.ALBUM, album.getAlbum());
			set(tag, FieldKey.YEAR, album.getYear());
			set(tag, FieldKey.GENRE, album.getGenre());
			if (embedCover && cover.length > 0) {
				Artwork artwork = new Artwork();
				artwork.setBinaryData(cover);
				artwork.setMimeType("image/jpeg");
				tag.setField(artwork);
			}
			audioFile.commit();
			return true;
		} catch (Exception e) {
			logger.error("Can't write the tags of " + file, e);
			return false;
		}
	}

	private static void set(Tag tag, FieldKey key, String value) throws Exception {
		// Empty values are left out: the tag formats don't take empty fields.
		if (value != null && !value.isEmpty()) {
			tag.setField(key, value);
		}
	}
}
