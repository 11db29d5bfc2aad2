package com.obvezo.sna.ui;

/**
* A node contributed by this feature manages the UI Swing
* part of this extension. It drives part of this implementation
* through the interface ExtensionObjectSwingUIPeer.
* <br>This class defines the User Interface behavior for
* Group Analysis Model Builder.
*/
public class GroupAnalysisPeer extends SNASwingUIPeer 
{
	/**
	 * Reports GA so that requests and the Algorithm property carry the group analysis type.
	 */
	public SNAAlgorithmType getAlgorithmType(){
    	return SNAAlgorithmType.GA;
    }

}
