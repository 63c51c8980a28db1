package com.tallarix.gear.rice.debug.cli.api;

public interface ICommandHelp {
	/**
	 * Provides a very brief summary of what this command does 	Typically: 1 lines 
	 * CR/LF Allowed	
	 * @return The help text or null
	 */
	public String getBasicHelp();
	/**
	 * Provides slightly more details about what this function does.	
	 * Typically 1-10 lines CR/LF Allowed	
	 * @return The help text or null
	 */
	public String getAdvancedHelp();
}
