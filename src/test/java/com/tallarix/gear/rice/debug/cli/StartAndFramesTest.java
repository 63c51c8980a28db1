/*
 * Checks how the CLI starts and stops, the session commands help, echo, use and quit, and the
 * frame listings lframe, ldevice and status. Most tests use the shared CLI on the class port;
 * servesTwoSessionsUntilDeactivated starts a second CLI on its own free port, so it can deactivate
 * that one without ending the other tests' sessions. Answers are compared as text against the
 * frames connected before each test.
 */
package com.tallarix.gear.rice.debug.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.net.ConnectException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.util.Collections;

public class StartAndFramesTest extends SessionTestBase {

	@Test
	public void servesTwoSessionsUntilDeactivated() throws Exception {
		int cliPort = freePort();
		CLIBootstrap cli = activate(cliPort);
		Client first = new Client(cliPort);
		Client second = new Client(cliPort);
		assertEquals("Welcome to openGear\n", first.welcome);
		assertEquals("current use: 127.0.0.1", second.send("use 127.0.0.1").trim());
		for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(ni.getInetAddresses())) {
				// Every non-loopback IPv4 address of this host must refuse the connection, so the
				// CLI listens on loopback only; a timeout or other I/O error fails the test
				// instead.
				if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
					try {
						new Socket(address, cliPort).close();
						fail("served on " + address);
					} catch (ConnectException refused) {
					}
				}
			}
		}
		cli.deactivate();
		// Deactivating closes both sessions, so reading to the next prompt meets the end of the
		// stream and gives null.
		assertNull(first.readToPrompt());
		assertNull(second.readToPrompt());
	}

	@Test
	public void helpListsCommandsAndUnknownOnesAreSaid() throws Exception {
		Client c = new Client(port);
		String help = c.send("help");
		for (String cmd : new String[] { "use", "lframe", "ldevice", "lparam", "gparam", "sparam", "download", "raw",
				"debug", "refresh", "status", "echo", "help", "quit" }) {
			// The (?s) flag lets . match newlines, so each command name must begin some line and
			// be followed by a space or tab.
			assertTrue(cmd, help.matches("(?s).*\n" + cmd + "[ \t].*"));
		}
		assertEquals(help, c.send("?"));
		assertTrue(c.send("help lparam").startsWith("usage: lparam [frame]:[slot] [-h] [param name]"));
		assertEquals("No help available for nosuch\n", c.send("help nosuch"));
		assertEquals("Unknown command: nosuch\n", c.send("nosuch"));
	}

	@Test
	public void echoRepeatsCommandsAndQuitEndsTheSession() throws Exception {
		Client c = new Client(port);
		assertEquals("", c.send("echo on"));
		// With echo on, the typed command comes back as the first line of the answer.
		assertEquals("use\ncurrent use: null\n", c.send("use"));
		assertEquals("", c.send("echo off"));
		assertEquals("current use: null\n", c.send("use"));
		assertNull(c.send("quit"));
	}

	@Test
	public void usePrefixAppliesToIdsStartingWithColon() throws Exception {
		Client c = new Client(port);
		assertEquals("current use: 127.0.0.1\n", c.send("use 127.0.0.1"));
		assertEquals("current use: 127.0.0.1:1\n", c.send("use :1"));
		assertEquals("OK\n", c.send("status :"));
	}

	@Test
	public void lframeListsAndFiltersByLongName() throws Exception {
		Client c = new Client(port);
		String all = c.send("lframe");
		assertTrue(all.contains("Production\t127.0.0.1\t  5253\t Main\t ONLINE\n"));
		assertTrue(all.contains("Production\t127.0.0.1\t  5254\t Backup\t ONLINE\n"));
		assertTrue(all.contains("Field\t127.0.0.1\t  5255\t Remote\t OFFLINE\n"));
		String studio = c.send("lframe Rack - Studio");
		assertTrue(studio.contains(" Main\t") && studio.contains(" Backup\t"));
		assertFalse(studio.contains(" Remote\t"));
	}

	@Test
	public void ldeviceListsCardsOfTheFrameAtThatPort() throws Exception {
		Client c = new Client(port);
		assertTrue(c.send("ldevice 127.0.0.1").endsWith("1\tVPC-1\tVideo Processor\tONLINE\n3\tDA-4\tDistribution Amp\tONLINE\n"
				+ "5\tENC-2\tEncoder\tINIT-REQUIRED\n7\tAUD-8\tAudio Mixer\tOFFLINE\n"));
		// The port in brackets picks the frame; without one, the list above came from a different
		// frame.
		String backup = c.send("ldevice 127.0.0.1[5254]");
		assertTrue(backup.startsWith("Listing devices on Backup Rack - Studio B\n"));
		assertTrue(backup.endsWith("====\n2\tSYNC-1\tSync Generator\tONLINE\n"));
		// The offline frame at 5255 gets the usage text, as does an address with no frame.
		assertTrue(c.send("ldevice 127.0.0.1[5255]").startsWith("usage: ldevice"));
		assertTrue(c.send("ldevice nosuch").startsWith("usage: ldevice"));
	}

	@Test
	public void statusAnswersTextOfflineOrUsage() throws Exception {
		Client c = new Client(port);
		// Slot 5 is online but not initialized, so its error text follows Error:; offline slot 7
		// answers OFFLINE, and slot 9, which ldevice does not list, gets the usage text.
		assertEquals("Error: firmware not loaded\n", c.send("status 127.0.0.1:5"));
		assertEquals("OFFLINE\n", c.send("status 127.0.0.1:7"));
		assertTrue(c.send("status 127.0.0.1:9").startsWith("usage: status"));
		assertTrue(c.send("status 127.0.0.1:x").startsWith("Exception: java.lang.NumberFormatException"));
	}
}
