// Stand-in for the obfuscated NIO library's encoder base: hands on to Apache MINA's
// ProtocolEncoderAdapter, writing the buffer that encode() fills.
package a.b.a.d.a.b;

import a.b.a.b.d;
import a.b.a.c.g;
import a.b.a.c.s;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public abstract class a_2 extends ProtocolEncoderAdapter {

	/** Returns a filled buffer for the message. */
	protected abstract Object encode(s session, g nextFilter, Object message) throws Exception;

	@Override
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		d buf = (d) encode(new s(), new g(), message);
		out.write(buf.buffer().flip());
	}
}
