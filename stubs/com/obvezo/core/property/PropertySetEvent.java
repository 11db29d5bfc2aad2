// Stand-in of the host framework: a node's properties were set; holds just those properties.
package com.obvezo.core.property;

import com.obvezo.framework.common.core.Properties;

import java.util.EventObject;

public class PropertySetEvent extends EventObject
{
	private final Properties properties;

	public PropertySetEvent(Object source, Properties properties)
	{
		super(source);
		this.properties = properties;
	}

	public Properties getProperties()
	{
		return properties;
	}
}
