// Stand-in of the host framework: the workbench, which runs nodes on the analysis server (stand-in).
package com.obvezo.core.application;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.ui.common.UICallbackRequest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Stream;

public class Application
{
	public ApplicationBranding getApplicationBranding()
	{
		return new ApplicationBranding();
	}

	/** Preview and Run: the server runs the node, the node gets its containers; the KPI path is the answer. */
	public Object invokeUICallback(UICallbackRequest request)
	{
		boolean preview = request.getActionName().equals("previewTable");
		if (!preview && !request.getActionName().equals("executeNode"))
		{
			return null;
		}
		try
		{
			String kpiPath = Interactor.run(request.node.getProperties());
			request.node.setContainer("SNAInfo", new Container("<SNAInfo><Parameters><Parameter name=\"TABIEngineOutputData\" value=\"" + kpiPath + "\"/></Parameters></SNAInfo>"));
			request.node.setContainer("StatXML", new Container(Interactor.DATA_MODEL));
			try (Stream<String> rows = Files.lines(Paths.get(kpiPath)))
			{
				rows.limit(preview ? 11 : Long.MAX_VALUE).forEach(System.out::println);
			}
			return kpiPath;
		}
		catch (Exception e)
		{
			System.err.println("The run failed: " + e);
			return null;
		}
	}
}
