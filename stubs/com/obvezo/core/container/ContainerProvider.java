// Stand-in of the host framework: gives a node's containers by name.
package com.obvezo.core.container;

import com.obvezo.framework.common.container.Container;

public interface ContainerProvider
{
	Container getContainer(String name);
}
