// Stand-in of the host framework: the properties the host and the plug-in fill.
package com.obvezo.core.property;

import com.obvezo.framework.common.core.Properties;

public class DefaultProperties extends Properties
{
	public void addProperty(String name, Object value)
	{
		put(name, value);
	}

	public void addProperties(Properties properties)
	{
		putAll(properties);
	}
}
