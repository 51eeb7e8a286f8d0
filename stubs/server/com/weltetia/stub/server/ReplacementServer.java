/*
 * Stand-in for the servers that the app talks to and that can't be had here: the store API and recommend host,
 * the self-update and CPA host, the login gateway and the analytics log server. One process on this machine
 * answers them all on port 80; stubs/server/hosts points the app's host names at 127.0.0.1.
 * Start it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.weltetia.stub.server.ReplacementServer
 */
package com.weltetia.stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ReplacementServer {

	public static final int PORT = 80;
	private static HttpServer server;

	/** Starts the server once per process; later calls return at once. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		StoreApi.install(server);
		LoginGateway.install(server);
		LogServer.install(server);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("replacement server on 127.0.0.1:" + PORT);
	}
}
