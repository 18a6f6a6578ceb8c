package com.valrevia.easytaxi.message;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class deals with the received characters to build the corresponding response message.
 *
 */
public class XmlResponseHandler extends DefaultHandler{
	
	/**
	 * Created fresh by startDocument, so each parse starts from an empty response; head and body
	 * are filled as their start tags appear.
	 */
	ChargeResponse message;
	private String currentElement = null;
	// An element's text may come in several pieces; they are joined here.
	private StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String characters = text.append(ch, start, length).toString();
		// Dispatches on the element still open (none after an end tag); tranSeq text is stored only if a body
		// and function element were opened before it.
		if(currentElement.equalsIgnoreCase("tradeType")) message.head.tradeType = characters;
		else if(currentElement.equalsIgnoreCase("responseCode")) message.head.responseCode = Integer.parseInt(characters);
		else if(currentElement.equalsIgnoreCase("responseDescription")) message.head.responseDescription = characters;
        else if(currentElement.equalsIgnoreCase("tranSeq")) message.body.function.tranSeq = characters;
		super.characters(ch, start, length);
	}

	@Override
	public void startDocument() throws SAXException {
		this.message = new ChargeResponse();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if(localName.equalsIgnoreCase("head")) {
			message.head = new MessageHead();
		}else if(localName.equalsIgnoreCase("body")) {
			message.body = new ChargeBody();
		}else if(localName.equalsIgnoreCase("function")){
			message.body.function = new FunctionInfo();
		} 
		// characters() reads this to decide which field receives the text.
		this.currentElement  = localName;
		text.setLength(0);
		super.startElement(uri, localName, name, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		// Whitespace after an element's end is not its text.
		this.currentElement = "";
		super.endElement(uri, localName, name);
	}
}
