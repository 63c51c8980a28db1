/*
 * Sets and shows the session's current use ID, which other commands apply as a prefix when their
 * own ID begins with ":". The argument goes through getIDParts with the session, and the parts it
 * returns are rejoined with ":" into the "usePrefix" session attribute; with no argument the
 * stored value is only shown.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;

public class CMDUse extends AbstractCommand implements ICommandHelp {
	public static final String CMD = "use";
	
	public String processCommand(ICommandSession session, String cmd) throws IOException {
		StringBuffer sb = new StringBuffer();
				
		String[] splitCommand = this.splitCommand(cmd);
		// A missing or blank argument leaves the stored prefix as it is, so "use" alone just
		// reports it.
		if (splitCommand.length > 1 && splitCommand[1].trim().length() > 0) {
			String[] idParts = this.getIDParts(session, splitCommand[1]);
			// If getIDParts returns null, the stored prefix becomes an empty string.
			if (idParts != null) {
				for (String part: idParts) {
					if (sb.length() > 0) {
						sb.append(":");
					}
					sb.append(part);
				}
			}
			
			session.getSessionAttributes().put("usePrefix", sb.toString());
		}
		// When the attribute is unset and get returns null, string concatenation prints it as
		// "null".
		return "current use: " + session.getSessionAttributes().get("usePrefix");
	}

	public String getBasicHelp() {
		return "use [id 1]:[id 2]:[id 3]:...\t-\tSet an automatic use ID for a frame and/or device and/or parameter to work with.";
	}
	
	public String getAdvancedHelp() {
		StringBuffer sb = new StringBuffer();
		sb.append("usage: " + this.getBasicHelp() + "\n");
        sb.append("Current use ID will be used as a prefix before a \":\" in other commands.\n");
		sb.append("To append an ID to the current use ID, use the format: \"use :[next ID]\".\n");
		sb.append("To specify a new ID completely, use the format: \"use [id]\"\n");
		sb.append("To see the currrent use ID, just type \"use\" with no arguments.\n");
		sb.append("The use ID is only applied with the ID component of a command begins with \":\".\n");
		sb.append("e.g. \"ldevice :\" will list the devices in frame with the current use ID.\n");
		sb.append("     \"ldevice 192.168.1.100\" will list the devices in the frame at IP 192.168.1.100 regardless of the current use ID.\n");
		return sb.toString();
	}
}
