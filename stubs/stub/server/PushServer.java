// Stand-in for the chat push server (the socket on port 23456): binds users, stores and
// acknowledges messages, answers as the agent side.
package stub.server;

final class PushServer {
	private PushServer() {
	}

	static void start() {
	}
}
