/* Stand-in for the host program: what a card tells the parts that listen to it. */
package com.tallarix.gear.device;

public interface DeviceListener {
	public void statusChanged(Device device);
	public void deviceChanged(Device device);
	public void deviceClosed(Device device);
}
