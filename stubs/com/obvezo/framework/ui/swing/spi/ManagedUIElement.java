// Stand-in of the host framework: an element that a managed panel builds.
package com.obvezo.framework.ui.swing.spi;

import javax.swing.JComponent;

public interface ManagedUIElement
{
	JComponent getUIComponent();
}
