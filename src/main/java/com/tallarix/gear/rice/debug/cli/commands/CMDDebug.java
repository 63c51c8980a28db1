/*
 * Sends an OGP debug message to one device and returns the device's reply as text. The command
 * line is split into at most three whitespace-separated tokens. The second token is resolved into
 * frame and slot through the session prefix, and the device is looked up through the open frame
 * connections. Usage text is returned for a missing token or an unresolved device.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.OgpDevice;
import com.tallarix.gear.ogp.DebugCommand;
import com.tallarix.gear.ogp.OgpPacket;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;

/**
 * This command sends an OGP Debug packet to the requested device.  Arguments include
 * frame:slot command.
 *
 */
public class CMDDebug extends AbstractDeviceCommand implements ICommandHelp {
  
    /**
     * The text used to send this command
     */
    public final static String CMD = "debug";
    
    /**
     * @see ICommandProcessor#processCommand(ICommandSession, String)
     */
    public String processCommand(final ICommandSession session,
            final String cmd) throws IOException {
        final String[] splitCommand = splitCommand(cmd);
        // The split keeps at most three tokens, so a message with spaces stays whole in the third:
        // "debug F:3 set level 2" gives the message "set level 2". Fewer than three tokens means
        // there is no message to send.
        if (splitCommand==null || splitCommand.length <= 2) {
            return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
        }
        
        final String[] idParts = getIDParts(session,splitCommand.length>1?splitCommand[1]:""); //$NON-NLS-1$
        if (idParts.length < 2) {
            return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
        }
        // A negative slot or an unknown frame yields null here, while an offline device throws
        // instead of returning.
        final Device dev = getDevice(idParts[0], StringParseUtils.parseInt(idParts[1]));
        if (dev == null) {
            return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
        }
        
        // Only OGP devices can take the packet. Any other device type, or a send that brings back
        // no response, ends with null and prints nothing. A response is handed to the device's own
        // packet handling before its text is returned.
        if (dev instanceof OgpDevice) {
            String cmdValue = splitCommand[2].trim();
            OgpPacket rsp = ((OgpDevice)dev).send(new DebugCommand(cmdValue));
            if (rsp != null) {
                ((OgpDevice)dev).packetReceived(rsp);
                return rsp.toString();
            }
        }
            
        return null;
    }
    
    /**
     * @see ICommandHelp#getBasicHelp()
     */
    public String getBasicHelp() {
        // This text is also the tail of every usage message returned for bad input.
        return "debug [frame]:[slot] [message]" + //$NON-NLS-1$
            "\t-\tSend an OGP Debug message to a device";
    }
    
    /**
     * @see ICommandHelp#getAdvancedHelp()
     */
    public String getAdvancedHelp() {
        final StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder("usage: ").append(getBasicHelp()).append("\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("frame"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-IP Address of the frame"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("slot"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-Slot of the device"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("message"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-The debug message to send"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        return sb.toString();
    }
}
