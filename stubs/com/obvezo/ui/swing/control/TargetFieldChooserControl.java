// Stand-in of the host framework: the control that chooses a field for one role among the data model's fields.
package com.obvezo.ui.swing.control;

import com.obvezo.ui.common.control.Control;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.common.field.FieldList;
import com.obvezo.ui.swing.common.field.TargetFieldListModel;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TargetFieldChooserControl extends Control
{
	private final TargetFieldListModel model = new TargetFieldListModel();
	private final FieldList fieldList = new FieldList(model);
	public final JPanel component = new JPanel(new BorderLayout());

	public TargetFieldChooserControl(String property, SwingFeatureUI swingUI)
	{
		super(property, swingUI);
		JButton button = new JButton("...");
		button.addActionListener(e -> {
			List<String> fields = model.getDataModelProvider().getDataModel();
			Object field = JOptionPane.showInputDialog(component, null, property, JOptionPane.QUESTION_MESSAGE, null, fields.toArray(), null);
			if (field != null)
			{
				model.addField(field.toString());
				fireControlValueChanged();
			}
		});
		component.add(button, BorderLayout.WEST);
		component.add(fieldList);
	}

	public FieldList getFieldList()
	{
		return fieldList;
	}

	public Object getControlValue(String property)
	{
		return model.isEmpty() ? null : model.get(0);
	}

	public void setControlValue(String property, Object value)
	{
		model.setFieldNames(value == null ? Collections.<String>emptyList() : Collections.singletonList(value.toString()));
	}
}
