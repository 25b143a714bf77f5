/*
 * Stand-in for the message-of-the-day server that Sketchaetch.getMotd asks, which can't be had
 * here. It listens on a loopback port and answers every GET of /sketchaetch/motd.php with the one
 * message it was started with ("text|..." or "dialog|...|..."), printing the id and v of each
 * request. The app reaches it through the JVM's proxy properties http.proxyHost=127.0.0.1 and
 * http.proxyPort=<port>.
 *
 * Run: java -cp target/classes motd.MotdServer <port> "<message>"
 */
package motd;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class MotdServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], System.out);
		System.out.println("motd stand-in on 127.0.0.1:" + server.getAddress().getPort());
	}

	public static HttpServer start(int port, String message, PrintStream log) throws IOException {
		HttpServer server = HttpServer.create(
			new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		byte[] answer = message.getBytes(StandardCharsets.UTF_8);
		server.createContext("/sketchaetch/motd.php", exchange -> {
			log.println("motd request: " + exchange.getRequestURI().getRawQuery());
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		return server;
	}
}
