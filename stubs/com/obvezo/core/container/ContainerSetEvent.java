// Stand-in of the host framework: a node's containers were set.
package com.obvezo.core.container;

import java.util.EventObject;
import java.util.List;

public class ContainerSetEvent extends EventObject
{
	private final List<String> containerNames;

	public ContainerSetEvent(ContainerProvider provider, List<String> containerNames)
	{
		super(provider);
		this.containerNames = containerNames;
	}

	public List<String> getContainerNames()
	{
		return containerNames;
	}

	public ContainerProvider getContainerProvider()
	{
		return (ContainerProvider) getSource();
	}
}
