/*
 * SAX handler that builds a QueryResponse from a charge query reply. startDocument creates the
 * root, and the head, body and function tags create their objects. characters stores text under
 * the current tag: the status fields, count as an int, and each record as one string appended to
 * the list that QueryFunction already created. Tags are matched on localName, so a namespace-aware
 * parser is required.
 */
package com.valrevia.easytaxi.message;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class QueryResponseHandler extends DefaultHandler {
	QueryResponse result;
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
		} else if (currentTag.equalsIgnoreCase("count")) {
			result.body.function.count = Integer.parseInt(value);
		} else if (currentTag.equalsIgnoreCase("record")) {
			// A buffer longer than this chunk means this record was already added from an earlier
			// chunk, so it is replaced with the joined text. For example, "ab" then "cd" leaves a
			// single entry, "abcd".
			if (text.length() > length) {
				result.body.function.records.remove(result.body.function.records.size() - 1);
			}
			result.body.function.records.add(value);
		}
		
		super.characters(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		result = new QueryResponse();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equalsIgnoreCase("head")) {
			result.head = new MessageHead();
		} else if (localName.equalsIgnoreCase("body")) {
			result.body = new QueryBody();
		} else if (localName.equalsIgnoreCase("function")) {
			result.body.function = new QueryFunction();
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
