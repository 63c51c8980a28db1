package com.tallarix.gear.rice.debug.cli;

import com.tallarix.rice.dashboardsuite.StandInHost;
import com.tallarix.rice.dashboardsuite.util.PropertyUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Starts the CLI as the launcher does, on a free port, against the launcher's frames, which each
 * test gets fresh; and talks to it as a TCP client.
 */
public abstract class SessionTestBase {
	private static CLIBootstrap bootstrap;
	protected static int port;

	@BeforeClass
	public static void startCLI() throws Exception {
		port = freePort();
		bootstrap = activate(port);
	}

	@AfterClass
	public static void stopCLI() throws Exception {
		bootstrap.deactivate();
	}

	@Before
	public void connectFrames() {
		StandInHost.connectFrames();
	}

	protected static int freePort() throws IOException {
		ServerSocket probe = new ServerSocket(0);
		try {
			return probe.getLocalPort();
		} finally {
			probe.close();
		}
	}

	protected static CLIBootstrap activate(int port) throws Exception {
		PropertyUtils.setLaunchArguments(new String[] { "-cliport", String.valueOf(port) });
		CLIBootstrap cli = new CLIBootstrap();
		cli.activate();
		return cli;
	}

	/** A client session; its constructor reads the welcome up to the first prompt. */
	protected static class Client {
		private final Socket socket;
		private final Reader in;
		private final Writer out;
		final String welcome;

		Client(int port) throws Exception {
			socket = connect(port);
			socket.setSoTimeout(10000);
			in = new InputStreamReader(socket.getInputStream(), "US-ASCII");
			out = new OutputStreamWriter(socket.getOutputStream(), "US-ASCII");
			welcome = readToPrompt();
		}

		private static Socket connect(int port) throws Exception {
			long end = System.currentTimeMillis() + 10000;
			while (true) {
				try {
					return new Socket("127.0.0.1", port);
				} catch (ConnectException e) {
					if (System.currentTimeMillis() > end) {
						throw e;
					}
					Thread.sleep(50);
				}
			}
		}

		/** @return what the session wrote before its next prompt, with \n line ends, or null at the end */
		String readToPrompt() throws IOException {
			StringBuffer sb = new StringBuffer();
			while (!(sb.length() == 1 && sb.charAt(0) == '>') && !sb.toString().endsWith("\n>")) {
				int c = in.read();
				if (c < 0) {
					return null;
				}
				sb.append((char) c);
			}
			return sb.substring(0, sb.length() - 1).replace("\r\n", "\n");
		}

		/** Types the command; @return the answer before the next prompt */
		String send(String command) throws IOException {
			out.write(command + "\r\n");
			out.flush();
			return readToPrompt();
		}
	}
}
