/*
 * Runs a background daemon thread that binds a loopback server socket, retrying every five seconds
 * when binding fails, and then accepts connections, wrapping each in a session that removes itself
 * from the server's list when it closes. The serverThread field is the stop flag: the loop runs
 * only while it names the current thread, so activate and deactivate end an old loop by replacing
 * or clearing it. The session list and the socket handover are guarded by the server's monitor.
 */
package com.tallarix.gear.rice.debug.cli;

import com.tallarix.gear.device.debug.DebugInfoFactory;
import com.tallarix.gear.device.debug.IDebugInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collection;
import java.util.LinkedList;

public class CLIServer implements Runnable {
	private volatile Thread serverThread;
	private volatile ServerSocket serverSocket;
	private Collection<CLISession> sessions = new LinkedList<CLISession>();
	private int port = 0;

	public CLIServer() {

	}

	public CLIServer(int port) throws IOException {
		activate(port);
	}

	public void activate(int port) throws IOException {
		this.port = port;
		// Stopping first closes any old socket and sessions and clears the flag, so a previous
		// loop exits once its accept fails or it next checks serverThread.
		deactivate();
		serverThread = new Thread(this, "DashBoard CLI Server");
		serverThread.setDaemon(true);
		serverThread.start();
	}

	public synchronized void deactivate() {
		serverThread = null;
		// The list is copied and cleared before closing, so each session's own close, which
		// removes itself from sessions, finds nothing to remove while this loop iterates.
		CLISession[] sessionArray = sessions.toArray(new CLISession[sessions.size()]);
		sessions.clear();
		for (CLISession session : sessionArray) {
			session.close();
		}

		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {

			}
			serverSocket = null;
		}
	}

	@Override
	public void run() {
		while (serverThread == Thread.currentThread()) {
			if (serverSocket != null) {
				// Reads the volatile field once, so a deactivate that nulls it between the check
				// and accept cannot cause a null dereference.
				ServerSocket socket = serverSocket;
				if (socket != null) {
					try {
						// Blocks until a client connects; when deactivate closes the socket, this
						// throws IOException, which is swallowed, and the loop then sees the
						// cleared flag and exits.
						Socket sock = socket.accept();
						if (sock != null) {
							// Held while the session starts, so a session that closes at once
							// is added before it removes itself.
							synchronized (this) {
								CLISession session = new CLISession(sock) {
									@Override
									public void close() {
										try {
											super.close();
										} finally {
											synchronized (CLIServer.this) {
												CLIServer.this.sessions.remove(this);
											}
										}
									}

								};
								sessions.add(session);
							}
						}
					} catch (IOException e) {

					}
				}
			} else {

				IDebugInfo info = DebugInfoFactory.getDebugInfo();
				if (info != null) {
					info.reportMessage("openGear CLI: Attepting to activate on port " + port);
				}

				try {
					// Only this machine may connect: sessions take no credentials.
					ServerSocket bound = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
					synchronized (this) {
						// A deactivate that came in while binding has not seen this socket.
						if (serverThread == Thread.currentThread()) {
							serverSocket = bound;
						} else {
							bound.close();
						}
					}
					if (info != null) {
						info.reportMessage("openGear CLI: Acive on port " + port);
					}

				} catch (IOException ex) {
					if (info != null) {
						info.reportMessage("openGear CLI: Unable to bind to port " + port + " [" + ex.getMessage()
								+ "] : Try again in 5 seconds");
					}

					try {
						// Waits 5000 ms before the next bind attempt; an interrupt ends the server
						// loop instead.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						break;
					}
				}
			}
		}
	}

}
