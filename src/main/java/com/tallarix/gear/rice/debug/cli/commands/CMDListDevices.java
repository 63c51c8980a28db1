package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.DeviceTable;
import com.tallarix.gear.device.GearFrame;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the connected devices for a given frame.  Will give state as output along with the base
 * and slot names.
 *
 */
public class CMDListDevices extends AbstractDeviceCommand implements ICommandHelp {
   
    /**
     * The text used to send this command
     */
    public final static String CMD = "ldevice";
    
    /**
     * @see ICommandProcessor#processCommand(ICommandSession, String)
     */
    public String processCommand(final ICommandSession session,
            final String cmd) throws IOException {
        final String[] splitCommand = splitCommand(cmd);
        if (splitCommand != null) {
            final String[] idParts = getIDParts(session,splitCommand.length>1?splitCommand[1]:""); //$NON-NLS-1$
            // String.split returns an empty array for input made only of colons, such as "::".
            // This guards idParts[0]. Any slot part is ignored.
            if (idParts.length > 0) {
                final GearFrame frame = getFrame(idParts[0]);
                if (frame != null) {
                    // listDevices writes straight to the session, so null here means nothing
                    // further to print.
                    listDevices(frame, session);
                    return null;
                }
            }
        }
        return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
    }
    
    /**
     * @see ICommandHelp#getBasicHelp()
     */
    public String getBasicHelp() {
        return "ldevice [frame]" + //$NON-NLS-1$
            "\t-\tList all devices in a given frame"; //$NON-NLS-1$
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
        sb.append("Show slot, device name, online/offline/initialized state"); //$NON-NLS-1$
        return sb.toString();
    }
    
    /**
     * Write the list of devices (slot, name, online/offline/initialized) to the writer
     * provided
     * @param frame the frame whose devices are listed
     * @param writer the session to write to
     * @throws IOException
     */
    protected void listDevices(final GearFrame frame, final ICommandSession writer) throws IOException {
        if (frame==null || writer==null) {
            return;
        }
        final DeviceTable dt = frame.getDevices();
        if (dt==null) {
            return;
        }
        // Null table entries are dropped before sorting, so the comparator never sees null.
        final List<Device> devices = new ArrayList<Device>(dt.size());
        for (Device d : dt) {
            if (d!=null) {
                devices.add(d);
            }
        }        
        // Rows are printed in ascending slot order whatever order the table iterates in.
        Collections.sort(devices, new Comparator<Device>() {
            public int compare(Device o1, Device o2) {
                // Comparing boxed Integers avoids the overflow that subtracting slot numbers could
                // cause.
                return ((Integer)o1.getSlot()).compareTo(o2.getSlot());
            }
        });
        writer.writeLine(new StringBuilder("Listing devices on").append(" ").append(frame.getLongName()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
        writer.writeLine("SLOT\tBASE NAME\tSLOT NAME\tSTATE"); //$NON-NLS-1$
        writer.writeLine("====\t=========\t=========\t====="); //$NON-NLS-1$
        for (Device d : devices) {
            if (d==null) continue;
            // STATE is OFFLINE when not online, INIT-REQUIRED when online but not initialized, and
            // otherwise ONLINE.
            writer.writeLine(new StringBuilder(String.valueOf(d.getSlot())).append("\t").append(d.getBaseName()).append("\t").append( //$NON-NLS-1$ //$NON-NLS-2$
                    d.getDeviceName()).append("\t").append(d.isOnline()?(d.isInitialized()?"ONLINE":"INIT-REQUIRED"):"OFFLINE").toString()); //$NON-NLS-1$ //$NON-NLS-2$
              
        }
    }
}
