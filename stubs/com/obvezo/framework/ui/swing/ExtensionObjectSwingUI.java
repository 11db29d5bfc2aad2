// Stand-in of the host framework: a node's dialog.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.spi.PropertyControl;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public interface ExtensionObjectSwingUI
{
	ExtensionObject getExtensionObject();

	Properties getControlValues();

	Object getControlValue(String property);

	void setControlValue(String property, Object value);

	PropertyControl getPropertyControl(String property);

	SwingResourceProvider getSwingResourceProvider();

	JComponent getRootComponent();

	JTabbedPane getJTabbedPane();

	UICallbackRequest newUICallbackRequest(String actionName, Properties properties);

	Object invokeUICallback(UICallbackRequest request);
}
