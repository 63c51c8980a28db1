/* Stand-in for the host program: what a parameter's values may be, as a range. */
package com.tallarix.gear.param;

public class Constraint {
	private final String description;

	public Constraint(Number min, Number max) {
		this("min " + min + ", max " + max);
	}

	protected Constraint(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
