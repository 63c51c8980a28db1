/* Stand-in for the host program: its launch properties, from the JVM's system properties or the launch arguments. */
package com.tallarix.rice.dashboardsuite.util;

public class PropertyUtils {
	private static String[] launchArguments = new String[0];

	public static void setLaunchArguments(String[] arguments) {
		launchArguments = arguments.clone();
	}

	/**
	 * @return the system property named property, else the launch argument after argument, else null
	 */
	public static String getLaunchProperty(String property, String argument) {
		String value = System.getProperty(property);
		if (value != null) {
			return value;
		}
		for (int i = 0; i < launchArguments.length - 1; i++) {
			if (launchArguments[i].equals(argument)) {
				return launchArguments[i + 1];
			}
		}
		return null;
	}
}
