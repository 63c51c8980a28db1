/* Stand-in for the host program: its debug report, printed on standard output. */
package com.tallarix.gear.device.debug;

public class DebugInfoFactory {
	private static final IDebugInfo INFO = new IDebugInfo() {
		public void reportMessage(String message) {
			System.out.println(message);
		}
	};

	public static IDebugInfo getDebugInfo() {
		return INFO;
	}
}
