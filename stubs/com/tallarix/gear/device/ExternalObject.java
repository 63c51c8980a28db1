/* Stand-in for the host program: an object a card offers, such as a file, loaded from the card when asked for. */
package com.tallarix.gear.device;

public class ExternalObject {
	private final int id;
	private final boolean file;
	private final byte[] onCard;
	private volatile byte[] loaded;

	public ExternalObject(int id, boolean file, byte[] onCard) {
		this.id = id;
		this.file = file;
		this.onCard = onCard.clone();
	}

	public int getId() {
		return id;
	}

	public boolean isFile() {
		return file;
	}

	/**
	 * @return the loaded bytes, or null once invalidated until the card loads them again
	 */
	public byte[] getData() {
		return loaded;
	}

	void load() {
		if (loaded == null) {
			loaded = onCard.clone();
		}
	}

	/**
	 * Drops the loaded bytes.
	 */
	public void invalidate() {
		loaded = null;
	}
}
