/*
 * Holds only the search index, response groups, artist and title that the stub client sends.
 */
package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Amazon Associates item search request (com.amazonaws.a2s, not served). */
public class ItemSearchRequest {

    private String searchIndex;
    private List<String> responseGroup = new ArrayList<String>();
    private String artist;
    private String title;

    public String getSearchIndex() {
	return searchIndex;
    }

    public void setSearchIndex(String searchIndex) {
	this.searchIndex = searchIndex;
    }

    public List<String> getResponseGroup() {
	return responseGroup;
    }

    public void setResponseGroup(List<String> responseGroup) {
	this.responseGroup = responseGroup;
    }

    public String getArtist() {
	return artist;
    }

    public void setArtist(String artist) {
	this.artist = artist;
    }

    public String getTitle() {
	return title;
    }

    public void setTitle(String title) {
	this.title = title;
    }
}
