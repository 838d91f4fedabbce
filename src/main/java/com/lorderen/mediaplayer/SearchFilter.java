package com.lorderen.mediaplayer;

import com.lorderen.mediaplayer.search.SearchCriteria;
import com.lorderen.mediaplayer.playlist.PlaylistEntry;
import com.lorderen.mediaplayer.metadata.AudioMetadata;

final class SearchFilter implements SearchCriteria {
	
	private PlaylistView owner;
	
	SearchFilter(PlaylistView owner) {
		this.owner = owner;
	}

	/**
	 * True when the lowercased search text appears anywhere in title, artist, album, genre and
	 * year joined without separators. A term can span two fields, and empty search text matches
	 * every track.
	 */
	public final boolean matches(Object value) {
		
		PlaylistEntry track = (PlaylistEntry) value;
		StringBuilder builder = new StringBuilder();
		AudioMetadata info = track.getInfo();
		// A stream no reader takes has no info (PlaylistEntry.getInfo gives null): its name is searched.
		if (info == null) {
			return track.getName().toLowerCase().contains(owner.searchText.toLowerCase());
		}

		// The title as the row shows it: the entry's name where the tags give none.
		builder.append(track.getTitle())
			.append(info.getArtist())
			.append(info.getAlbum())
			.append(info.getGenre())
			.append(info.getYear());

		String target = builder.toString().toLowerCase();
		String query = owner.searchText.toLowerCase();
		return target.contains(query);
	}
}
