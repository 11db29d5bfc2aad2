// Stand-in of the host framework: hears a node's container changes.
package com.obvezo.core.container;

public interface ContainerSetListener
{
	void containerChanged(ContainerSetEvent event);

	void updateContainer(ContainerSetEvent event);
}
