package com.obvezo.sna.ui;

/**
* A node contributed by this feature manages the UI Swing
* part of this extension. It drives part of this implementation
* through the interface ExtensionObjectSwingUIPeer.
* <br>This class defines the User Interface behavior for
* Diffusion Analysis Model Builder.
*/
public class DiffusionAnalysisPeer extends SNASwingUIPeer
{
	/**
	 * Reports DA so that handleFileChange and handleExecution tag requests and the Algorithm
	 * property with the diffusion type.
	 */
	public SNAAlgorithmType getAlgorithmType(){
    	return SNAAlgorithmType.DA;
    }

}
