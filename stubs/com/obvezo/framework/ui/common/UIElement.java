// Stand-in of the host framework: an element of a node's dialog.
package com.obvezo.framework.ui.common;

public interface UIElement
{
}
