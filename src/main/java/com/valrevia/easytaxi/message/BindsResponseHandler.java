/*
 * SAX handler that turns a binds reply into a BindsResponse tree. startDocument creates the root,
 * startElement creates the head, body and function objects (with an empty items list) as their
 * tags open, and characters copies text into the field that matches the current tag. Tags are
 * matched on localName, so the parser must be namespace aware.
 */
package com.valrevia.easytaxi.message;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BindsResponseHandler extends DefaultHandler {
	BindsResponse result;
	private String currentTag = null; 
	// 元素的文本可能分几次到达
	private StringBuilder text = new StringBuilder();
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String value = text.append(ch, start, length).toString();
		if (currentTag.equalsIgnoreCase("tradeType")) {
			result.head.tradeType = value;
		} else if (currentTag.equalsIgnoreCase("responseCode")) {
			result.head.responseCode = Integer.parseInt(value);
		} else if (currentTag.equalsIgnoreCase("responseDescription")) {
			result.head.responseDescription = value;
		} else if (currentTag.equalsIgnoreCase("binds")) {
			// A buffer longer than this chunk means an earlier chunk of the same element was
			// already added, so that entry is replaced with the joined text. For example, chunks
			// "12" then "3#A" first add "12", then swap it for "123#A".
			if (text.length() > length) {
				result.body.function.items.remove(result.body.function.items.size() - 1);
			}
			result.body.function.items.add(value);
		}
		
		super.characters(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		result = new BindsResponse();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("head")) {
			result.head = new MessageHead();
		} else if (localName.equalsIgnoreCase("body")) {
			result.body = new BindsBody();
		} else if (localName.equalsIgnoreCase("function")) {
			result.body.function = new BindsFunction();
			result.body.function.items = new ArrayList<String>();
		}
		
		currentTag = localName;
		text.setLength(0);
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// 元素结束后的空白不属于该元素
		currentTag = "";
		super.endElement(uri, localName, qName);
	}
}
