// Stand-in of the host framework: one output field that a node adds.
package com.obvezo.framework.common.extension.data;

public class DataModelOperation
{
	private final String fieldName;
	private final String storage;

	public DataModelOperation(String fieldName, String storage)
	{
		this.fieldName = fieldName;
		this.storage = storage;
	}

	public String toString()
	{
		return fieldName + " (" + storage + ")";
	}
}
