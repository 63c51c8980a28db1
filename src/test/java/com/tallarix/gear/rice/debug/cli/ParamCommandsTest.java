package com.tallarix.gear.rice.debug.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParamCommandsTest extends SessionTestBase {
	private static final String HEAD = "      OID     \t    NAME     \t   VALUE     \n   ========   \t =========== \t=============\n";

	private Client card() throws Exception {
		Client c = new Client(port);
		c.send("use 127.0.0.1:1");
		return c;
	}

	@Test
	public void lparamListsInOidOrderAndFilters() throws Exception {
		Client c = card();
		String all = c.send("lparam :");
		assertTrue(all.startsWith("Listing parameters on Main - Video Processor\n" + HEAD + "0x0100\tVideo Gain\t50\n"
				+ "0x0101\tOutput Format\tHD\n0x0102\tUptime\t86400\n"));
		assertTrue(all.endsWith("0x0105\tChannel Routing\tLeft, Right, Off, 7\n0x0106\tInput Names\tCam A, Cam B\n"
				+ "0x0107\tGain Trim\t0\n0x0108\tSerial Number\tSN-0042\n"));
		// Filtering by Gain leaves the three parameters with Gain in their name, still in OID
		// order.
		assertTrue(c.send("lparam : Gain").endsWith(HEAD + "0x0100\tVideo Gain\t50\n0x0103\tAudio Gain dB\t-3.5\n"
				+ "0x0107\tGain Trim\t0\n"));
		// -h lists only hidden parameters; the full listing above shows these two as well.
		assertEquals("Listing hidden parameters on Main - Video Processor\n" + HEAD
				+ "0x0107\tGain Trim\t0\n0x0108\tSerial Number\tSN-0042\n", c.send("lparam : -h"));
		assertTrue(c.send("lparam : -h Gain").endsWith(HEAD + "0x0107\tGain Trim\t0\n"));
	}

	@Test
	public void gparamShowsDescriptorAndValues() throws Exception {
		Client c = card();
		assertEquals("Showing Details For 0x0101 Output Format\n=================================\nDescriptor:\n"
				+ "Type:\tINT16\nWidget:\tcombo\nAccess:\tRead/Write\nChoices:\n\t0\tSD\n\t1\tHD\n\t2\tUHD\n"
				+ "Value:\t1\t(HD )\n", c.send("gparam :0x0101"));
		assertTrue(c.send("gparam :0x0102 -d").endsWith("Type:\tINT32\nWidget:\ttext\nAccess:\tRead Only\n\n"));
		// Element 3 holds 7, which no choice names, so it shows without a bracketed name.
		assertTrue(c.send("gparam :0x0105 -v").endsWith("=\n4 elements\nValues:\n\t[0] 1\t(Left )\n\t[1] 2\t(Right )\n"
				+ "\t[2] 0\t(Off )\n\t[3] 7\n\n"));
		assertTrue(c.send("gparam :0x0999").startsWith("usage: gparam"));
	}

	@Test
	public void gparamEndsTheConstraintLineBeforeTheValue() throws Exception {
		assertTrue(card().send("gparam :0x0100").endsWith("Access:\tRead/Write\nmin 0\n\t\tmax 100\nValue:\t50\n"));
	}

	@Test
	public void sparamSetsScalarsArraysAndElements() throws Exception {
		Client c = card();
		for (String set : new String[] { "0x0100 75", "0x0102 123456", "0x0103 2.25", "0x0104 Camera Two",
				"0x0105 1 2 3", "0x0105:1 0", "0x0106 \"a b\" c" }) {
			assertEquals(set, "", c.send("sparam :" + set));
		}
		// Traced: 0x0105 became 1, 2, 3, then element 1 became 0, so the choices show Left, Off,
		// 3; the quoted "a b" stays a single element.
		assertTrue(c.send("lparam :").contains(HEAD + "0x0100\tVideo Gain\t75\n0x0101\tOutput Format\tHD\n"
				+ "0x0102\tUptime\t123456\n0x0103\tAudio Gain dB\t2.25\n0x0104\tLabel\tCamera Two\n"
				+ "0x0105\tChannel Routing\tLeft, Off, 3\n"));
		assertTrue(c.send("gparam :0x0106 -v").endsWith("2 elements\nValues:\n\t[0] a b\n\t[1] c\n\n"));
	}

	@Test
	public void sparamRefusesWhatTheParameterCannotTake() throws Exception {
		Client c = card();
		// Index 4 is one past the last of the four elements.
		assertEquals("Index out of range (4 >= 4\n", c.send("sparam :0x0105:4 1"));
		assertTrue(c.send("sparam :0x0100 40000").contains("ParameterEncodingException"));
		assertTrue(c.send("sparam :0x0100 abc").startsWith("Exception: java.lang.NumberFormatException"));
		// The refused sets leave both parameters at their starting values.
		assertTrue(c.send("lparam : Routing").endsWith("0x0105\tChannel Routing\tLeft, Right, Off, 7\n"));
		assertTrue(c.send("lparam : Video").endsWith("0x0100\tVideo Gain\t50\n"));
	}
}
