/*
 * Prints one row per known frame to the session with category, address, port, name and online
 * state. A filter text can limit the rows to frames whose long name contains it. Rows go straight
 * to the session and the method returns null. Usage text is returned only when the command string
 * itself is null.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.gear.dashlight.DashboardSettings;
import com.tallarix.gear.device.GearFrame;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;
import java.util.Collection;

/**
 * Lists all available frames, optionally filtered by frame name.
 *
 */
public class CMDListFrames extends AbstractDeviceCommand implements ICommandHelp {
    
    /**
     * The text used to send this command
     */
    public final static String CMD = "lframe";
    
    /**
     * @see ICommandProcessor#processCommand(ICommandSession, String)
     */
    public String processCommand(final ICommandSession session,
            final String cmd) throws IOException {
        final String[] splitCommand = splitCommand(cmd);
        if (splitCommand != null) { 
            String nameFilter = null;
            if (splitCommand.length>1) { 
                // The filter is everything after the first space, not the split token, so a name
                // with spaces is kept whole: "lframe Rack A" filters on "Rack A".
                nameFilter = cmd.substring(cmd.indexOf(" ")).trim(); //$NON-NLS-1$
            }
            final DashboardSettings settings = DashboardSettings.getFrameConnectionManager();
            if (settings==null) {
                // Without a connection manager or a frame collection nothing is written, not even
                // the header, and null is returned.
                return null;
            }
            final Collection<GearFrame> frames = settings.getFrames();
            if (frames==null) {
                return null;
            }
            session.writeLine("Listing openGear Frames"); //$NON-NLS-1$
            session.writeLine("   CATEGORY   \t ADDRESS \t  PORT  \t     FRAME NAME     \tSTATE"); //$NON-NLS-1$
            session.writeLine("   ========   \t ======= \t  ====  \t     ==========     \t====="); //$NON-NLS-1$
            
            for (GearFrame frame : frames) {
                final String longName = frame.getLongName();
                // Matching is a case-sensitive substring test on the long name, while the row
                // shows the short name. A blank filter keeps every frame.
                if (nameFilter==null||nameFilter.trim().length()==0||longName.contains(nameFilter)) {
                    // Address and port come from the frame's connection settings, read with the
                    // same keys that the frame lookup compares against.
                    session.writeLine(new StringBuilder(String.valueOf(frame.getCategory())).append("\t").append(frame.getConnectionSettings().getSetting("address")).append( //$NON-NLS-1$
                        "\t  ").append(frame.getConnectionSettings().getSetting("port")). //$NON-NLS-1$
                        append("\t ").append(frame.getName()). //$NON-NLS-1$
                        append("\t").append(frame.isOnline()?" ONLINE":" OFFLINE").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            return null;
        }
        
        return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
    }
    
    /**
     * @see ICommandHelp#getBasicHelp()
     */
    public String getBasicHelp() {
        return "lframe [frame name]" + //$NON-NLS-1$
            "\t-\tList all frames connected to DashBoard"; //$NON-NLS-1$
    }
    
    /**
     * @see ICommandHelp#getAdvancedHelp()
     */
    public String getAdvancedHelp() {
        final StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder("usage: ").append(getBasicHelp()).append("\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("Use name as a filter.\n"); //$NON-NLS-1$
        sb.append("Show frame category, IP Address, name, and connection state."); //$NON-NLS-1$
        return sb.toString();
    }
}
