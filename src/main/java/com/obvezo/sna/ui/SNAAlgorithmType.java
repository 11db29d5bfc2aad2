package com.obvezo.sna.ui;

import com.obvezo.framework.common.core.CFEnum;

/**
* Encapsulates SNA algorithm type.
*/
public class SNAAlgorithmType extends CFEnum
{
	/**
	 * DA and GA are both built with id 0, so only the symbol tells them apart.
	 */
	public static final SNAAlgorithmType DA = new SNAAlgorithmType(0, "DA");
	public static final SNAAlgorithmType GA = new SNAAlgorithmType(0, "GA");
	
	/**
	* Creates a new SNA algorithm type with the specified symbol.
	* @param id the id.
	* @param symbol the symbol.
	*/
	public SNAAlgorithmType(int id, String symbol)
	{
		super(id, symbol);
	}
}
