/*
 * Writes the message's toString text as UTF-8 followed by byte 8, the terminator that the decoders
 * in this package check for to end a frame.
 */
package cn.raldevex.cim.nio.filter;

import cn.raldevex.cim.nio.constant.CIMConstant;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * 
 * @类别: 客户端消息编码
 */
public class ClientMessageEncoder extends OneToOneEncoder
{

	@Override
	protected Object encode(ChannelHandlerContext ctx, Channel channel, Object message) {
		ChannelBuffer buf = ChannelBuffers.dynamicBuffer();
		buf.writeBytes(message.toString().getBytes(CIMConstant.ENCODE_UTF8));
		buf.writeByte(8);

		return buf;
	}

}
