/*
 * Saves the contents of one external object from a device into a local file. The id token is
 * resolved into frame, slot and object id, and the object is fetched from the device. An
 * ExternalObjectSaver then writes its data into a FileOutputStream opened on the destination path.
 * A missing token, an unresolved device or an absent object falls through to the usage text at the
 * end.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.device.Device;
import com.tallarix.gear.device.ExternalObject;
import com.tallarix.gear.ogp.ExternalObjectSaver;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This command downloads an external object file to a destination provided.  Arguments are
 * the external object id and the destination path.
 *
 */
public class CMDDownloadEO extends AbstractDeviceCommand implements ICommandHelp {
    
    /**
     * The text used to send this command
     */
    public final static String CMD = "download";
    
    /**
     * @see ICommandProcessor#processCommand(ICommandSession, String)
     */
    public String processCommand(final ICommandSession session,
            final String cmd) throws IOException {
        final String[] splitCommand = splitCommand(cmd);
        if (splitCommand!=null) {
            final String[] idParts = getIDParts(session,splitCommand.length>1?splitCommand[1]:""); //$NON-NLS-1$
            // Needs three id parts with a non-empty object id, as in "F:3:12", plus a destination
            // token. An empty third part, as in "F:3::7", is rejected.
            if (idParts.length>=3 && idParts[2].length()>0 && splitCommand.length>2) {
                final Device dev = getDevice(idParts[0], StringParseUtils.parseInt(idParts[1]));
                if (dev != null) {
                    final ExternalObject obj = dev.getExternalObject(StringParseUtils.parseInt(idParts[2]), false, true);
                    if (obj != null) {
                        OutputStream fos = null;
                        ExternalObjectSaver eos = null;
                        try {
                            eos = new ExternalObjectSaver(obj);
                            // The destination is the third token trimmed, so a path with inner
                            // spaces is kept whole. If the file can't be opened, the IOException
                            // leaves the method after the finally block has run.
                            fos = new FileOutputStream(new File(splitCommand[2].trim()));
                            eos.writeDataToStream(fos);
                            // The return value is computed before the finally block closes the
                            // stream, so the stream is closed before the caller sees the message.
                            return new StringBuilder("Written to").append(" ").append(splitCommand[2].trim()).toString(); //$NON-NLS-1$ //$NON-NLS-2$
                        } catch (ExternalObjectSaver.UnsupportedObjectException uoe) {
                            return "Unsupported external object type";
                        } finally {
                            // Once the saver exists, this runs on success, on an unsupported type
                            // and on any thrown error. When the saver reports its cache disabled,
                            // the object is invalidated. The stream is then closed with close
                            // errors ignored, so they never replace the result or an earlier
                            // exception.
                            if (eos != null && eos.isCacheDisabled()) {
                                obj.invalidate();
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) { }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check above, at any depth, ends here with the same usage text.
        return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
    }
    
    /**
     * @see ICommandHelp#getBasicHelp()
     */
    public String getBasicHelp() {
        return "download [frame]:[slot]:[e-oid] [dest]" + //$NON-NLS-1$
            "\t-\tSave an external object file download"; //$NON-NLS-1$
    }
    
    /**
     * @see ICommandHelp#getAdvancedHelp()
     */
    public String getAdvancedHelp() {
        final StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder("usage: ").append(getBasicHelp()).append("\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("frame   "); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-IP Address of the frame"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("slot    "); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-Slot of the device"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("e-oid   "); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-The External Object ID of the file (0x... for hexadecimal)"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("dest    "); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-The destination file path."); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        return sb.toString();
    }
}
