/* Stand-in for the host program: a frame's cards by slot. */
package com.tallarix.gear.device;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class DeviceTable implements Iterable<Device> {
	private final Map<Integer, Device> slots = new ConcurrentSkipListMap<Integer, Device>();

	public void add(Device device) {
		slots.put(device.getSlot(), device);
	}

	/**
	 * @return the card in the slot, or null for an empty slot
	 */
	public Device get(int slot) {
		return slots.get(slot);
	}

	public int size() {
		return slots.size();
	}

	public Iterator<Device> iterator() {
		return slots.values().iterator();
	}
}
