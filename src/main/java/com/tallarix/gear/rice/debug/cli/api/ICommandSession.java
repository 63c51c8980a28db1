package com.tallarix.gear.rice.debug.cli.api;

import java.io.IOException;
import java.util.Map;

public interface ICommandSession extends ICommandProcessor {
	public static final String ATTR_USE_PREFIX = "usePrefix";
	/**
	 * convenience method to lookup the attribute {@link #ATTR_USE_PREFIX}
	 * @return the string or "" if not set
	 */
	public String getUsePrefix();
	public Map<String, Object> getSessionAttributes();
	public String readLine() throws IOException;
	public void writeLine(String ln) throws IOException;
	public void registerCommandProcessor(String cmd, ICommandProcessor p) ;
	public void unregisterCommandProcessor(String cmd, ICommandProcessor p) ;
}
