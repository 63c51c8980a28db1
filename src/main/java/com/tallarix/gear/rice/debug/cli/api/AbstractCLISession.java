/*
 * Holds a per-session command table and attribute map and dispatches each input line. The built-in
 * words echo, quit and help are handled here; any other line is looked up by its lowercased first
 * token and passed whole to the registered processor. The table keeps insertion order, which sets
 * the order of the general help listing. Subclasses supply line input and output through readLine
 * and writeLine, and override close to end the session.
 */
package com.tallarix.gear.rice.debug.cli.api;

import com.tallarix.gear.rice.debug.cli.commands.AbstractCommand;
import com.tallarix.gear.rice.debug.cli.commands.CMDDebug;
import com.tallarix.gear.rice.debug.cli.commands.CMDDownloadEO;
import com.tallarix.gear.rice.debug.cli.commands.CMDListDevices;
import com.tallarix.gear.rice.debug.cli.commands.CMDListFrames;
import com.tallarix.gear.rice.debug.cli.commands.CMDListParams;
import com.tallarix.gear.rice.debug.cli.commands.CMDParamDesc;
import com.tallarix.gear.rice.debug.cli.commands.CMDRaw;
import com.tallarix.gear.rice.debug.cli.commands.CMDRefreshDevice;
import com.tallarix.gear.rice.debug.cli.commands.CMDSetParam;
import com.tallarix.gear.rice.debug.cli.commands.CMDStatus;
import com.tallarix.gear.rice.debug.cli.commands.CMDUse;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractCLISession extends AbstractCommand implements ICommandSession, ICommandHelp {
	private Map<String, Object> sessionAttributes = new HashMap<String, Object>();
	/**
	 * Insertion order drives the help listing; registering an existing name again replaces its
	 * processor but keeps its place.
	 */
	private Map<String, ICommandProcessor> commandRegistry = new LinkedHashMap<String, ICommandProcessor>();
	private boolean echoOn = false;

	protected void installCommands() {
		registerCommandProcessor("use", new CMDUse());
		registerCommandProcessor("lframe", new CMDListFrames());
		registerCommandProcessor("ldevice", new CMDListDevices());
		registerCommandProcessor("lparam", new CMDListParams());
		registerCommandProcessor("gparam", new CMDParamDesc());
		registerCommandProcessor("sparam", new CMDSetParam());
		registerCommandProcessor("download", new CMDDownloadEO());
		registerCommandProcessor("raw", new CMDRaw());
		registerCommandProcessor("debug", new CMDDebug());
		registerCommandProcessor("refresh", new CMDRefreshDevice());
		registerCommandProcessor("status", new CMDStatus());
	}

	public AbstractCLISession() {
		installCommands();
	}

	/**
	 * Does nothing here; processCommand calls it on quit, so quit only takes effect through a
	 * subclass override.
	 */
	public void close() {

	}

	@Override
	public String getUsePrefix() {
		// Any stored object is turned to text with toString; when no prefix is set, the result is
		// an empty string.
		Object attrib = getSessionAttributes().get(ATTR_USE_PREFIX);
		if (attrib != null) {
			return attrib.toString();
		}
		return "";
	}

	@Override
	public Map<String, Object> getSessionAttributes() {
		return sessionAttributes;
	}

	@Override
	public void registerCommandProcessor(String cmd, ICommandProcessor p) {
		commandRegistry.put(cmd, p);

	}

	@Override
	public void unregisterCommandProcessor(String cmd, ICommandProcessor p) {
		// The entry is dropped only when the stored processor is the same instance as p; a
		// different one is put back, and re-inserting it moves that command to the end of the help
		// listing.
		ICommandProcessor old = commandRegistry.remove(cmd);
		if (old != null && old != p) {
			commandRegistry.put(cmd, old);
		}

	}

	@Override
	public String processCommand(ICommandSession session, String cmd) throws IOException {
		if (cmd == null || cmd.trim().length() == 0) {
			return null;
		}
		cmd = cmd.trim();
		// Matching happens after trimming and lowercasing, so "ECHO ON" works, but "echo  on" with
		// two spaces does not match here.
		if ("echo on".equals(cmd.toLowerCase())) {
			echoOn = true;
			return null;
		}

		if ("echo off".equals(cmd.toLowerCase())) {
			echoOn = false;
			return null;
		}

		if ("quit".equals(cmd.toLowerCase())) {
			close();
			return null;
		}

		// Echo is written before dispatch, and the built-in words above are never echoed.
		if (echoOn) {
			writeLine(cmd);
		}

		String[] splitCMD = splitCommand(cmd);
		if (splitCMD == null || splitCMD.length == 0) {
			return null;
		}

		// Only the first token is lowercased for lookup; the processor still receives the whole
		// trimmed line in its original case.
		splitCMD[0] = splitCMD[0].toLowerCase();

		if ("?".equals((splitCMD[0].trim())) || "help".equals((splitCMD[0].trim()))) {
			if (splitCMD.length > 1 && splitCMD[1].trim().length() > 0) {
				// The argument is not lowercased, so "help LPARAM" finds no entry and returns "No
				// help available for LPARAM", the same reply as for a processor without help.
				ICommandProcessor p = commandRegistry.get(splitCMD[1].trim());
				if (p instanceof ICommandHelp) {
					return ((ICommandHelp) p).getAdvancedHelp();
				} else {
					return "No help available for " + splitCMD[1];
				}
			} else {
				return getAdvancedHelp();
			}
		}

		ICommandProcessor p = commandRegistry.get(splitCMD[0].trim());
		if (p == null) {
			return "Unknown command: " + splitCMD[0];
		}
		// The caller's session is passed on, not this object, so commands act on whichever session
		// invoked the dispatch.
		return p.processCommand(session, cmd);
	}

	@Override
	public String getBasicHelp() {
		return null;
	}

	@Override
	public String getAdvancedHelp() {
		StringBuffer sb = new StringBuffer();

		sb.append("Welcome to the openGear Command Line Interface (CLI)\n");
		sb.append("Most commands consist of 3 parts:\n");
		sb.append("\t1.  Command name   \tAvailable commands listed below\n");
		sb.append("\t2.  ID Part        \tConsists of colon-separated frame IP, slot number, and OID\n");
		sb.append("\t3.  Command options\tAdditional options (depending on the command)\n");
		sb.append("e.g. >lparam 192.168.1.100:6 Reference\n");
		sb.append(
				"      Will list the parameters in slot 6 of the frame at IP 192.168.1.100 with \"Reference\" in names.\n");
		sb.append("      \"lparam\" was the command\n");
		sb.append("      \"192.168.1.100:6\" was the ID Part\n");
		sb.append("      \"Reference\" was the command option\n");
		sb.append(
				"To avoid typing the complete ID for each command, an ID prefix can be defined with the \"use\" command.\n");
		sb.append("The ID prefix will be applied to any ID that begins with a colon.\n");
		sb.append("e.g.\t\"use 192.168.1.100:6\"\n");
		sb.append("    \t\"lparam :\"\n");
		sb.append("Is the equivalent to \"lparam 192.168.1.100:6:\"\n\n");
		sb.append("Additional help is available for each command by typing \"help [cmd]\"\n\n");
		sb.append("\tAvailable Commands\n");
		sb.append("\t==================\n");

		for (Map.Entry<String, ICommandProcessor> entry : commandRegistry.entrySet()) {
			if (entry.getValue() instanceof ICommandHelp) {
				sb.append(((ICommandHelp) entry.getValue()).getBasicHelp() + "\n");
			} else {
				sb.append(entry.getKey() + "\n");
			}
		}
		// The built-in words are not in the table, so they are listed by hand after the registered
		// commands.
		sb.append("echo [on]/[off]\t-\t Echo commands\n");
		sb.append("help [cmd]\t-\tHelp for a specific command\n");
		sb.append("help\t-\tThis message\n");
		sb.append("quit\t-\tTerminate this session\n");
		return sb.toString();

	}

}
