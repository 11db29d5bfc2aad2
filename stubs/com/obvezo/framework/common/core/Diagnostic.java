// Stand-in of the host framework: a problem found in a node's settings.
package com.obvezo.framework.common.core;

public class Diagnostic
{
	public enum Severity { ERROR, SEVERE, FATAL }

	private final Severity severity;
	private final String message;

	public Diagnostic(Severity severity, String message)
	{
		this.severity = severity;
		this.message = message;
	}

	public Severity getSeverity()
	{
		return severity;
	}

	public String getLocalizedMessage()
	{
		return message;
	}
}
