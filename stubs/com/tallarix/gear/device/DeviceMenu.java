/* Stand-in for the host program: a card's status or config menu, made of OID menus. */
package com.tallarix.gear.device;

import com.tallarix.gear.param.OidMenu;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class DeviceMenu implements Iterable<OidMenu> {
	private final List<OidMenu> menus;

	public DeviceMenu(OidMenu... menus) {
		this.menus = Arrays.asList(menus);
	}

	public Iterator<OidMenu> iterator() {
		return menus.iterator();
	}
}
