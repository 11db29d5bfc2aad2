// Stand-in of the host framework: a node's dialog, built from the node's part of the plug-in's spec.
package com.obvezo.ui.swing.common;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.core.property.DefaultProperties;
import com.obvezo.core.property.PropertySetEvent;
import com.obvezo.core.property.PropertySetListener;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.data.DataModelOperation;
import com.obvezo.framework.common.extension.spi.OutputDataModelProvider;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.ui.common.control.Control;
import com.obvezo.ui.swing.common.field.SourceFieldList;
import com.obvezo.ui.swing.control.CustomControlPanel;
import com.obvezo.ui.swing.control.ModelViewerPanel;
import com.obvezo.ui.swing.control.TargetFieldChooserControl;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class SwingFeatureUI implements ExtensionObjectSwingUI, PropertySetListener
{
	private final FeatureImpl node;
	private final SwingResourceProvider resources;
	private final ControlManager controlManager;
	private final Map<String, PropertyControl> propertyControls = new HashMap<String, PropertyControl>();
	private final JTabbedPane tabs = new JTabbedPane();
	private final JPanel root = new JPanel(new BorderLayout());
	private final ExtensionObjectSwingUIPeer peer;

	public SwingFeatureUI(FeatureImpl node, Element spec, SwingResourceProvider resources) throws Exception
	{
		this.node = node;
		this.resources = resources;
		controlManager = new ControlManager(node);
		for (Element tab : FeatureImpl.children(spec, "Tab"))
		{
			JPanel panel = new CustomControlPanel();
			ManagedPanel managedPanel = null;
			if (tab.hasAttribute("panel"))
			{
				managedPanel = (ManagedPanel) FeatureImpl.create(tab.getAttribute("panel"));
				managedPanel.initManagedPanel(tab.getAttribute("id"), node.getProperties(), null);
			}
			for (Element control : FeatureImpl.children(tab, "Control"))
			{
				String name = control.getAttribute(control.hasAttribute("property") ? "property" : "id");
				ManagedUIElement element = managedPanel == null ? null : managedPanel.createManagedUIElement(name);
				if (element != null)
				{
					panel.add(element.getUIComponent());
				}
				else
				{
					addControl(panel, control.getAttribute("type"), name, control.getAttribute("class"));
				}
			}
			tabs.addTab(resources.getString(tab.getAttribute("id")), panel);
		}
		JPanel annotations = new CustomControlPanel();
		addControl(annotations, "text", "pasw.annotation_label", "");
		addControl(annotations, "checkbox", "pasw.annotation_autoLabel", "");
		tabs.addTab("Annotations", annotations);
		JPanel buttons = new JPanel();
		addButton(buttons, "Preview", "previewTable");
		addButton(buttons, "Run", "executeNode");
		for (Element action : FeatureImpl.children(spec, "Action"))
		{
			addButton(buttons, resources.getString(action.getAttribute("id")), action.getAttribute("id"));
		}
		addButton(buttons, "Help", "helpButton");
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> close());
		buttons.add(ok);
		root.add(tabs);
		root.add(buttons, BorderLayout.SOUTH);
		node.addPropertySetListener(this);
		peer = (ExtensionObjectSwingUIPeer) FeatureImpl.create(spec.getAttribute("ui"));
		peer.initSwingUI(this, node.getProperties(), null);
	}

	private void addControl(JPanel panel, String type, String name, String className) throws Exception
	{
		JComponent component;
		Control control = null;
		if (type.equals("text"))
		{
			JTextField field = new JTextField(24);
			control = new Control(name, this)
			{
				public Object getControlValue(String property)
				{
					return field.getText();
				}

				public void setControlValue(String property, Object value)
				{
					field.setText(value == null ? "" : value.toString());
				}
			};
			Control text = control;
			// Changes on Enter and on leaving the field for another control, when the text differs
			// from the node's.
			Runnable changed = () -> {
				Object value = node.getProperty(name);
				if (!field.getText().equals(value == null ? "" : value.toString()))
				{
					text.fireControlValueChanged();
				}
			};
			field.addActionListener(e -> changed.run());
			field.addFocusListener(new FocusAdapter()
			{
				public void focusLost(FocusEvent e)
				{
					if (!e.isTemporary())
					{
						changed.run();
					}
				}
			});
			component = field;
		}
		else if (type.equals("checkbox"))
		{
			JCheckBox box = new JCheckBox();
			control = new Control(name, this)
			{
				public Object getControlValue(String property)
				{
					return box.isSelected();
				}

				public void setControlValue(String property, Object value)
				{
					box.setSelected(Boolean.TRUE.equals(value));
				}
			};
			box.addActionListener(e -> controlManager.getControl(name).fireControlValueChanged());
			component = box;
		}
		else if (type.equals("targetField"))
		{
			TargetFieldChooserControl chooser = new TargetFieldChooserControl(name, this);
			control = chooser;
			component = chooser.component;
		}
		else if (type.equals("sourceFields"))
		{
			component = new JScrollPane(new SourceFieldList());
		}
		else if (type.equals("modelViewer"))
		{
			ModelViewerPanel viewer = new ModelViewerPanel();
			controlManager.elements.put(name, viewer);
			component = viewer;
		}
		else
		{
			PropertyControl propertyControl = (PropertyControl) FeatureImpl.create(className);
			propertyControl.initControl(name, node.getProperties(), null);
			propertyControls.put(name, propertyControl);
			control = new Control(name, this)
			{
				public Object getControlValue(String property)
				{
					return propertyControl.getControlValue();
				}

				public void setControlValue(String property, Object value)
				{
					propertyControl.setControlValue(value);
				}
			};
			component = propertyControl.getUIComponent();
		}
		if (control != null)
		{
			controlManager.controls.put(name, control);
			if (node.getProperty(name) != null)
			{
				control.setControlValue(name, node.getProperty(name));
			}
		}
		JPanel row = new JPanel(new BorderLayout(8, 0));
		row.add(new JLabel(resources.getString(name)), BorderLayout.WEST);
		row.add(component);
		panel.add(row);
	}

	private void addButton(JPanel buttons, String label, String action)
	{
		JButton button = new JButton(label);
		button.addActionListener(e -> peer.handleAction(action, null, null));
		buttons.add(button);
	}

	/** OK: the dialog goes, the node's output fields are printed, and the node is removed. */
	private void close()
	{
		peer.disposeSwingUI();
		node.removePropertySetListener(this);
		for (DataModelOperation operation : ((OutputDataModelProvider) node.getExtensionObjectPeer()).getDataModelOperations(null, node.getProperties()))
		{
			System.out.println("Output field: " + operation);
		}
		node.getExtensionObjectPeer().disposeExtensionObject();
		Window window = SwingUtilities.getWindowAncestor(root);
		if (window != null)
		{
			window.dispose();
		}
	}

	/** A control's value changed: the plug-in hears it, then the node takes it. */
	public void controlValueChanged(String property, Object value)
	{
		peer.onSwingUIEvent(new SwingUIEvent(SwingUIEvent.EventType.controlValueChanged, property));
		node.setProperty(property, value);
	}

	/** A node property changed: its control shows it, telling no one. */
	public void propertySetChanged(PropertySetEvent event)
	{
		for (Map.Entry<String, Object> property : event.getProperties().entrySet())
		{
			Control control = controlManager.getControl(property.getKey());
			if (control != null)
			{
				control.setControlValue(property.getKey(), property.getValue());
			}
		}
	}

	public ControlManager getControlManager()
	{
		return controlManager;
	}

	public ExtensionObject getExtensionObject()
	{
		return node;
	}

	public Properties getControlValues()
	{
		DefaultProperties values = new DefaultProperties();
		for (Map.Entry<String, Control> control : controlManager.controls.entrySet())
		{
			values.addProperty(control.getKey(), control.getValue().getControlValue(control.getKey()));
		}
		return values;
	}

	public Object getControlValue(String property)
	{
		return controlManager.getControl(property).getControlValue(property);
	}

	public void setControlValue(String property, Object value)
	{
		Control control = controlManager.getControl(property);
		control.setControlValue(property, value);
		control.fireControlValueChanged();
	}

	public PropertyControl getPropertyControl(String property)
	{
		return propertyControls.get(property);
	}

	public SwingResourceProvider getSwingResourceProvider()
	{
		return resources;
	}

	public JComponent getRootComponent()
	{
		return root;
	}

	public JTabbedPane getJTabbedPane()
	{
		return tabs;
	}

	public UICallbackRequest newUICallbackRequest(String actionName, Properties properties)
	{
		return new UICallbackRequest(actionName, node);
	}

	public Object invokeUICallback(UICallbackRequest request)
	{
		return resources.getUISession().getApplication().invokeUICallback(request);
	}
}
