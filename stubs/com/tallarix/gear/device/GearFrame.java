/* Stand-in for the host program: a frame of cards that the host is connected to. */
package com.tallarix.gear.device;

public class GearFrame {
	private final String name;
	private final String longName;
	private final String category;
	private final ConnectionSettings connectionSettings;
	private final boolean online;
	private final DeviceTable devices = new DeviceTable();

	public GearFrame(String name, String longName, String category, String address, int port, boolean online) {
		this.name = name;
		this.longName = longName;
		this.category = category;
		this.connectionSettings = new ConnectionSettings(address, port);
		this.online = online;
	}

	/**
	 * @return false: the stand-in host keeps its frames open while it runs
	 */
	public boolean isClosed() {
		return false;
	}

	public boolean isOnline() {
		return online;
	}

	public ConnectionSettings getConnectionSettings() {
		return connectionSettings;
	}

	public DeviceTable getDevices() {
		return devices;
	}

	public String getName() {
		return name;
	}

	public String getLongName() {
		return longName;
	}

	public String getCategory() {
		return category;
	}
}
