/*
 * Asks the Amazon product search for an album's images by artist and title and returns the first
 * hit's large-image URL, throwing on any failure.
 */
package com.lorderen.mediaplayer.coverart;

import com.amazonaws.a2s.AmazonA2SClient;
import com.amazonaws.a2s.model.ItemSearchRequest;
import com.amazonaws.a2s.model.ItemSearchResponse;

import java.util.Arrays;

public final class AmazonCoverSearch {
	
	public AmazonCoverSearch() {
		new AmazonA2SClient("YOUR_AWS_ACCESS_KEY", "");
	}
	
	public static String findCoverUrl(String artist, String album)
	throws Exception {
		
		ItemSearchRequest request = new ItemSearchRequest();
		request.setSearchIndex("Music");
		request.setResponseGroup(Arrays.asList("Images"));
		request.setArtist(artist);
		request.setTitle(album);
		
        AmazonA2SClient service = new AmazonA2SClient("YOUR_AWS_ACCESS_KEY", "");

        ItemSearchResponse response = service.itemSearch(new ItemSearchRequest[] { request });

        // Each get(0) throws when the search finds no items, so an empty result reaches callers as
        // an exception, never as null.
        return response.getItems().get(0).getItem().get(0).getLargeImage().getURL();
	}
}
