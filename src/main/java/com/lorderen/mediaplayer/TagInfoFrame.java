package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.metadata.AudioMetadata;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.util.AppUtils;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Shows the tags and the format of a playlist entry as its AudioMetadata reads them, one
 * name and value a row. Without an entry, or when no reader takes it, only the location shows.
 */
final class TagInfoFrame extends JFrame {

	final JTable table;

	TagInfoFrame(PlaylistEntry entry) {
		AudioMetadata info = entry == null ? null : entry.getInfo();
		String location = entry == null ? "" : entry.getLocation();
		String[][] rows;
		if (info == null) {
			rows = new String[][] { { "Location", location } };
		} else {
			rows = new String[][] {
					{ "Title", info.getTitle() },
					{ "Artist", info.getArtist() },
					{ "Album", info.getAlbum() },
					{ "Year", info.getYear() },
					{ "Genre", info.getGenre() },
					{ "Track", info.getTrackNumber() },
					{ "Comment", info.getComment() },
					{ "Copyright", info.getCopyright() },
					{ "Type", info.getEncodingType() },
					{ "Format", info.getFormat() },
					{ "Sample rate", info.getSampleRate() + " Hz" },
					{ "Channels", info.getChannelMode() },
					{ "Bitrate", info.getBitrate() + " kbps" },
					{ "Duration", PlaylistEntry.formatSeconds(Math.max(0, info.getDuration())) },
					{ "Size", info.getFileSize() < 0 ? "" : info.getFileSize() + " bytes" },
					{ "Location", location } };
		}
		table = new JTable(rows, new String[] { "Tag", "Value" });
		table.setEnabled(false);
		add(new JScrollPane(table), BorderLayout.CENTER);
		setTitle("Tag info");
		setIconImages(AppUtils.getAppIcons());
		setSize(380, 339);
		setLocationRelativeTo(null);
	}
}
