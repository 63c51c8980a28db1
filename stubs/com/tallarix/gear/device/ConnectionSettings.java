/* Stand-in for the host program: where a frame is reached, by the setting names "address" and "port". */
package com.tallarix.gear.device;

import java.util.HashMap;
import java.util.Map;

public class ConnectionSettings {
	private final Map<String, String> settings = new HashMap<String, String>();

	public ConnectionSettings(String address, int port) {
		settings.put("address", address);
		settings.put("port", String.valueOf(port));
	}

	public String getSetting(String name) {
		return settings.get(name);
	}
}
