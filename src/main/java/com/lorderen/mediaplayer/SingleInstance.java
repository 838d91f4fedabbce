package com.lorderen.mediaplayer;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One player per user. The first start (primary) listens on a local port, written to
 * <code>instance.port</code> in the settings folder, and receives file paths there: one per line
 * (ConnectionListenerThread), gathered by BatchQueueThread and handed to PlayerGUI.addFiles. A
 * later start finds the port answering, forwards its arguments to it and ends.
 */
final class SingleInstance {

	final Logger logger = LoggerFactory.getLogger(SingleInstance.class);

	/** Audio files the player plays. */
	final FileFilter audioFilter = new AudioFileFilter();

	/** Playlist files PlaylistReader reads. */
	final FileFilter playlistFilter = new PlaylistFileFilter();

	/** Set while the receiver shuts down, so the listener's end is not logged as an error. */
	static volatile boolean closing = false;

	private static SingleInstance instance;

	private final File portFile = new File(AppSettings.getSettingsFolder(), "instance.port");

	private Boolean primary;

	private ServerSocket serverSocket;

	static synchronized SingleInstance getInstance() {
		if (instance == null) {
			instance = new SingleInstance();
		}
		return instance;
	}

	/**
	 * True for the first start: no player answers on the stored port, so this one starts
	 * receiving. Decided on the first call.
	 */
	synchronized boolean isPrimary() {
		if (primary == null) {
			primary = Boolean.valueOf(connect() == null);
			if (primary.booleanValue()) {
				startReceiver();
			}
		}
		return primary.booleanValue();
	}

	/** Sends the arguments, as absolute paths, to the primary player. */
	void forwardArgs(String[] args) {
		try (Socket socket = connect()) {
			if (socket == null) {
				logger.error("No running player to forward to");
				return;
			}
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			for (String arg : args) {
				out.println(new File(arg).getAbsolutePath());
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/** Stops receiving and gives the port up. */
	synchronized void release() {
		if (serverSocket != null) {
			closing = true;
			try {
				serverSocket.close();
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}
			portFile.delete();
			serverSocket = null;
		}
	}

	/** A connection to the player on the stored port, or null when none answers. */
	private Socket connect() {
		try {
			int port = Integer.parseInt(new String(Files.readAllBytes(portFile.toPath()),
					StandardCharsets.UTF_8).trim());
			return new Socket(InetAddress.getLoopbackAddress(), port);
		} catch (IOException | NumberFormatException e) {
			return null;
		}
	}

	private void startReceiver() {
		try {
			serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			portFile.getParentFile().mkdirs();
			Files.write(portFile.toPath(),
					String.valueOf(serverSocket.getLocalPort()).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			logger.error("Can't receive files from other starts", e);
			return;
		}
		BatchQueueThread queue = new BatchQueueThread(this);
		queue.setDaemon(true);
		queue.start();
		ConnectionListenerThread listener = new ConnectionListenerThread(this, serverSocket, queue);
		listener.setDaemon(true);
		listener.start();
	}
}
