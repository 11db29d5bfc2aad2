// Stand-in of the host framework: the Swing support of the workbench; it has no help viewer.
package com.obvezo.framework.ui.swing;

public class FrameworkSwingSupport
{
	public boolean helpRequested(ExtensionObjectSwingUI swingUI)
	{
		return false;
	}
}
