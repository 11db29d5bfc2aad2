// Stand-in of the host framework: a node's container, kept as text.
package com.obvezo.framework.common.container;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Container
{
	private final String content;

	public Container(String content)
	{
		this.content = content;
	}

	public InputStream getContentFromInputStream()
	{
		return new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
	}
}
