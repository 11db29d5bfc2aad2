// Stand-in of the host framework: a node of the workbench.
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.core.Diagnostic;
import com.obvezo.framework.common.data.DataModelProvider;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.spi.InteractorListener;

import java.util.List;

public interface Feature extends ExtensionObject
{
	Interactor newInteractor(String id, InteractorListener listener);

	DataModelProvider getInputDataModelProvider();

	List<Diagnostic> getDiagnostics();
}
