// Stand-in of the host framework: hears a node's property changes.
package com.obvezo.core.property;

public interface PropertySetListener
{
	void propertySetChanged(PropertySetEvent event);
}
