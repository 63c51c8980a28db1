/* Stand-in for the host program: a card's parameter, its descriptor and its values, kept in memory. */
package com.tallarix.gear.param;

import com.tallarix.common.util.NamedChoice;

public abstract class Param<T> {
	private final ObjectID oid;
	private final String name;
	private final int type;
	private final String widgetHint;
	private final int access;
	private final Constraint constraint;
	private T[] values;

	/**
	 * @param access negative for a read-only parameter
	 */
	protected Param(ObjectID oid, String name, int type, String widgetHint, int access, Constraint constraint,
			T[] values) {
		this.oid = oid;
		this.name = name;
		this.type = type;
		this.widgetHint = widgetHint;
		this.access = access;
		this.constraint = constraint;
		this.values = values;
	}

	public ObjectID getOid() {
		return oid;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getWidgetHint() {
		return widgetHint;
	}

	public int getAccess() {
		return access;
	}

	public Constraint getConstraint() {
		return constraint;
	}

	public boolean isArrayParameter() {
		return type == 12 || type == 14 || type == 16 || type == 17;
	}

	public synchronized int getElementCount() {
		return values.length;
	}

	public synchronized T[] getValue() {
		return values.clone();
	}

	public synchronized T getValue(int index) {
		return values[index];
	}

	/**
	 * @return the name of the choice that names the element's value, else the value as text
	 */
	public String getValueAsString(int index) {
		T value = getValue(index);
		if (constraint instanceof ConstraintIntChoice && value instanceof Number) {
			for (NamedChoice choice : ((ConstraintIntChoice) constraint).getChoices()) {
				if (choice.getValue() == ((Number) value).intValue()) {
					return choice.getName();
				}
			}
		}
		return String.valueOf(value);
	}

	/**
	 * @return every element as text, separated by ", "
	 */
	public synchronized String getValueAsString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			sb.append(i > 0 ? ", " : "").append(getValueAsString(i));
		}
		return sb.toString();
	}

	protected synchronized void store(T[] newValues) {
		values = newValues;
	}

	protected synchronized void store(T value, int index) {
		values[index] = value;
	}
}
