/*
 * Implements the managed panel contract with no behaviour: initialisation and disposal do nothing,
 * and createManagedUIElement returns null for every element id.
 */
package com.obvezo.sna.ui;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;

public class ManagedFieldPanel implements ManagedPanel
{

	public void initManagedPanel(String panelId, Properties settings,
			ManagedPanelContext context)
	{
	}

	public ManagedUIElement createManagedUIElement(String elementId)
	{
		return null;
	}

	public void disposeManagedPanel()
	{
	}
}
