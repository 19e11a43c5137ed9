/*
 * Decodes a frame ending in byte 8 as XML, filling a SentBody from the first key element and the
 * children of the first data element. A frame ending in byte 0 is returned as its plain UTF-8
 * text, and any other buffer yields null so it waits for more bytes.
 */
package cn.raldevex.cim.nio.filter;

import cn.raldevex.cim.nio.constant.CIMConstant;
import cn.raldevex.cim.nio.mutual.SentBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.frame.FrameDecoder;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 
 * @类别: 消息解码
 */
public class ServerMessageDecoder extends FrameDecoder
{

	@Override
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer in) throws IOException, ParserConfigurationException, SAXException
	{
		Object o = null;
		int start = in.readableBytes();
		if (in.readable() && start > 0 && 8 == in.getByte(in.readerIndex() + start - 1)) {
			byte[] buffer = new byte[start - 1];
			in.readBytes(buffer);
			String result = new String(buffer, CIMConstant.ENCODE_UTF8);
			System.out.println("[ServerMessageDecoder]:" + result);
			in.skipBytes(in.readableBytes());
			SentBody sentBody = new SentBody();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// Makes the parser reject any document that contains a DOCTYPE declaration.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// parser lacks this feature; entity expansion is still turned off below
			}
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(result.getBytes(CIMConstant.ENCODE_UTF8)));
			// Uses the text of the first key element; without one, item(0) is null.
			sentBody.setKey(document.getElementsByTagName("key").item(0).getTextContent());

			NodeList nodeList = document.getElementsByTagName("data");

			if (nodeList != null && nodeList.getLength() > 0) {
				NodeList node = nodeList.item(0).getChildNodes();
				// Each child node is stored under its node name, so <data><a>1</a></data> yields
				// a=1, and whitespace text nodes land under "#text".
				for (int i = 0; i < node.getLength(); i++) {
					Node child = node.item(i);
					sentBody.getData().put(child.getNodeName(), child.getTextContent());
				}
			}
			o = sentBody;
		} else {
			o = null;
			// Frames ending in byte 0 skip XML parsing and pass on as raw strings without the
			// terminator.
			if (in.readable() && start > 0 && 0 == in.getByte(in.readerIndex() + start - 1)) {
				byte[] buffer = new byte[start - 1];
				in.readBytes(buffer);
				String result = new String(buffer, CIMConstant.ENCODE_UTF8);
				o = result;
				System.out.println("[ServerMessageDecoder]:" + result);
				in.skipBytes(in.readableBytes());
			}
		}

		return o;
	}

}
