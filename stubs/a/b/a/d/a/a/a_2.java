// Stand-in for the obfuscated NIO library's frame decoder base: hands on to Apache MINA's
// CumulativeProtocolDecoder, giving decode() the bytes received so far.
package a.b.a.d.a.a;

import a.b.a.b.d;
import a.b.a.c.g;
import a.b.a.c.s;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public abstract class a_2 extends CumulativeProtocolDecoder {

	/** Returns the decoded object, or null to wait for more bytes. */
	protected abstract Object decode(s session, g nextFilter, d in) throws Exception;

	@Override
	protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
		IoBuffer received = in.slice();
		Object o = decode(new s(), new g(), new d(received));
		if (o == null) {
			return false;
		}
		in.position(in.position() + received.position());
		out.write(o);
		return in.hasRemaining();
	}
}
