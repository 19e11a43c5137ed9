package cn.raldevex.cim.nio.filter;

import a.b.a.b.d;
import a.b.a.b.f;
import a.b.a.c.g;
import a.b.a.c.s;
import a.b.a.d.a.b.a_2;

import cn.raldevex.cim.nio.constant.CIMConstant;

/**
 * 
 * @类别: 消息编码
 */
public class ServerMessageEncoder extends a_2
{

	@Override
	protected Object encode(s session, g nextFilter, Object message)
	{
		d buf = f.a();
		// UTF-8 text followed by byte 8, the terminator ServerMessageDecoder waits for.
		buf.b(message.toString().getBytes(CIMConstant.ENCODE_UTF8));
		buf.g(8);
		System.out.println("[ServerMessageEncoder]:" + message);
		return buf;
	}

}
