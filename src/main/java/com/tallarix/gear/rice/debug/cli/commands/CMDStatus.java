/*
 * Reports one device's state in a single line, checking the frame before the device. Only an
 * online device in an online frame yields its own status text, and an ID that cannot be resolved
 * or names no device gives the usage text.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;

public class CMDStatus extends AbstractDeviceCommand implements ICommandHelp {
	public static final String CMD = "status";
	
	public String processCommand(ICommandSession session, String cmd) throws IOException {
		String[] splitCommand = this.splitCommand(cmd);
		if (splitCommand != null) {
			String[] idParts = this.getIDParts(session, (splitCommand.length > 1 ? splitCommand[1] : "" ));
			if (idParts.length >= 2	) {
				
				Device dev = getDevice(idParts[0], StringParseUtils.parseInt(idParts[1]));
				if (dev != null) {
					// A device with no frame skips the frame check; a device that is online in an
					// offline frame still reports "FRAME OFFLINE".
					if (dev.getFrame() != null && !dev.getFrame().isOnline()) {
						return "FRAME OFFLINE";
					}
					else if (!dev.isOnline()) {
						return "OFFLINE";
					}
					
					// The text comes from the device itself, so its wording depends on the Device
					// implementation.
					return dev.getStatusText();
				}
			}
		}
		
		return "usage: " + getBasicHelp();
	}

	public String getBasicHelp() {
		return "status [frame]:[slot]\t-\tGet the status of the device";
	}
	
	public String getAdvancedHelp() {
		StringBuffer sb = new StringBuffer();
		sb.append("usage: " + this.getBasicHelp() + "\n");
        sb.append("frame\t-IP Address of the frame\n");
        sb.append("slot\t-Slot of the device\n");
		sb.append("Get the status of the device.");
		return sb.toString();
	}	
}
