/* Stand-in for the host program: an INT16 or INT32 parameter, or an array of them. */
package com.tallarix.gear.param;

public class ParamInt extends Param<Integer> {

	public ParamInt(ObjectID oid, String name, int type, String widgetHint, int access, Constraint constraint,
			Integer... values) {
		super(oid, name, type, widgetHint, access, constraint, values);
	}

	public void requestChange(Number[] newValues) throws ParameterEncodingException {
		Integer[] encoded = new Integer[newValues.length];
		for (int i = 0; i < newValues.length; i++) {
			encoded[i] = encode(newValues[i]);
		}
		store(encoded);
	}

	public void requestChange(Number newValue, int index) throws ParameterEncodingException {
		store(encode(newValue), index);
	}

	private Integer encode(Number value) throws ParameterEncodingException {
		boolean int16 = getType() == 2 || getType() == 12;
		if (int16 && (value.intValue() < Short.MIN_VALUE || value.intValue() > Short.MAX_VALUE)) {
			throw new ParameterEncodingException(value + " does not fit in INT16 parameter " + getOid());
		}
		return value.intValue();
	}
}
