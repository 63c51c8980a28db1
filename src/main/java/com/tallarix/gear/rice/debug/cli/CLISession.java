/*
 * Serves one socket connection on its own daemon thread. Each turn prints a prompt, reads and
 * cleans a line, hands it to the inherited dispatcher, and writes the reply with CRLF line ends.
 * The cliThread field doubles as the stop flag, and close clears it, so a second close returns at
 * once and the read loop ends. End of input, a socket error and the quit command each lead to
 * close.
 */
package com.tallarix.gear.rice.debug.cli;

import com.tallarix.gear.rice.debug.cli.api.AbstractCLISession;
import com.tallarix.gear.rice.debug.cli.api.ICommandHelp;
import com.tallarix.gear.rice.debug.cli.api.OfflineException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;

public class CLISession extends AbstractCLISession implements Runnable, ICommandHelp {
	private Socket connection;
	private BufferedReader reader;
	PrintWriter writer;
	private volatile Thread cliThread;

	public CLISession(Socket connection) throws IOException {
		super();
		installCommands();
		initConnection(connection);
	}

	protected void initConnection(Socket connection) throws IOException {
		this.connection = connection;
		InputStream is = connection.getInputStream();
		reader = new BufferedReader(new InputStreamReader(is));
		writer = new PrintWriter(new OutputStreamWriter(connection.getOutputStream()));
		cliThread = new Thread(this,
				"openGear Command Line Interface to " + connection.getInetAddress() + ":" + connection.getPort());
		cliThread.setDaemon(true);
		cliThread.start();
	}

	@Override
	public void close() {
		// Needed because both the read loop's finally block and the server's wrapper can call
		// close for the same session.
		if (cliThread == null) {
			return;
		}
		System.out.println("Closing connection to " + connection.getRemoteSocketAddress());
		cliThread = null;
		try {
			// Closing the socket unblocks a readLine waiting on the session thread, which then
			// fails with a socket error and leaves the loop.
			connection.close();
		} catch (IOException e) {

		}

		try {
			reader.close();
		} catch (IOException e) {

		}
		writer.close();
	}

	@Override
	public String readLine() throws IOException {
		BufferedReader reader = this.reader;
		PrintWriter writer = this.writer;
		if (reader == null || writer == null) {
			return null;
		}

		writer.print(">");
		writer.flush();

		// Null means the peer has closed its end, so the session is closed and the caller gets no
		// command.
		String ln = reader.readLine();
		if (ln == null) {
			close();
			return null;
		} else {
			// strip control characters and any leading characters that cannot start a command
			ln = ln.replaceAll("\\p{Cntrl}", "");
			// For example, " - lparam" loses the space, the dash and the next space in turn and
			// becomes "lparam".
			while (ln.length() > 0 && !(ln.charAt(0) + "").matches("[\\?A-Za-z0-9]")) {
				ln = ln.substring(1);
			}
		}
		return ln;
	}

	@Override
	public void run() {
		try {
			writer.println("Welcome to openGear");
			while (cliThread == Thread.currentThread() && connection != null && connection.isConnected()) {
				try {
					// After end of input, readLine returns null, which the dispatcher ignores, and
					// the loop then stops because close cleared cliThread.
					String result = processCommand(this, readLine());
					if (result != null) {
						writeLine(result);
					}
				} catch (SocketException e) {
					// socket failure, terminate the session
					return;
				} catch (OfflineException e) {
					try {
						// Caught before the general IOException branch because it extends
						// IOException; the session reports OFFLINE and keeps running.
						writeLine("OFFLINE");

					} catch (IOException e1) {
					}
				} catch (IOException e) {
					if (writer != null) {
						e.printStackTrace(writer);
					} else {
						e.printStackTrace();
					}

				} catch (RuntimeException ex) {

					if (writer != null) {
						writer.println("Exception: " + ex.getClass().getName() + " " + ex.getMessage());
					}
				}
			}

		} finally {
			close();
		}

	}

	@Override
	public void writeLine(String ln) throws IOException {
		if (ln == null) {
			return;
		}
		// Existing CRLF pairs are first reduced to LF so they are not doubled: "a\r\nb" and "a\nb"
		// both become "a\r\nb".
		writer.println(ln.replace("\r\n", "\n").replace("\n", "\r\n"));

	}

}
