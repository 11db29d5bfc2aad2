// Stand-in of the host framework: the fields a node's input offers.
package com.obvezo.ui.swing.common.field;

public class SourceFieldListModel extends MutableFieldListModel
{
}
