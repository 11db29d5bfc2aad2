// Stand-in of the host framework: a plug-in's panel that may build a tab's elements itself.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ManagedPanelContext;

public interface ManagedPanel
{
	void initManagedPanel(String panelId, Properties settings, ManagedPanelContext context);

	ManagedUIElement createManagedUIElement(String elementId);
}
