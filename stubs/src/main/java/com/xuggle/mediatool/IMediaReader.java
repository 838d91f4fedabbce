/*
 * Stand-in for Xuggler's com.xuggle.mediatool.IMediaReader (see ToolFactory).
 */
package com.xuggle.mediatool;

public interface IMediaReader {

	/** Hands every packet read from now on, and the end of the input, to the writer. */
	void addListener(IMediaWriter writer);

	/**
	 * Reads the next packet of PCM and passes it to the writers. Returns null while packets remain,
	 * and an IError at the end of the input (after the writers have finished their files) or on
	 * failure.
	 */
	IError readPacket();
}
