// Stand-in of the host framework: what the host hands a node's peer when it starts.
package com.obvezo.framework.common.extension;

public interface ExtensionObjectContext
{
}
