/* Stand-in for the host program: a request the host sends to a card, of one packet type. */
package com.tallarix.gear.ogp;

public class OgpRequest {
	private final int type;

	/**
	 * @param flags the host's request flags; the stand-in has no use for them
	 */
	public OgpRequest(int type, int flags) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * @return the packet's content; none unless a request overrides it
	 */
	public byte[] getContent() {
		return new byte[0];
	}
}
