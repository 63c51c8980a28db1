/* Stand-in for the host program: reads a typed OID. */
package com.tallarix.gear.param;

import com.tallarix.common.connection.util.StringParseUtils;

public class OIDUtils {
	/**
	 * @return the OID written in decimal or as 0x..., or null for other text
	 */
	public static ObjectID getFrom(String text) {
		try {
			int id = StringParseUtils.parseInt(text);
			return id < 0 || id > 0xFFFF ? null : new ObjectID(id);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
