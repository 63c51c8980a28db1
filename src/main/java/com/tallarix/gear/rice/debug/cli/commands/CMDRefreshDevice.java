/*
 * Re-initializes one device through refreshAll and, when -w is given off the Swing event thread,
 * blocks until the device reports a change or closes. The wait uses this command object's monitor:
 * the listener is added and refreshAll is called while the caller holds it, and the listener takes
 * the same monitor before removing itself and calling notifyAll. Because wait releases the
 * monitor, a notification from another thread can only be delivered once the caller is already
 * waiting.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.DeviceListener;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;

import javax.swing.SwingUtilities;

public class CMDRefreshDevice extends AbstractDeviceCommand implements ICommandHelp {
	public static final String CMD = "refresh";
	
	public String processCommand(ICommandSession session, String cmd) throws IOException {
		String[] splitCommand = this.splitCommand(cmd);
		if (splitCommand != null) {
			String[] idParts = this.getIDParts(session, (splitCommand.length > 1 ? splitCommand[1] : "" ));
			if (idParts.length >= 2	) {
				Device dev = getDevice(idParts[0], StringParseUtils.parseInt(idParts[1]));
				if (dev != null) {
					// Holding the lock from registration through the wait means a change reported
					// during refreshAll cannot notify before the wait begins and be lost.
					synchronized (this) {
						boolean wait = false;
						// Waiting is never done on the event dispatch thread, because blocking it
						// would stall the Swing interface; "-w" is matched anywhere in the third
						// token.
						if (!SwingUtilities.isEventDispatchThread() && splitCommand.length > 2 && splitCommand[2].contains("-w")) {
							wait = true;
							dev.addDeviceListener(new DeviceListener() {
								public void statusChanged(Device device) {}
								public void deviceChanged(Device device) {
									synchronized (CMDRefreshDevice.this) {
										// Removing the listener makes it fire at most once per
										// refresh.
										device.removeDeviceListener(this);
										CMDRefreshDevice.this.notifyAll();
									}
								}
								public void deviceClosed(Device device) {
				            		synchronized (CMDRefreshDevice.this) {
				    					device.removeDeviceListener(this);
				            			CMDRefreshDevice.this.notifyAll();
				            		}
								}
							});
						}
						dev.refreshAll();
						if (wait) {
							try {
								wait();
							}
							catch (InterruptedException e) {}
						}
					}
				}
				// Null is returned even when no device exists at that frame and slot, so the
				// caller sees no message in that case.
				return null;
			}
		}
				
		return "usage: " + getBasicHelp();
	}

	public String getBasicHelp() {
		String wString = null;
		// The -w option is listed only on threads where processCommand would honour it.
		if (!SwingUtilities.isEventDispatchThread()) {
			wString = " [-w]";
		}
		else {
			wString = "";
		}
		return "refresh [frame]:[slot]" + wString + "\t-\tClear any error states and re-initialize this device.";
	}
	
	public String getAdvancedHelp() {
		StringBuffer sb = new StringBuffer();
		sb.append("usage: " + this.getBasicHelp() + "\n");
        sb.append("frame\t-IP Address of the frame\n");
        sb.append("slot\t-Slot of the device\n");
		if (!SwingUtilities.isEventDispatchThread()) {
			sb.append("-w\t-Wait for the device to initialize before continuing (not available in Debug Console)\n");
		}
		sb.append("Clear any error states and re-initialize this device.");
		return sb.toString();
	}	
}
