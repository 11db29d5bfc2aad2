// Stand-in of the host framework: the field names that a field list shows.
package com.obvezo.ui.swing.common.field;

import com.obvezo.framework.common.data.DataModelProvider;

import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;

public class MutableFieldListModel extends DefaultListModel<String>
{
	private DataModelProvider dataModelProvider;

	public List<String> getFieldNames()
	{
		return Collections.list(elements());
	}

	public void setFieldNames(List<String> fieldNames)
	{
		clear();
		addAll(fieldNames);
	}

	public DataModelProvider getDataModelProvider()
	{
		return dataModelProvider;
	}

	public void setDataModelProvider(DataModelProvider dataModelProvider)
	{
		this.dataModelProvider = dataModelProvider;
	}
}
