/* Stand-in for the host program: one menu of a card, listing parameter OIDs. */
package com.tallarix.gear.param;

import java.util.Arrays;
import java.util.List;

public class OidMenu {
	private final List<ObjectID> oids;

	public OidMenu(ObjectID... oids) {
		this.oids = Arrays.asList(oids);
	}

	public List<ObjectID> getOids() {
		return oids;
	}
}
