// Stand-in of the host framework: gives the data model that a node's field lists offer.
package com.obvezo.framework.common.data;

public interface DataModelProvider
{
	DataModel getDataModel();
}
