/* Stand-in for the host program: a STRING parameter, or an array of them. */
package com.tallarix.gear.param;

public class ParamString extends Param<String> {

	public ParamString(ObjectID oid, String name, int type, String widgetHint, int access, Constraint constraint,
			String... values) {
		super(oid, name, type, widgetHint, access, constraint, values);
	}

	public void requestChange(String[] newValues) {
		store(newValues.clone());
	}

	public void requestChange(String newValue, int index) {
		store(newValue, index);
	}
}
