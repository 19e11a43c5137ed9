// Stand-in for the obfuscated NIO library's buffer allocator: hands on to Apache MINA's IoBuffer.
package a.b.a.b;

import org.apache.mina.core.buffer.IoBuffer;

public final class f {
	private f() {
	}

	/** A growing buffer to write into. */
	public static d a() {
		return new d(IoBuffer.allocate(256).setAutoExpand(true));
	}
}
