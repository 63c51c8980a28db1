/* Stand-in for the host program: a debug message for a card, as text in a packet of the stand-in's debug type. */
package com.tallarix.gear.ogp;

import java.nio.charset.StandardCharsets;

public class DebugCommand extends OgpRequest {
	/** The packet type the stand-in uses for debug messages. */
	public static final int DEBUG_TYPE = 0x7E;
	private final String message;

	public DebugCommand(String message) {
		super(DEBUG_TYPE, 0);
		this.message = message;
	}

	@Override
	public byte[] getContent() {
		return message.getBytes(StandardCharsets.US_ASCII);
	}
}
