package com.amazonaws.a2s.model;

/** Stand-in for an Amazon Associates item (com.amazonaws.a2s, not served): its large image. */
public class Item {

    private Image largeImage;

    public Image getLargeImage() {
	return largeImage;
    }

    public void setLargeImage(Image largeImage) {
	this.largeImage = largeImage;
    }
}
