// Stand-in of the host framework: the field names of a data model.
package com.obvezo.framework.common.data;

import java.util.ArrayList;
import java.util.List;

public class DataModel extends ArrayList<String>
{
	public DataModel(List<String> fieldNames)
	{
		super(fieldNames);
	}
}
