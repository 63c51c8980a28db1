/* Stand-in for the host program: an OGP card, which answers each packet sent to it with the same type and content. */
package com.tallarix.gear.device;

import com.tallarix.gear.ogp.OgpPacket;
import com.tallarix.gear.ogp.OgpRequest;
import com.tallarix.gear.param.ParamTable;

public class OgpDevice extends Device {
	/** The address the host sends from. */
	private static final int HOST_ADDRESS = 2;

	public OgpDevice(GearFrame frame, int slot, String baseName, String deviceName, ParamTable params,
			DeviceMenu statusMenu, DeviceMenu configMenu, ExternalObject... externalObjects) {
		super(frame, slot, baseName, deviceName, true, null, params, statusMenu, configMenu, externalObjects);
	}

	/**
	 * Sends the request to the card, at slot + 16.
	 * @return the card's reply from that address to the host's, with the request's type and content
	 */
	public OgpPacket send(OgpRequest request) {
		return new OgpPacket(HOST_ADDRESS, getSlot() + 16, request.getType(), request.getContent());
	}

	/**
	 * The stand-in host keeps no state that a reply would update.
	 */
	public void packetReceived(OgpPacket packet) {
	}
}
