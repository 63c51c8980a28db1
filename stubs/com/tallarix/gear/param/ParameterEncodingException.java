/* Stand-in for the host program: a value that a parameter's type cannot hold. */
package com.tallarix.gear.param;

public class ParameterEncodingException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParameterEncodingException(String message) {
		super(message);
	}
}
