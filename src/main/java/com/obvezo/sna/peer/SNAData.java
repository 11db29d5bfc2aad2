/*
 * Holds a node's knowledge of its input file: the output field operations, the input file name,
 * two answer strings, and the parsed first lines in a FieldInfo.
 */
package com.obvezo.sna.peer;

import com.obvezo.framework.common.extension.data.DataModelOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * What the node knows of its input file: the server's answers and what is read from them.
 */
public class SNAData {

	private List<DataModelOperation> operations = new ArrayList<DataModelOperation>();
	private String inputFilename;
	private String fieldContent;
	private String dataModelXmlStr;
	private FieldInfo fieldInfo = new FieldInfo();
	/**
	 * The provider is built on this same FieldInfo instance, so it sees lines that are later added
	 * or cleared; assigning a new FieldInfo would leave the provider reading the old one.
	 */
	private SNADataModelProvider dataModelProvider = new SNADataModelProvider(fieldInfo);

	/**
	 * Empties what a request fills.
	 */
	public void clear() {
		operations.clear();
		inputFilename = null;
		fieldContent = null;
		dataModelXmlStr = null;
		// Empties the list in place so the provider keeps a valid reference;
		// defaultFieldNamesShown is left as it was.
		fieldInfo.getLines().clear();
	}

	/**
	 * Returns the live list, so callers can fill it directly, as parseDataModel does with the list
	 * it is given.
	 */
	public List<DataModelOperation> getOperations() {
		return operations;
	}

	public String getInputFilename() {
		return inputFilename;
	}

	public void setInputFilename(String inputFilename) {
		this.inputFilename = inputFilename;
	}

	public String getFieldContent() {
		return fieldContent;
	}

	public void setFieldContent(String fieldContent) {
		this.fieldContent = fieldContent;
	}

	public String getDataModelXmlStr() {
		return dataModelXmlStr;
	}

	public void setDataModelXmlStr(String dataModelXmlStr) {
		this.dataModelXmlStr = dataModelXmlStr;
	}

	public FieldInfo getFieldInfo() {
		return fieldInfo;
	}

	public SNADataModelProvider getDataModelProvider() {
		return dataModelProvider;
	}
}
