package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Amazon Associates item search response (com.amazonaws.a2s, not served). */
public class ItemSearchResponse {

    private final List<Items> items = new ArrayList<Items>();

    /** One Items per request sent. */
    public List<Items> getItems() {
	return items;
    }
}
