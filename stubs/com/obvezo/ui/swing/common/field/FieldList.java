// Stand-in of the host framework: a list of field names.
package com.obvezo.ui.swing.common.field;

import javax.swing.JList;

public class FieldList extends JList<String>
{
	public FieldList(MutableFieldListModel model)
	{
		super(model);
	}

	public MutableFieldListModel getFieldListModel()
	{
		return (MutableFieldListModel) getModel();
	}
}
