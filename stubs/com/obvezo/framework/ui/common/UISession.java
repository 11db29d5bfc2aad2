// Stand-in of the host framework: the session of the workbench; it has no help viewer.
package com.obvezo.framework.ui.common;

import com.obvezo.core.application.Application;
import com.obvezo.core.application.callback.SessionCallbackRequest;
import com.obvezo.core.application.callback.SessionCallbackResponse;
import com.obvezo.framework.common.session.SessionCallbackType;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;

public class UISession
{
	private final Application application = new Application();

	public Application getApplication()
	{
		return application;
	}

	public FrameworkSwingSupport getFrameworkUISupport()
	{
		return new FrameworkSwingSupport();
	}

	public void handleCallback(SessionCallbackRequest request, SessionCallbackResponse response)
	{
		if (request.type == SessionCallbackType.invoke_native_help)
		{
			System.out.println("Help topic: " + request.topic);
		}
	}
}
