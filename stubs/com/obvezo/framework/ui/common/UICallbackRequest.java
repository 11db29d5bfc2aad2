// Stand-in of the host framework: a request of a node's dialog to the application.
package com.obvezo.framework.ui.common;

import com.obvezo.core.extension.feature.FeatureImpl;

public class UICallbackRequest
{
	private final String actionName;
	public final FeatureImpl node;

	public UICallbackRequest(String actionName, FeatureImpl node)
	{
		this.actionName = actionName;
		this.node = node;
	}

	public String getActionName()
	{
		return actionName;
	}
}
