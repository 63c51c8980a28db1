/*
 * Builds a text description of one device parameter: its type, widget hint, access and constraint,
 * plus its current value or array values. The id token is resolved into frame, slot and OID, and
 * the parameter is looked up through the device. displayParam then assembles the whole report in a
 * buffer and returns it instead of writing to the session. Option flags in the rest of the command
 * pick which sections appear.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.common.util.NamedChoice;
import com.tallarix.gear.param.Constraint;
import com.tallarix.gear.param.ConstraintIntChoice;
import com.tallarix.gear.param.OIDUtils;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;

/**
 * This command shows details for the specified parameter including type, widget hint,
 * access, and constraints.  If it is an array parameter, will display all values in the array.
 *
 */
public class CMDParamDesc extends AbstractDeviceCommand implements ICommandHelp {
    
    /**
     * The text used to send this command
     */
    public final static String CMD = "gparam";
    
    /**
     * @see ICommandProcessor#processCommand(ICommandSession, String)
     */
    public String processCommand(final ICommandSession session,
            final String cmd) throws IOException {
        final String[] splitCommand = splitCommand(cmd);
        if (splitCommand != null) {
            final String[] idParts = getIDParts(session,splitCommand.length>1?splitCommand[1]:""); //$NON-NLS-1$
            // Three id parts are required: frame, slot and the OID text that OIDUtils turns into
            // an ObjectID.
            if (idParts.length >= 3) {
                final Param<?> p = getParam(idParts[0], StringParseUtils.parseInt(idParts[1]), OIDUtils.getFrom(idParts[2]));
                if (p != null) {
                    // With no third token both sections are shown. Otherwise each flag is a plain
                    // substring test on the rest of the line. "-d -v" shows both, while "-dv"
                    // contains "-d" but not "-v" and so shows only the descriptor. Text with
                    // neither flag shows just the heading.
                    return displayParam(p, session, splitCommand.length<=2||
                            splitCommand[2].contains("-d"), //$NON-NLS-1$
                            splitCommand.length<=2||
                            splitCommand[2].contains("-v")); //$NON-NLS-1$
                }
            }
        }
        return new StringBuilder("usage: ").append(getBasicHelp()).toString(); //$NON-NLS-1$
    }
    
