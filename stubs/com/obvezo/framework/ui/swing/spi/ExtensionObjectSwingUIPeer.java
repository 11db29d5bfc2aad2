// Stand-in of the host framework: the plug-in's side of a node's dialog.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.SwingUIEvent;

public interface ExtensionObjectSwingUIPeer
{
	void initSwingUI(ExtensionObjectSwingUI swingUI, Properties settings, ExtensionObjectSwingUIContext context);

	void disposeSwingUI();

	void onSwingUIEvent(SwingUIEvent event);

	void handleAction(String action, String target, Properties actionProperties);
}
