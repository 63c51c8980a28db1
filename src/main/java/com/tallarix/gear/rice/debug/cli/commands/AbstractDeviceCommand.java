package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.gear.dashlight.DashboardSettings;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.DeviceTable;
import com.tallarix.gear.device.GearFrame;
import com.tallarix.gear.param.ObjectID;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.rice.debug.cli.api.OfflineException;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Represents an abstract command that needs access to devices
 * 
 *
 */
public abstract class AbstractDeviceCommand extends AbstractCommand {
    
    /**
     * For parsing the IP String and resolving a connection
     */
    private static Pattern IP_PATTERN = Pattern.compile("^(.*)\\Q[\\E(\\d+)\\Q]\\E$");
    
    /**
     * Resolve the given IP address with an existing GearFrame connection.
     * @param ip the IP to resolve
     * @return the GearFrame connected to the given IP address
     */
    protected GearFrame getFrame(final String ip) { 
        if (ip == null) {
            return null;
        }
        String port = null;
        DashboardSettings settings = DashboardSettings.getFrameConnectionManager();
        if (settings==null) {
            return null;
        }
        Matcher m = IP_PATTERN.matcher(ip);
        String frameIP = ip;
        if (m.find()) {
            frameIP = m.group(1);
            port = m.group(2);
        }
        Collection<GearFrame> frames = settings.getFrames();
        if (frames==null) return null;
        for (GearFrame frame : frames) {
            // Closed or offline frames are skipped, so a disconnected frame resolves to null
            // rather than being returned.
            if (frame==null||frame.isClosed()||!frame.isOnline()) continue;
            String myFrameIP = frame.getConnectionSettings().getSetting("address");
            // The first matching frame wins. With no port given, that is the first online frame at
            // the address, even when several ports share it.
            if (frameIP.equals(myFrameIP)) {
                if (port!=null) {
                    String myPort = frame.getConnectionSettings().getSetting("port");
                    if (port.equals(myPort)) {
                        return frame;
                    }
                } else {
                    return frame;
                }
            }
        }
        return null;
    }
    
    /**
     * Resolve the given device from an existing GearFrame connection.
     * @param ip the IP to resolve
     * @param slot the slot of the device to resolve
     * @return the device in the given slot of the GearFrame connected to the given IP address, null 
     * unresolved
     * @throws OfflineException if the device is offline
     */
    protected Device getDevice(final String ip, final int slot)
            throws OfflineException {
        // Negative slots return null before any frame lookup is done.
        if (slot<0) {
            return null;
        }
        final GearFrame gf = getFrame(ip);
        if (gf==null) {
            return null;
        }
        DeviceTable dt = gf.getDevices();
        if (dt==null) {
            return null;
        }
        Device d = dt.get(slot);
        // A present but offline device throws instead of returning null, so callers can tell "no
        // such device" from "device offline". A missing slot still returns null.
        if (d != null && !d.isOnline()) {
            throw new OfflineException(d);
        }
        return d;
    }
    
    /**
     * Resolve the parameter provided by the frame/slot/oid information. 
     * @param ip the IP address of the frame to resolve
     * @param slot the slot of the device
     * @param oid the OID of the parameter
     * @return the parameter resolved by the given frame/slot/oid information, null if unresolvable
     * @throws OfflineException if the device is offline
     */
    protected Param<?> getParam(final String ip, final int slot, 
            final ObjectID oid) throws OfflineException {
        final Device device = getDevice(ip, slot);
        if (device==null) {
            return null;
        }
        return device.locateParam(oid);
    }
}
