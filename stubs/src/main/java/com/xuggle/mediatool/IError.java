/*
 * Stand-in for Xuggler's error value (see ToolFactory): what readPacket returns at the end of the
 * input or on failure.
 */
package com.xuggle.mediatool;

public final class IError {

	private final String description;

	IError(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return description;
	}
}
