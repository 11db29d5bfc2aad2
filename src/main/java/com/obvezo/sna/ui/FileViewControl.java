/*
 * A read-only, scrollable text view used as a property control: initControl places an eight-row,
 * non-editable text area in the scroll pane's viewport. The control value is simply the text
 * shown; enabling is ignored and the control always reports itself disabled.
 */
package com.obvezo.sna.ui;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.ui.swing.PropertyControlContext;
import com.obvezo.framework.ui.swing.spi.PropertyControl;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FileViewControl extends JScrollPane implements PropertyControl 
{
	private JTextArea textArea;
	
	public FileViewControl()
	{
		super(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED) ;
		textArea = new JTextArea();
	}
	
	public void initControl(String propertyName, Properties settings,
			PropertyControlContext context) 
	{
		textArea.setRows(8);
		this.getViewport().add(textArea);
		textArea.setEditable(false);
	}

	public JComponent getUIComponent()
	{
		return this;
	}
	
	public Object getControlValue()
	{
		return textArea.getText();
	}
	
	/**
	 * The value is shown through its toString(), so a null value fails here; the caret is moved
	 * back to 0 so the view starts at the top of long text.
	 */
	public void setControlValue(Object value)
	{
		textArea.setText(value.toString());
		textArea.setCaretPosition(0);
		repaint();
	}

	public void setControlEnabled(boolean enabled)
	{
	}

	public boolean isControlEnabled()
	{
		return false;
	}

	public void dataModelUpdated(DataModel dataModel)
	{
	}

	public void disposeControl()
	{
		// After disposal, getControlValue and setControlValue can no longer be called, because
		// both use the text area.
		textArea=null;
	}

}
