// Stand-in of the host framework: an object of the workbench that an extension adds.
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.core.Properties;

public interface ExtensionObject
{
	Object getProperty(String name);

	void setProperty(String name, Object value);

	Properties getProperties();
}
