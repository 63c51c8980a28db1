package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.gear.rice.debug.cli.api.ICommandProcessor;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

/**
 * Represents an abstract command
 *
 */
public abstract class AbstractCommand implements ICommandProcessor {
    
    /**
     * Split the command string.
     * @param cmd the command to split
     * @return the parts, or null if cmd is null
     */
    public String[] splitCommand(String cmd) {
        if (cmd == null)
            return null;
        return cmd.split("\\s+", 3);
    }
    
    /**
     * Parse the frame/slot/oid string into its component parts using the proper prefix where necessary
     * @param session the active session (for grabbing the correct prefix)
     * @param idComponent the IP/slot component of the command
     * @return the split id component, split by :
     */
    public String[] getIDParts(ICommandSession session, String idComponent) {
        // A leading colon means the frame was left out, so the session prefix supplies it; ":3"
        // becomes the prefix followed by ":3".
        if (idComponent.startsWith(":")) {
            idComponent = session.getUsePrefix() + idComponent;
        } else if (idComponent.trim().length() == 0) {
            // With no id at all, the session prefix alone is used.
            return session.getUsePrefix().split(":");
        }
        return idComponent.split(":");
    }
}
