// Stand-in of the host framework: the list of the fields a node's input offers.
package com.obvezo.ui.swing.common.field;

public class SourceFieldList extends FieldList
{
	public SourceFieldList()
	{
		super(new SourceFieldListModel());
	}
}
