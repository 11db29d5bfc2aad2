// Stand-in of the host framework: what the host hands a plug-in's UI part when it starts.
package com.obvezo.framework.ui.swing;

public interface ManagedPanelContext
{
}
