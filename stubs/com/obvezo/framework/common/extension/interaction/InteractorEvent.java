// Stand-in of the host framework: a message that the analysis server sends.
package com.obvezo.framework.common.extension.interaction;

public class InteractorEvent
{
	private final byte[] message;
	private final int errorCode;

	public InteractorEvent(byte[] message, int errorCode)
	{
		this.message = message;
		this.errorCode = errorCode;
	}

	public byte[] getMessage()
	{
		return message;
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
