/* Stand-in for the host program: writes a card's file object to a stream. */
package com.tallarix.gear.ogp;

import com.tallarix.gear.device.ExternalObject;

import java.io.IOException;
import java.io.OutputStream;

public class ExternalObjectSaver {
	/** The host setting, as a system property, that turns off the cache of loaded objects. */
	public static final String CACHE_DISABLED = "eo-cache-disabled";
	private final ExternalObject object;

	public static class UnsupportedObjectException extends Exception {
		private static final long serialVersionUID = 1L;

		public UnsupportedObjectException(String message) {
			super(message);
		}
	}

	public ExternalObjectSaver(ExternalObject object) throws UnsupportedObjectException {
		if (!object.isFile()) {
			throw new UnsupportedObjectException("External object " + object.getId() + " is not a file");
		}
		this.object = object;
	}

	public void writeDataToStream(OutputStream out) throws IOException {
		out.write(object.getData());
		out.flush();
	}

	public boolean isCacheDisabled() {
		return Boolean.getBoolean(CACHE_DISABLED);
	}
}
