/*
 * Immutable holder of two ints, read back through getFirst and getSecond; it has no setters.
 */
package com.lorderen.mediaplayer.recognizer.math;

public final class IntPair {
	private int second;
	private int first;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public final int getSecond() {
		return second;
	}

	public final int getFirst() {
		return first;
	}
}
