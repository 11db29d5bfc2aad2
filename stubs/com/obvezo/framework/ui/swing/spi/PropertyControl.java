// Stand-in of the host framework: a plug-in's control of one property.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.ui.swing.PropertyControlContext;

import javax.swing.JComponent;

public interface PropertyControl
{
	void initControl(String propertyName, Properties settings, PropertyControlContext context);

	JComponent getUIComponent();

	Object getControlValue();

	void setControlValue(Object value);
}
