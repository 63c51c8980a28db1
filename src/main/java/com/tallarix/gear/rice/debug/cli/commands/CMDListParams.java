package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.DeviceMenu;
import com.tallarix.gear.param.ObjectID;
import com.tallarix.gear.param.OidMenu;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParamTable;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This command lists the parameters or OIDs of a given slot, optionally only those not
 * included in any menu.
 *
 */
public class CMDListParams extends AbstractDeviceCommand implements ICommandHelp {
    
    /**
     * The text used to send this command
     */
    public final static String CMD = "lparam";
    
    /**
     * @see ICommandProcessor#processCommand(ICommandSession, String)
     */
    public String processCommand(final ICommandSession session,
            final String cmd) throws IOException {
        final String[] splitCommand = splitCommand(cmd);
        if (splitCommand != null) {
            final String[] idParts = getIDParts(session,splitCommand.length>1?splitCommand[1]:""); //$NON-NLS-1$
            // Frame and slot are required; any OID part is ignored.
            if (idParts.length >= 2) {
                final Device dev = getDevice(idParts[0], StringParseUtils.parseInt(idParts[1]));
                if (dev != null) {
                    boolean onlyHidden = false;
                    // "-h" must start the third token. It is stripped and the remainder becomes
                    // the name filter, so "-h gain" and "-hgain" both give hidden-only with filter
                    // "gain".
                    if (splitCommand.length>2 && splitCommand[2].trim().startsWith("-h")) { //$NON-NLS-1$
                        onlyHidden = true;
                        // The remainder is written back into the array so the listParams call
                        // below reads the filter without the flag.
                        splitCommand[2] = splitCommand[2].substring(2).trim();
                    }
                    // An empty remainder after "-h" is treated as no filter.
                    listParams(dev, session, splitCommand.length>2?splitCommand[2].trim():null, onlyHidden);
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
        return "lparam [frame]:[slot] [-h] [param name]" + //$NON-NLS-1$
            "\t-\tList the parameters in a device"; //$NON-NLS-1$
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
        sb.append("-h"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-Only show params not included in any menus"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("param name"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-Optional string to search for in the parameter name"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("Show parameter OID, name, and current value."); //$NON-NLS-1$
        return sb.toString();
    }
    
    /**
     * Write out the list of parameters (OID and name) to the provided writer
     * @param writer
     * @throws IOException
     */
    protected void listParams(final Device dev, final ICommandSession writer, final String nameComponent, 
            final boolean onlyHidden) throws IOException {
        if (dev==null||writer==null) {
            return;
        }
        writer.writeLine(new StringBuilder("Listing").append(" ").append(onlyHidden?"hidden ":"").append("parameters on").append(" ").append( //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
                dev.getOwnerName()).append(" - "). //$NON-NLS-1$
                append(dev.getDeviceName()).toString());
        writer.writeLine("      OID     \t    NAME     \t   VALUE     "); //$NON-NLS-1$
        writer.writeLine("   ========   \t =========== \t============="); //$NON-NLS-1$
        // The headers are already written, so a device with no param table prints only headers.
        final ParamTable pt = dev.getParams();
        if (pt==null) {
            return;
        }
        Param<?>[] params = pt.getOrderedParams(false);
        if (params==null) return;
        if (onlyHidden) {
            // LinkedHashMap keeps the ordered-param sequence while allowing removal by OID. For a
            // duplicate OID the later param replaces the earlier one but keeps the first position.
            Map<ObjectID,Param<?>> allParams = new LinkedHashMap<ObjectID,Param<?>>();
            for (Param<?> p : params) {
                if (p != null) {
                    allParams.put(p.getOid(), p);
                }
            }
            // "Hidden" means the param appears in neither the status menu nor the config menu.
            removeParamsFromMenu(allParams, dev.getStatusMenu());
            removeParamsFromMenu(allParams, dev.getConfigMenu());
            params = allParams.values().toArray(new Param<?>[allParams.size()]);
        }
        for (Param<?> p : params) {
            if (p==null) continue;
            final String oidStr = p.getOid().toString();
            // The filter is a case-sensitive substring match against either the OID string or the
            // param name.
            if (nameComponent==null||nameComponent.trim().length()==0||
                        oidStr.contains(nameComponent)||p.getName().contains(nameComponent)) {
                writer.writeLine(new StringBuilder(String.valueOf(oidStr)).append("\t").append(p.getName()).append("\t").append(p.getValueAsString()).toString()); //$NON-NLS-1$ //$NON-NLS-2$
            }
            
        }
    }

    /**
     * Remove the parameters belonging to a menu from the oids map provided
     * @param allOids the oids that must be checked and removed
     * @param devMenu the menu to check
     */
    private void removeParamsFromMenu(Map<ObjectID,Param<?>> allOids, DeviceMenu devMenu) {
        if (devMenu != null) {
            Iterator<OidMenu> it = devMenu.iterator();
            while (it.hasNext()) {
                OidMenu oidMenu = it.next();
                if (oidMenu != null) {
                    for (ObjectID oid : oidMenu.getOids()) {
                        // Removing an OID that is not in the map does nothing, so an OID listed in
                        // both menus is harmless.
                        allOids.remove(oid);
                    }
                }
            }
        }
    }
}
