// Stand-in of the host framework: hears a control's changes.
package com.obvezo.ui.common.control;

public interface ControlListener
{
	void controlValueChanged(ControlEvent event);

	void controlSelectionChanged(ControlEvent event);
}
