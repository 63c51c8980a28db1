/* Stand-in for the host program: number parsing for typed IDs and values. */
package com.tallarix.common.connection.util;

public class StringParseUtils {
	/**
	 * @return the decimal number, or the hexadecimal one after 0x or 0X, with an optional leading minus
	 * @throws NumberFormatException for any other text
	 */
	public static int parseInt(String text) {
		String sign = text.startsWith("-") ? "-" : "";
		String digits = text.substring(sign.length());
		int radix = 10;
		if (digits.startsWith("0x") || digits.startsWith("0X")) {
			digits = digits.substring(2);
			radix = 16;
		}
		if (digits.startsWith("-") || digits.startsWith("+")) {
			throw new NumberFormatException("For input string: \"" + text + "\"");
		}
		return Integer.parseInt(sign + digits, radix);
	}
}
