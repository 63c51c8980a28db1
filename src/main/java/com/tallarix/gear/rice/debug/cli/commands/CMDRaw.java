/*
 * Sends a hand-built packet to one device and prints the reply. The command's ID token goes
 * through getIDParts with the session to give a frame and slot, and the device found there must be
 * an OgpDevice. The first payload token is the message type and the rest become body bytes, all
 * read as hexadecimal. These are wrapped in a PacketOgpRequest so the device's normal send call
 * can carry them, and any reply is also handed to the device's packetReceived before it is
 * printed.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.OgpDevice;
import com.tallarix.gear.ogp.OgpPacket;
import com.tallarix.gear.ogp.OgpRequest;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;

public class CMDRaw extends AbstractDeviceCommand implements ICommandHelp {
	public static final String CMD = "raw";
	
	/**
	 * Adapts a ready-made packet to the request type that send accepts; getContent returns the
	 * packet's bytes instead of building new ones.
	 */
	public static class PacketOgpRequest extends OgpRequest {
		private OgpPacket packet;
		public PacketOgpRequest(OgpPacket packet) {
			// Only the message type is taken from the packet; the second argument is fixed at
			// zero.
			super(packet.getType(), 0);
			this.packet = packet;
		}
		public byte[] getContent() {
			return packet.getContent();
		}
	}
	
	public String processCommand(ICommandSession session, String cmd) throws IOException {
		String[] splitCommand = this.splitCommand(cmd);
		if (splitCommand != null) {
			String[] idParts = this.getIDParts(session, (splitCommand.length > 1 ? splitCommand[1] : "" ));
			// A non-empty slot and a third token holding the payload are both required, or the
			// usage text is returned.
			if (idParts.length > 1 && idParts[1].length() > 0 && splitCommand.length > 2) {
								
				Device dev = getDevice(idParts[0], StringParseUtils.parseInt(idParts[1]));
				
				if (dev instanceof OgpDevice) {
				
					// For example, "4A 00 05" gives type 0x4A and body {0x00, 0x05}; a token that
					// is not hexadecimal throws NumberFormatException out of this method.
					String[] cmdValues = splitCommand[2].split("\\s+");
					int type = Integer.parseInt(cmdValues[0], 16);
					
					byte[] bodyBytes = new byte[cmdValues.length - 1];
					for (int i=0; i<cmdValues.length-1; i++) {
						// The cast keeps only the low eight bits, so "1FF" becomes 0xFF.
						bodyBytes[i] = (byte) Integer.parseInt(cmdValues[i+1], 16);
					}
					
					OgpPacket pack = new OgpPacket(dev.getSlot()+16, 2, type, bodyBytes);
					
					OgpPacket rsp = ((OgpDevice)dev).send(new PacketOgpRequest(pack));
					if (rsp != null) {
						((OgpDevice)dev).packetReceived(rsp);
						return rsp.toString();
					}
					// With no reply, the packet that was sent is echoed instead.
					return "Raw Send: " + pack;
				}
			}
		}
		
		return "usage: " + getBasicHelp();
	}
	
	public String getBasicHelp() {
		return "raw [frame]:[slot] [msg type] [byte 1] [byte 2] ...\t-\tSet the value(s) of a parameter";
	}
	
	public String getAdvancedHelp() {
		StringBuffer sb = new StringBuffer();
		sb.append("usage: " + this.getBasicHelp() + "\n");
        sb.append("frame\t-IP Address of the frame\n");
        sb.append("slot\t-Slot of the device\n");
        sb.append("msg type\t-The OGP message type in 2-character hexadecimal e.g. 4A\n");
        sb.append("byte(s)\t-The bytes to make up the contents of an OGP message in 2-character hexadecimal e.g. 0B\n");
        sb.append("Example: To send a param set request with a value of 2 to INT16 parameter with OID 0x0521 in the current device\n");
        sb.append("        \t raw : 4A 00 05 21 02 00 02");
		return sb.toString();
	}
}
