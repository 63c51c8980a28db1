/* Stand-in for the host program: a FLOAT32 parameter, or an array of them. */
package com.tallarix.gear.param;

public class ParamFloat extends Param<Float> {

	public ParamFloat(ObjectID oid, String name, int type, String widgetHint, int access, Constraint constraint,
			Float... values) {
		super(oid, name, type, widgetHint, access, constraint, values);
	}

	public void requestChange(Number[] newValues) {
		Float[] stored = new Float[newValues.length];
		for (int i = 0; i < newValues.length; i++) {
			stored[i] = newValues[i].floatValue();
		}
		store(stored);
	}

	public void requestChange(Number newValue, int index) {
		store(newValue.floatValue(), index);
	}
}
