// Stand-in of the host framework: the session's answer to a request.
package com.obvezo.core.application.callback;

import com.obvezo.framework.common.session.SessionCallbackType;

public class SessionCallbackResponse
{
	public SessionCallbackResponse(SessionCallbackType type)
	{
	}
}
