// Stand-in for the obfuscated NIO library's byte buffer (called members only): hands on to
// Apache MINA's IoBuffer.
package a.b.a.b;

import org.apache.mina.core.buffer.IoBuffer;

public class d {
	private final IoBuffer buffer;

	public d(IoBuffer buffer) {
		this.buffer = buffer;
	}

	public IoBuffer buffer() {
		return buffer;
	}

	/** End of the bytes received so far. */
	public int d() {
		return buffer.limit();
	}

	/** Whether bytes are left to read. */
	public boolean c() {
		return buffer.hasRemaining();
	}

	/** Byte at an absolute index. */
	public byte l(int index) {
		return buffer.get(index);
	}

	/** Reads dst.length bytes. */
	public d a(byte[] dst) {
		buffer.get(dst);
		return this;
	}

	/** Consumes what is left. */
	public d f() {
		buffer.position(buffer.limit());
		return this;
	}

	/** Writes bytes. */
	public d b(byte[] src) {
		buffer.put(src);
		return this;
	}

	/** Writes one byte. */
	public d g(int value) {
		buffer.put((byte) value);
		return this;
	}
}
