/*
 * Stand-in for the activation server, for tests and by-hand runs on this machine: a small HTTP
 * server on the JDK's com.sun.net.httpserver. POST /appLog/activation takes the TLV report that
 * Activation sends (WriteBuffer: 4-byte tag, 4-byte length, value; big-endian, with little-endian
 * also accepted), counts activations per package, and answers 12 bytes in the same TLV form:
 * tag RESULT_TAG, length 4, then the status (STATUS_SUCCESS, STATUS_MALFORMED or
 * STATUS_MISSING_TAG), all big-endian, so the status is in bytes 8..11.
 */
package com.mellario.activation;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivationServer {

	public static final String PATH = "/appLog/activation";

	public static final int TAG_VERSION = 2001;
	public static final int TAG_PACKAGE = 2003;

	/** Tag of the answer's single TLV entry. */
	public static final int RESULT_TAG = 1;

	public static final int STATUS_SUCCESS = 2000;
	/** The body is not a sequence of whole tag-length-value entries. */
	public static final int STATUS_MALFORMED = 4000;
	/** The package name (2003) or the 4-byte version (2001) is missing. */
	public static final int STATUS_MISSING_TAG = 4001;

	/** Largest report body read; anything longer is malformed. */
	private static final int MAX_BODY = 64 * 1024;

	private HttpServer server;
	private final Map<String, Integer> activations = new HashMap<String, Integer>();

	/**
	 * Starts listening on port on all interfaces; port 0 picks a free one (see getPort).
	 */
	public synchronized void start(int port) throws IOException {
		if (server != null) {
			throw new IllegalStateException("already started");
		}
		HttpServer created = HttpServer.create(new InetSocketAddress(port), 0);
		created.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				handleActivation(exchange);
			}
		});
		created.start();
		server = created;
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * The port listened on, or -1 when stopped.
	 */
	public synchronized int getPort() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	/**
	 * How many well-formed activations came for packageName.
	 */
	public synchronized int getActivationCount(String packageName) {
		Integer count = activations.get(packageName);
		return count == null ? 0 : count.intValue();
	}

	private void handleActivation(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
				exchange.getResponseHeaders().set("Allow", "POST");
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			byte[] body = readBody(exchange.getRequestBody());
			int status = body == null ? STATUS_MALFORMED : check(body);
			byte[] answer = answer(status);
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream out = exchange.getResponseBody();
			out.write(answer);
			out.close();
		} finally {
			exchange.close();
		}
	}

	/**
	 * Checks a report and, when it is good, counts it. Returns the status to answer.
	 */
	int check(byte[] body) {
		Map<Integer, byte[]> entries = parse(body, true);
		if (entries == null || !hasRequiredTags(entries)) {
			Map<Integer, byte[]> little = parse(body, false);
			if (little != null && hasRequiredTags(little)) {
				entries = little;
			}
		}
		if (entries == null) {
			return STATUS_MALFORMED;
		}
		if (!hasRequiredTags(entries)) {
			return STATUS_MISSING_TAG;
		}
		String packageName;
		try {
			packageName = new String(entries.get(Integer.valueOf(TAG_PACKAGE)), "UTF-8");
		} catch (IOException e) {
			return STATUS_MALFORMED;
		}
		synchronized (this) {
			activations.put(packageName, Integer.valueOf(getActivationCount(packageName) + 1));
		}
		return STATUS_SUCCESS;
	}

	private static boolean hasRequiredTags(Map<Integer, byte[]> entries) {
		byte[] packageName = entries.get(Integer.valueOf(TAG_PACKAGE));
		byte[] version = entries.get(Integer.valueOf(TAG_VERSION));
		return packageName != null && packageName.length > 0
				&& version != null && version.length == 4;
	}

	/**
	 * Splits body into tag -> value, the last value winning for a repeated tag. Returns null
	 * unless body is one or more whole entries with nothing left over.
	 */
	static Map<Integer, byte[]> parse(byte[] body, boolean bigEndian) {
		if (body.length == 0) {
			return null;
		}
		Map<Integer, byte[]> entries = new LinkedHashMap<Integer, byte[]>();
		int pos = 0;
		while (pos < body.length) {
			if (body.length - pos < 8) {
				return null;
			}
			int tag = ReadBuffer.getInt(body, pos, bigEndian);
			int length = ReadBuffer.getInt(body, pos + 4, bigEndian);
			pos += 8;
			if (length < 0 || length > body.length - pos) {
				return null;
			}
			byte[] value = new byte[length];
			System.arraycopy(body, pos, value, 0, length);
			entries.put(Integer.valueOf(tag), value);
			pos += length;
		}
		return entries;
	}

	/**
	 * RESULT_TAG, 4, status: 12 bytes, big-endian.
	 */
	static byte[] answer(int status) {
		byte[] out = new byte[12];
		putInt(out, 0, RESULT_TAG);
		putInt(out, 4, 4);
		putInt(out, 8, status);
		return out;
	}

	private static void putInt(byte[] buf, int pos, int n) {
		buf[pos] = (byte) (n >> 24);
		buf[pos + 1] = (byte) (n >> 16);
		buf[pos + 2] = (byte) (n >> 8);
		buf[pos + 3] = (byte) n;
	}

	/**
	 * The whole body, or null when it is longer than MAX_BODY.
	 */
	private static byte[] readBody(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int read;
		try {
			while ((read = in.read(chunk)) != -1) {
				data.write(chunk, 0, read);
				if (data.size() > MAX_BODY) {
					return null;
				}
			}
		} finally {
			in.close();
		}
		return data.toByteArray();
	}

	/**
	 * Runs the server by hand: java ... com.mellario.activation.ActivationServer [port]. The
	 * port defaults to -Dactivation.port, else 8888. Stops on Ctrl-C.
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0])
				: Integer.getInteger("activation.port", 8888).intValue();
		final ActivationServer activationServer = new ActivationServer();
		activationServer.start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			@Override
			public void run() {
				activationServer.stop();
			}
		}));
		System.out.println("Activation stand-in server listening on port "
				+ activationServer.getPort() + ", path " + PATH);
	}
}
