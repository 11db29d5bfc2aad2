// Stand-in of the host framework: opens one node's dialog (java com.obvezo.core.application.Start group|diffusion).
package com.obvezo.core.application;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.ui.swing.common.SwingFeatureUI;

import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class Start
{
	public static void main(String[] args) throws Exception
	{
		SwingFeatureUI swingUI = open(args[0]);
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame(swingUI.getSwingResourceProvider().getString(args[0]));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setContentPane(swingUI.getRootComponent());
			frame.pack();
			frame.setVisible(true);
		});
	}

	/** Makes the node of the plug-in's spec with this id, and its dialog. */
	public static SwingFeatureUI open(String nodeId) throws Exception
	{
		Element spec = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(Start.class.getResourceAsStream("/extension.xml")).getDocumentElement();
		for (Element node : FeatureImpl.children(spec, "Node"))
		{
			if (node.getAttribute("id").equals(nodeId))
			{
				SwingResourceProvider resources = new SwingResourceProvider(ResourceBundle.getBundle(spec.getAttribute("bundle")), new UISession());
				return new SwingFeatureUI(new FeatureImpl(node), node, resources);
			}
		}
		throw new IllegalArgumentException("No node " + nodeId + ": give group or diffusion");
	}
}
