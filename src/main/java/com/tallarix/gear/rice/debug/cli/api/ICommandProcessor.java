package com.tallarix.gear.rice.debug.cli.api;

import java.io.IOException;

public interface ICommandProcessor {
	/**
	 * Processes a CLI command
	 * @param session the CLI command session
	 * @param cmd The command string
	 * @return the command response (or null)
	 * @throws IOException
	 */
	public String processCommand(ICommandSession session, String cmd) throws IOException;
}
