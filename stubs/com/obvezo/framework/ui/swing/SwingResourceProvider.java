// Stand-in of the host framework: the texts of a plug-in, and the session.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.ui.common.UISession;

import java.util.ResourceBundle;

public class SwingResourceProvider
{
	private final ResourceBundle bundle;
	private final UISession session;

	public SwingResourceProvider(ResourceBundle bundle, UISession session)
	{
		this.bundle = bundle;
		this.session = session;
	}

	/** A key with no text gives the key itself. */
	public String getString(String key)
	{
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}

	public UISession getUISession()
	{
		return session;
	}
}
