/*
 * Decodes each inbound frame that ends in byte 8. decode strips the terminator,
 * mappingMessageObject splits the UTF-8 text at RE when several JSON objects arrived together, and
 * dealSingleObj maps each object to a ReplyBody or a Message. The result is one object, or an
 * ArrayList when the text held several.
 */
package cn.raldevex.cim.nio.filter;

import cn.raldevex.cim.nio.constant.CIMConstant;
import cn.raldevex.cim.nio.mutual.Message;
import cn.raldevex.cim.nio.mutual.ReplyBody;
import cn.raldevex.ichat.util.Logger;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

/**
 * 
 * @类别: 客户端消息解码
 */
public class ClientMessageDecoder extends FrameDecoder
{
	/**
	 * Separator between two JSON objects sent back to back: a closing brace, a backspace (char 8),
	 * then an opening brace.
	 */
	public static String RE = "}\b{";

	private Object dealSingleObj(String s) {
		Object o = null;
		JSONObject obj = JSONObject.parseObject(s);
		// A JSON object that has "key" becomes a reply; any other becomes a Message, and
		// fastjson's get...Value reads missing numeric fields as 0.
		if (obj.containsKey("key")) {
			ReplyBody rb = new ReplyBody();
			rb.setKey(obj.getString("key"));
			rb.setCode(obj.getString("code"));
			rb.put("data", obj.getString("data"));
			rb.setTimestamp(obj.getLongValue("time"));
			o = rb;
		} else {
			Message tm = new Message();
			tm.mType = String.valueOf(obj.getIntValue("mType"));
			tm.cType = String.valueOf(obj.getIntValue("cType"));
			tm.content = obj.getString("content");
			tm.sender = obj.getString("sender");
			tm.receiver = obj.getString("receiver");
			tm.time = obj.getLongValue("time");
			tm.mId = obj.getIntValue("mId");
			tm.voiceTime = obj.getString("voiceTime");
			tm.serId = obj.getIntValue("serId");
			o = tm;
		}
		return o;
	}

	/**
	 * Cutting at RE removes the braces beside the cut, so this adds a leading "{" or a trailing
	 * "}" only where one is missing.
	 */
	private static String dealStr(String string) {

		boolean l;
		boolean r;
		String ns = string;
		l = string.startsWith("{");
		r = string.endsWith("}");
		if (!l) {
			ns = "{" + ns;
		}
		if (!r) {
			ns = ns + "}";
		}
		return ns;
	}

	/**
	 * Cuts at the first RE each time. For example, "{a}\b{b}\b{c}" adds "{a}", then recursion on
	 * "b}\b{c}" adds "{b}" and "{c}"; text without RE adds nothing.
	 */
	public static ArrayList<String> diGui(ArrayList<String> al, String string) {
		if (string.contains(RE)) {
			int i = string.indexOf(RE);
			String s1 = (String) string.subSequence(0, i);
			String s2 = (String) string.subSequence(i + RE.length(), string.length());
			s1 = dealStr(s1);
			if ((s2 != null) && (s2.contains(RE))) {
				al.add(s1);
				diGui(al, s2);
			} else {
				s2 = dealStr(s2);
				al.add(s1);
				al.add(s2);
			}
		}
		return al;
	}

	private Object mappingMessageObject(String result) {
		Object o = null;
		Logger.i("ClientMessageDecoder", "=>" + result + "  " + (char) 8 + " ");
		if (result.contains(RE)) {
			try {
				ArrayList<String> al = splitStr(result);
				ArrayList<Object> olist = new ArrayList<Object>();
				for (String string : al) {
					olist.add(dealSingleObj(string));
				}
				o = olist;
			} catch (Exception e) {
				e.printStackTrace();
				o = dealSingleObj(result);
			}
		} else {
			o = dealSingleObj(result);
		}
		return o;
	}

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer in) {
		int start = in.readableBytes();
		Object o = null;
		// When the last byte is not 8, null is returned and the bytes stay buffered until more
		// arrive.
		if (in.readable() && start > 0 && 8 == in.getByte(in.readerIndex() + start - 1)) {
			byte[] buffer = new byte[start - 1];
			in.readBytes(buffer);
			String result = new String(buffer, CIMConstant.ENCODE_UTF8);
			// Drops the trailing terminator byte so the buffer is left empty.
			in.skipBytes(in.readableBytes());
			o = mappingMessageObject(result);
		}
		return o;
	}

	public ArrayList<String> splitStr(String str) {
		ArrayList<String> al = new ArrayList<String>();
		if (str.contains(RE)) {
			al = diGui(al, str);
		}
		return al;
	}
}
