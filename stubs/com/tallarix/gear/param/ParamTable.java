/* Stand-in for the host program: a card's parameters. */
package com.tallarix.gear.param;

import java.util.Map;
import java.util.TreeMap;

public class ParamTable {
	private final Map<ObjectID, Param<?>> params = new TreeMap<ObjectID, Param<?>>();

	public ParamTable(Param<?>... params) {
		for (Param<?> p : params) {
			this.params.put(p.getOid(), p);
		}
	}

	/**
	 * @return the parameters in OID order; the stand-in has one order, whatever the flag
	 */
	public Param<?>[] getOrderedParams(boolean flag) {
		return params.values().toArray(new Param<?>[params.size()]);
	}
}
