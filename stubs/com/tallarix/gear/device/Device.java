/* Stand-in for the host program: a card in a frame's slot, with its state, parameters, menus and external objects. */
package com.tallarix.gear.device;

import com.tallarix.gear.param.ObjectID;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParamTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Device {
	private final GearFrame frame;
	private final int slot;
	private final String baseName;
	private final String deviceName;
	private final boolean online;
	private volatile String error;
	private final ParamTable params;
	private final DeviceMenu statusMenu;
	private final DeviceMenu configMenu;
	private final Map<Integer, ExternalObject> externalObjects = new HashMap<Integer, ExternalObject>();
	private final List<DeviceListener> listeners = new CopyOnWriteArrayList<DeviceListener>();

	/**
	 * A card with no parameters, menus or external objects; error, when not null, is the status text of
	 * a card that is online but not initialized.
	 */
	public Device(GearFrame frame, int slot, String baseName, String deviceName, boolean online, String error) {
		this(frame, slot, baseName, deviceName, online, error, new ParamTable(), new DeviceMenu(), new DeviceMenu());
	}

	protected Device(GearFrame frame, int slot, String baseName, String deviceName, boolean online, String error,
			ParamTable params, DeviceMenu statusMenu, DeviceMenu configMenu, ExternalObject... externalObjects) {
		this.frame = frame;
		this.slot = slot;
		this.baseName = baseName;
		this.deviceName = deviceName;
		this.online = online;
		this.error = error;
		this.params = params;
		this.statusMenu = statusMenu;
		this.configMenu = configMenu;
		for (ExternalObject eo : externalObjects) {
			this.externalObjects.put(eo.getId(), eo);
		}
	}

	public GearFrame getFrame() {
		return frame;
	}

	public boolean isOnline() {
		return online;
	}

	public boolean isInitialized() {
		return error == null;
	}

	public String getStatusText() {
		return error == null ? "OK" : error;
	}

	public int getSlot() {
		return slot;
	}

	public String getBaseName() {
		return baseName;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getOwnerName() {
		return frame.getName();
	}

	public ParamTable getParams() {
		return params;
	}

	public DeviceMenu getStatusMenu() {
		return statusMenu;
	}

	public DeviceMenu getConfigMenu() {
		return configMenu;
	}

	/**
	 * @return the parameter with that OID, or null
	 */
	public Param<?> locateParam(ObjectID oid) {
		for (Param<?> p : params.getOrderedParams(false)) {
			if (p.getOid().equals(oid)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * @return the external object with that id, its bytes loaded from the card, or null; the stand-in
	 * has no use for the two flags
	 */
	public ExternalObject getExternalObject(int eoid, boolean unused1, boolean unused2) {
		ExternalObject eo = externalObjects.get(eoid);
		if (eo != null) {
			eo.load();
		}
		return eo;
	}

	/**
	 * Clears the error state and initializes the card again on a thread of its own, then tells each
	 * listener that the card changed.
	 */
	public void refreshAll() {
		Thread init = new Thread("Initialize slot " + slot) {
			@Override
			public void run() {
				error = null;
				for (DeviceListener listener : listeners) {
					listener.deviceChanged(Device.this);
				}
			}
		};
		init.setDaemon(true);
		init.start();
	}

	public void addDeviceListener(DeviceListener listener) {
		listeners.add(listener);
	}

	public void removeDeviceListener(DeviceListener listener) {
		listeners.remove(listener);
	}
}
