/* Stand-in for the host program: an integer parameter's named values. */
package com.tallarix.gear.param;

import com.tallarix.common.util.NamedChoice;

import java.util.Arrays;
import java.util.List;

public class ConstraintIntChoice extends Constraint {
	private final List<NamedChoice> choices;

	public ConstraintIntChoice(NamedChoice... choices) {
		super(choices.length + " choices");
		this.choices = Arrays.asList(choices);
	}

	public List<NamedChoice> getChoices() {
		return choices;
	}
}
