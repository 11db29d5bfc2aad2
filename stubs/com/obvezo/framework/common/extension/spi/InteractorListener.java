// Stand-in of the host framework: hears the analysis server's messages.
package com.obvezo.framework.common.extension.spi;

import com.obvezo.framework.common.extension.interaction.InteractorEvent;

public interface InteractorListener
{
	void onInteractorEvent(InteractorEvent event);
}
