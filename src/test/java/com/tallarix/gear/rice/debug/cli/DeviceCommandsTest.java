/*
 * Checks the card commands refresh, download, raw and debug by their text answers over a CLI
 * session. Each test opens its own Client on the shared port and works on frames reconnected
 * before it, so a card changed in one test is back to its first state in the next.
 */
package com.tallarix.gear.rice.debug.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class DeviceCommandsTest extends SessionTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void refreshWaitsUntilTheCardIsInitializedAgain() throws Exception {
		Client c = new Client(port);
		assertTrue(c.send("help refresh").contains("\n-w\t-Wait for the device to initialize"));
		// With -w the command returns only after the card has initialized again on its own thread,
		// so the status read just after is already OK even though slot 5 starts uninitialized.
		assertEquals("", c.send("refresh 127.0.0.1:5 -w"));
		assertEquals("OK\n", c.send("status 127.0.0.1:5"));
		assertTrue(c.send("ldevice 127.0.0.1").contains("\n5\tENC-2\tEncoder\tONLINE\n"));
		assertEquals("", c.send("refresh 127.0.0.1:5 -w"));
	}

	@Test
	public void downloadWritesFileObjectsOnly() throws Exception {
		Client c = new Client(port);
		File log = new File(folder.getRoot(), "log.txt");
		// The 0x prefix makes the id hexadecimal, so this fetches external object 1 and writes its
		// bytes unchanged to the file.
		assertEquals("Written to " + log + "\n", c.send("download 127.0.0.1:1:0x1 " + log));
		assertEquals("slot 1 event log\n", new String(Files.readAllBytes(log.toPath()), "US-ASCII"));
		File other = new File(folder.getRoot(), "other.bin");
		// Object 2 is there but is not a file, so it is refused and no file gets created.
		assertEquals("Unsupported external object type\n", c.send("download 127.0.0.1:1:2 " + other));
		assertFalse(other.exists());
		assertTrue(c.send("download 127.0.0.1:1:9 " + other).startsWith("usage: download"));
	}

	@Test
	public void rawSendsBytesUpToFFAndPrintsTheReply() throws Exception {
		Client c = new Client(port);
		// Reply traced: the card answers to host address 2 from slot 1 plus 16, that is 17, with
		// type 4A and all six bytes, FF included.
		assertEquals("OGP packet to 2 from 17 type 4A: 00 05 21 02 FF FF\n", c.send("raw 127.0.0.1:1 4A 00 05 21 02 FF FF"));
		assertTrue(c.send("raw 127.0.0.1:3 4A 00").startsWith("usage: raw"));
		assertTrue(c.send("raw 127.0.0.1:1").startsWith("usage: raw"));
	}

	@Test
	public void debugSendsTheMessage() throws Exception {
		Client c = new Client(port);
		// The content is the message's US-ASCII bytes, and 7E is the debug packet type.
		assertEquals("OGP packet to 2 from 17 type 7E: 68 69 20 74 68 65 72 65\n", c.send("debug 127.0.0.1:1 hi there"));
		assertTrue(c.send("debug 127.0.0.1:1").startsWith("usage: debug"));
	}

	@Test
	public void offlineCardAnswersOffline() throws Exception {
		Client c = new Client(port);
		for (String cmd : new String[] { "refresh 127.0.0.1:7", "download 127.0.0.1:7:1 x", "raw 127.0.0.1:7 4A 00",
				"debug 127.0.0.1:7 hi" }) {
			assertEquals(cmd, "OFFLINE\n", c.send(cmd));
		}
	}
}
