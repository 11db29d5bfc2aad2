// Stand-in of the host framework: a labelled enumeration value.
package com.obvezo.framework.common.core;

public class CFEnum
{
	private final String label;

	public CFEnum(int id, String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}
}
