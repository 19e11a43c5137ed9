package cn.raldevex.cim.nio.filter;

import a.b.a.b.d;
import a.b.a.b.f;
import a.b.a.c.g;
import a.b.a.c.s;
import a.b.a.d.a.b.a_2;

import cn.raldevex.cim.nio.constant.CIMConstant;

/**
 * 
 * @类别: 客户端消息编码
 */
public class ClientMessageEncoder extends a_2
{

	@Override
	protected Object encode(s session, g nextFilter, Object message) {
		d buf = f.a();
		// Payload followed by byte 8, the terminator both decoders check for.
		buf.b(message.toString().getBytes(CIMConstant.ENCODE_UTF8));
		buf.g(8);

		return buf;
	}

}
