// Stand-in of the host framework: a set of named values.
package com.obvezo.framework.common.core;

import java.util.HashMap;

public class Properties extends HashMap<String, Object>
{
	public Object getProperty(String name)
	{
		return get(name);
	}
}
