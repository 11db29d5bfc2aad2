// Stand-in of the host framework: the controls and elements of a node's dialog.
package com.obvezo.ui.swing.common;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.common.UIElement;
import com.obvezo.ui.common.control.Control;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ControlManager
{
	final Map<String, Control> controls = new LinkedHashMap<String, Control>();
	final Map<String, UIElement> elements = new LinkedHashMap<String, UIElement>();
	private final FeatureImpl node;

	ControlManager(FeatureImpl node)
	{
		this.node = node;
	}

	public FeatureImpl getPropertySetProvider()
	{
		return node;
	}

	public Control getControl(String property)
	{
		return controls.get(property);
	}

	public Iterator<String> getUIElementIDs()
	{
		return elements.keySet().iterator();
	}

	public UIElement getUIElement(String id)
	{
		return elements.get(id);
	}
}
