package com.obvezo.sna.util;

import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.sna.peer.FieldInfo;

import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the server's answers.
 */
public class FieldInfoXMLUtil {

	/**
	 * Reads the lines of a GetCDRFileInfo answer (SNAInfo) into the field info.
	 */
	public static void parseFileFields(String xml, FieldInfo fieldInfo) {
		try {
			NodeList lines = (NodeList) XMLUtil.getXPathObject(xml, "/SNAInfo/Line", XPathConstants.NODESET);
			for (int i = 0; i < lines.getLength(); i++) {
				// Lines are appended, so lines from an earlier answer stay in front unless the
				// field info was emptied first.
				fieldInfo.getLines().add(lines.item(i).getTextContent());
			}
		} catch (Exception e) {
			// Text that does not parse only prints its message and adds no lines.
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Adds one output field for each Field of a GetDataModel answer (StatXML).
	 */
	public static void parseDataModel(String xml, List<DataModelOperation> operations) {
		try {
			NodeList fields = (NodeList) XMLUtil.getXPathObject(xml, "/StatXML/Field", XPathConstants.NODESET);
			for (int i = 0; i < fields.getLength(); i++) {
				Element field = (Element) fields.item(i);
				// A Field without these attributes gives empty strings, as DOM does for a missing
				// attribute.
				operations.add(new DataModelOperation(field.getAttribute("name"), field.getAttribute("storage")));
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
