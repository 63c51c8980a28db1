/* Stand-in for the host program: where the host's components report what they do. */
package com.tallarix.gear.device.debug;

public interface IDebugInfo {
	public void reportMessage(String message);
}
