/* Stand-in for the host program: an OGP packet between the host and a card. */
package com.tallarix.gear.ogp;

public class OgpPacket {
	private final int destination;
	private final int source;
	private final int type;
	private final byte[] content;

	public OgpPacket(int destination, int source, int type, byte[] content) {
		this.destination = destination;
		this.source = source;
		this.type = type;
		this.content = content.clone();
	}

	public int getType() {
		return type;
	}

	public byte[] getContent() {
		return content.clone();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("OGP packet to ").append(destination).append(" from ").append(source);
		sb.append(String.format(" type %02X:", type));
		for (byte b : content) {
			sb.append(String.format(" %02X", b & 0xFF));
		}
		return sb.toString();
	}
}
