package com.amazonaws.a2s.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Amazon Associates items found for one request (com.amazonaws.a2s, not served). */
public class Items {

    private final List<Item> item = new ArrayList<Item>();

    public List<Item> getItem() {
	return item;
    }
}
