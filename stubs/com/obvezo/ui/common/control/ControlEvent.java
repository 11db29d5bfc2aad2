// Stand-in of the host framework: a control's change.
package com.obvezo.ui.common.control;

import java.util.EventObject;

public class ControlEvent extends EventObject
{
	public ControlEvent(Control control)
	{
		super(control);
	}
}
