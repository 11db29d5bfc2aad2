// Stand-in of the host framework: an event of the host that a node's peer hears.
package com.obvezo.framework.common.extension;

public class ExtensionObjectEvent
{
	public enum EventType { serverNeedDisconnect }

	private final EventType eventType;

	public ExtensionObjectEvent(EventType eventType)
	{
		this.eventType = eventType;
	}

	public EventType getEventType()
	{
		return eventType;
	}
}
