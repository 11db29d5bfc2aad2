package com.obvezo.sna.util;

import java.io.StringReader;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * XPath on XML text.
 */
public class XMLUtil {

	/**
	 * Parses the text and evaluates the XPath on it, as the given XPathConstants type.
	 */
	public static Object getXPathObject(String xml, String xpath, QName returnType) throws Exception {
		// The text must be one whole XML document, else parse throws to the caller.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml)));
		// The return type sets what comes back: NODESET gives a NodeList.
		return XPathFactory.newInstance().newXPath().evaluate(xpath, document, returnType);
	}
}
