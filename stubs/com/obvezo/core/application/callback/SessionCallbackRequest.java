// Stand-in of the host framework: a request to the session.
package com.obvezo.core.application.callback;

import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.session.SessionCallbackType;

public class SessionCallbackRequest
{
	public final SessionCallbackType type;
	public final String topic;

	public SessionCallbackRequest(SessionCallbackType type, String topic, ExtensionObject extensionObject)
	{
		this.type = type;
		this.topic = topic;
	}
}
