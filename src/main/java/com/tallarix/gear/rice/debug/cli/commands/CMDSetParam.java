/*
 * Changes the value of one parameter, or of every element of an array parameter, from a command
 * made of an ID followed by values. The ID goes through getIDParts with the session to give frame,
 * slot, OID and an optional index; the parameter's type code then chooses string, integer or
 * floating-point parsing, and the result goes to requestChange on the matching Param subclass.
 * Without an index, an array parameter takes all given values at once, while a scalar or a single
 * indexed element takes just one. Encoding failures from requestChange are rethrown as
 * IOException.
 */
package com.tallarix.gear.rice.debug.cli.commands;

import com.tallarix.common.connection.util.StringParseUtils;
import com.tallarix.gear.param.OIDUtils;
import com.tallarix.gear.param.Param;
import com.tallarix.gear.param.ParamFloat;
import com.tallarix.gear.param.ParamInt;
import com.tallarix.gear.param.ParamString;
import com.tallarix.gear.param.ParameterEncodingException;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.ICommandSession;

import java.io.IOException;
import java.util.ArrayList;

public class CMDSetParam extends AbstractDeviceCommand implements ICommandHelp {
	public static final String CMD = "sparam";
	
	public String processCommand(ICommandSession session, String cmd) throws IOException {
		try {
			String[] splitCommand = this.splitCommand(cmd);
			if (splitCommand != null) {
				String[] idParts = this.getIDParts(session, (splitCommand.length > 1 ? splitCommand[1] : "" ));
				// The OID must be non-empty and a value token must follow the ID, or the usage
				// text is returned.
				if (idParts.length >= 3	&& idParts[2].length() > 0 && splitCommand.length > 2) {
					Param<?> param = getParam(idParts[0], StringParseUtils.parseInt(idParts[1]), OIDUtils.getFrom(idParts[2]));
					
					if (param != null) {
						// -1 stands for the whole array on array parameters; scalars default to
						// element 0.
						int index = (param.isArrayParameter() ? -1 : 0);
						
						if (idParts.length > 3	&& idParts[3].length() > 0) {
							index = StringParseUtils.parseInt(idParts[3]);
						}
						
						// Indexes at or above the element count are rejected here.
						if (index >= param.getElementCount()) {
							return "Index out of range (" + index + " >= " + param.getElementCount();
						}
						
						switch (param.getType()) {
						// string parameter types
						case 7:
						case 17:
							// A parameter whose object is not the expected subclass for its type
							// code is skipped without a message, and the command still returns
							// null.
							if (param instanceof ParamString) {
								if (index < 0 && param.isArrayParameter()) {
									// The split is on single literal spaces, so two spaces in a
									// row outside quotes yield an empty token that becomes its own
									// empty value.
									String[] valueStrs = splitCommand[2].trim().split("\\Q \\E");
									ArrayList<String> values = new ArrayList<String>((splitCommand.length - 2));
									
									// Join space-separated tokens back together while inside a quoted value
									boolean waitingForCloseQuote = false;
									String currentValue = null;
									for (String valStr: valueStrs) {
										boolean done = false;
										
										if (currentValue == null && valStr.startsWith("\"")) {
											waitingForCloseQuote = true;
										}
										// Tokens inside a quote are rejoined with one space each,
										// restoring the typed spacing; e.g. "a b" c splits into
										// three tokens and yields the two values a b and c.
										currentValue = (currentValue == null ? valStr : currentValue + " " + valStr);
										
										// A closing quote preceded by a backslash, or the opening
										// quote alone, does not end the value.
										if (valStr.endsWith("\"") && !valStr.endsWith("\\\"") && currentValue.length() > 1) {
											waitingForCloseQuote = false;
											done = true;
										}
										else if (!waitingForCloseQuote) {
											done = true;
										}
										
										if (done) {
											if (currentValue.trim().startsWith("\"")) {
												// Drops the first quote and everything from the last
												// quote onward; an escaped quote inside is kept as
												// typed, backslash included.
												currentValue = currentValue.trim().substring(1, currentValue.trim().lastIndexOf('\"'));
											}
											values.add(currentValue);
											currentValue = null;
										}
									}
									// A quote left open takes the rest of the text as it was typed.
									if (currentValue != null) {
										values.add(currentValue);
									}
									
									((ParamString) param).requestChange(values.toArray(new String[values.size()]));
								}
								else {
									((ParamString) param).requestChange(splitCommand[2], (index >= 0 ? index : 0));
								}
							}
						break;
						// integer parameter types
						case 2:
						case 4:
						case 12:
						case 14:
							if (param instanceof ParamInt) {
								
								// Values are whitespace-separated; on the single-element path any
								// tokens after the first are ignored.
								String[] valuesStrs = splitCommand[2].split("\\s+");
								
								if (index < 0 && param.isArrayParameter()) {
									ArrayList<Number> values = new ArrayList<Number>(valuesStrs.length);
									for (int i=0; i<valuesStrs.length; i++) {
										values.add(StringParseUtils.parseInt(valuesStrs[i]));
									}
									((ParamInt) param).requestChange(values.toArray(new Number[values.size()]));
								}
								else {
									((ParamInt) param).requestChange(StringParseUtils.parseInt(valuesStrs[0]), index);
								}
							}
						break;
						// floating point parameter types
						case 6:
						case 16:
							if (param instanceof ParamFloat) {
								String[] valuesStrs = splitCommand[2].split("\\s+");
								
								if (index < 0 && param.isArrayParameter()) {
									ArrayList<Number> values = new ArrayList<Number>(valuesStrs.length);
									for (int i=0; i<valuesStrs.length; i++) {
										// Double.parseDouble throws NumberFormatException on a
										// malformed token, which leaves this method instead of
										// returning the usage text.
										values.add(Double.parseDouble(valuesStrs[i].trim()));
									}
									((ParamFloat) param).requestChange(values.toArray(new Number[values.size()]));
								}
								else {
									((ParamFloat) param).requestChange(Double.parseDouble(valuesStrs[0].trim()), index);
								}
							}
						}
						
						// Null means success with nothing to print; a type code outside the listed
						// cases also ends here with no change made.
						return null;
					}
				}
			}
		}
		catch (ParameterEncodingException ex) {
			throw new IOException(ex);
		}
					
		return "usage: " + getBasicHelp();
	}

	public String getBasicHelp() {
		return "sparam [frame]:[slot]:[oid]:[index] [value]\t-\tSet the value(s) of a parameter";
	}
	
	public String getAdvancedHelp() {
		StringBuffer sb = new StringBuffer();
		sb.append("usage: " + this.getBasicHelp() + "\n");
        sb.append("frame   \t-IP Address of the frame\n");
        sb.append("slot    \t-Slot of the device\n");
        sb.append("oid     \t-The OID of the parameter (0x... for hexidecimal)\n");
        sb.append("index   \t-Optional to set a single element in an array parameter\n");
        sb.append("value(s)\t-The new value for the parameter.\n");
        sb.append("        \t If an index is specified, only a single value should be set here.\n");
        sb.append("        \t If multiple values are specified, all elements in an array parameter will be replaced.\n");
        sb.append("        \t String arrays should always use an index and set individual elements.\n");
		return sb.toString();
	}	
}
