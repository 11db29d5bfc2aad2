// Stand-in of the host framework: the fields chosen for one role, at most a given number.
package com.obvezo.ui.swing.common.field;

public class TargetFieldListModel extends MutableFieldListModel
{
	private int maxFields = Integer.MAX_VALUE;

	public void setMaxFields(int maxFields)
	{
		this.maxFields = maxFields;
	}

	/** Adds the field, dropping the first ones when the list is full. */
	public void addField(String fieldName)
	{
		while (size() >= maxFields)
		{
			remove(0);
		}
		addElement(fieldName);
	}
}