    /**
     * @see ICommandHelp#getBasicHelp()
     */
    public String getBasicHelp() {
        return "gparam [frame]:[slot]:[oid] [-d] [-v]" + //$NON-NLS-1$
            "\t-\tDisplay parameter descriptor and/or value information"; //$NON-NLS-1$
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
        sb.append("oid"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-The OID of the parameter to view"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("-d"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-Display parameter descriptor details"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("-v"); //$NON-NLS-1$
        sb.append("\t"); //$NON-NLS-1$
        sb.append("-Display raw parameter value(s)"); //$NON-NLS-1$
        sb.append("\n"); //$NON-NLS-1$
        sb.append("Show parameter parameter descriptor information including type and constraints."); //$NON-NLS-1$
        return sb.toString();
    }
    
    /**
     * Display details for the provided parameter.
     * @param p parameter to display 
     * @param writer to write output
     * @param showDescriptor show descriptor details
     * @param showValue show current value
     * @return the parameter output as string (no writing to writer necessary).
     * @throws IOException
     */
    protected String displayParam(final Param<?> p, final ICommandSession writer, 
            final boolean showDescriptor, final boolean showValue) throws IOException {
        // The session is only checked here and never written to; the caller prints the returned
        // string.
        if (p==null||writer==null) {
            return null;
        }
        final StringBuffer sb = new StringBuffer();
        sb.append(new StringBuilder("Showing Details For").append(" ").append(p.getOid().toString()).append(" ").append(p.getName()).append("\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        sb.append("=================================\n"); //$NON-NLS-1$
        final Constraint c = p.getConstraint();
        
        if (showDescriptor) {
            sb.append("Descriptor:\n"); //$NON-NLS-1$
            sb.append("Type:\t"); //$NON-NLS-1$
            // Only the listed type codes get a name, so any other code leaves the Type line empty.
            switch (p.getType()) {
            case 2: {
                sb.append("INT16"); //$NON-NLS-1$
                break;
            }
            case 4: {
                sb.append("INT32"); //$NON-NLS-1$
                break;
            }
            case 6: {
                sb.append("FLOAT32"); //$NON-NLS-1$
                break;
            }
            case 7: {
                sb.append("STRING"); //$NON-NLS-1$
                break;
            }
            case 18: {
                sb.append("BINARY DATA"); //$NON-NLS-1$
                break;
            }
            case 12: {
                sb.append("INT16 ARRAY"); //$NON-NLS-1$
                break;
            }
            case 14: {
                sb.append("INT32 ARRAY"); //$NON-NLS-1$
                break;
            }
            case 16: {
                sb.append("FLOAT32 ARRAY"); //$NON-NLS-1$
                break;
            }
            case 17: {
                sb.append("STRING ARRAY"); //$NON-NLS-1$
                break;
            }
            }
            sb.append("\n"); //$NON-NLS-1$
            sb.append("Widget:\t"); //$NON-NLS-1$
            sb.append(p.getWidgetHint());
            sb.append("\n"); //$NON-NLS-1$
            sb.append("Access:\t"); //$NON-NLS-1$
            // Any access value of zero or more reads as writable; only negative values print Read
            // Only.
            sb.append(p.getAccess()>=0?"Read/Write":"Read Only"); //$NON-NLS-1$ //$NON-NLS-2$
            sb.append("\n"); //$NON-NLS-1$
            
            // Integer choice constraints list each value and its name on their own tab-indented
            // line. Other constraints print their description split at each comma and space, so
            // "a, b" becomes "a" followed by "b" on a new line indented by two tabs.
            if (c instanceof ConstraintIntChoice) {
                sb.append("Choices:\n"); //$NON-NLS-1$
                for (NamedChoice choice : ((ConstraintIntChoice)c).getChoices()) {
                    sb.append(new StringBuilder("\t").append(choice.getValue()).append("\t").append(choice.getName()).append("\n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            } else if (c!=null) {
                sb.append(c.getDescription().replace(", ", "\n\t\t")).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }
        if (showValue) {
            // Arrays print the element count and then one indexed line per entry. The number of
            // lines follows the length of the value array rather than the count. A null value
            // array leaves only the count and the Values heading.
            if (p.isArrayParameter()) {
                sb.append(new StringBuilder(String.valueOf(p.getElementCount())).append(" elements\n").toString()); //$NON-NLS-1$
                sb.append("Values:\n"); //$NON-NLS-1$
                final Object[] values = p.getValue();
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        sb.append(new StringBuilder("\t[").append(i).append("] ").toString()); //$NON-NLS-1$
                        String myValAsStr = p.getValueAsString(i);
                        String myVal = values[i]==null?"null":values[i].toString(); //$NON-NLS-1$
                        sb.append(myVal);
                        // Each entry first shows its raw toString, with null printed as the text
                        // null. When the formatted string from getValueAsString differs, it
                        // follows in parentheses after a tab: raw 1 with formatted text Enabled
                        // prints "[0] 1", a tab, then "(Enabled )".
                        if (!myVal.equals(myValAsStr)) {
                            sb.append("\t("); //$NON-NLS-1$
                            sb.append(myValAsStr);
                            sb.append(" )"); //$NON-NLS-1$
                        }
                        sb.append("\n"); //$NON-NLS-1$
                    }
                }
            } else {
                sb.append("Value:\t"); //$NON-NLS-1$
                // Single-value parameters are read at element 0. Unlike the array lines, this
                // section ends without a trailing newline.
                String myValAsStr = p.getValueAsString(0);
                Object pVal = p.getValue(0);
                String myVal = pVal==null?"null":pVal.toString(); //$NON-NLS-1$
                sb.append(p.getValue(0));
                // The comparison uses the raw string built just above, where null has already
                // become the text null.
                if (!myVal.equals(myValAsStr)) {
                    sb.append("\t("); //$NON-NLS-1$
                    sb.append(myValAsStr);
                    sb.append(" )"); //$NON-NLS-1$
                }
            }
        }
        return sb.toString();
    }
}
