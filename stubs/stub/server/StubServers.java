// Stand-in for the servers the app talks to (shop API, chat API, push socket, images): brings them
// up on this machine and points the app's hosts at them through the JVM's HTTP proxy setting.
package stub.server;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServers {
	private static HttpServer http;

	private StubServers() {
	}

	/** Starts the servers once and sets http.proxyHost/http.proxyPort to the HTTP one. */
	public static synchronized int start() throws IOException {
		if (http == null) {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", StubServers::dispatch);
			http.start();
			PushServer.start();
		}
		int port = http.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
		return port;
	}

	/** Every request arrives through the proxy port; the Host header says which server it is for. */
	static void dispatch(HttpExchange ex) throws IOException {
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host != null && ChatServer.serves(host, ex.getRequestURI().getPath())) {
				ChatServer.handle(ex);
			} else {
				ShopServer.handle(ex);
			}
		} finally {
			ex.close();
		}
	}
}
