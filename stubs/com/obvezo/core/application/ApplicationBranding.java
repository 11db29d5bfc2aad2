// Stand-in of the host framework: the workbench's name.
package com.obvezo.core.application;

public class ApplicationBranding
{
	public String getApplicationName()
	{
		return "Analysis Workbench";
	}
}
