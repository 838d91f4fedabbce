package com.amazonaws.a2s.model;

/** Stand-in for an Amazon Associates item image (com.amazonaws.a2s, not served). */
public class Image {

    private String url;

    public String getURL() {
	return url;
    }

    public void setURL(String url) {
	this.url = url;
    }
}
