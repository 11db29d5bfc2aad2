// Stand-in of the host framework: the panel that shows a node's model.
package com.obvezo.ui.swing.control;

import com.obvezo.framework.ui.common.UIElement;

import javax.swing.JPanel;

public class ModelViewerPanel extends JPanel implements UIElement
{
}
