// Stand-in of the host framework: a control of a node's dialog for one property.
package com.obvezo.ui.common.control;

import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.util.ArrayList;
import java.util.List;

public abstract class Control
{
	private final List<ControlListener> listeners = new ArrayList<ControlListener>();
	private final String property;
	private final SwingFeatureUI swingUI;

	protected Control(String property, SwingFeatureUI swingUI)
	{
		this.property = property;
		this.swingUI = swingUI;
	}

	public abstract Object getControlValue(String property);

	/** Shows the value and tells no one. */
	public abstract void setControlValue(String property, Object value);

	public void addControlListener(ControlListener listener)
	{
		listeners.add(listener);
	}

	public void removeControlListener(ControlListener listener)
	{
		listeners.remove(listener);
	}

	/** Tells the listeners, then the dialog, of the value shown now. */
	public void fireControlValueChanged()
	{
		for (ControlListener listener : new ArrayList<ControlListener>(listeners))
		{
			listener.controlValueChanged(new ControlEvent(this));
		}
		swingUI.controlValueChanged(property, getControlValue(property));
	}
}
