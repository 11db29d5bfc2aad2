// Stand-in of the host framework: a tab of a node's dialog, one control a row.
package com.obvezo.ui.swing.control;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class CustomControlPanel extends JPanel
{
	public CustomControlPanel()
	{
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}
}
