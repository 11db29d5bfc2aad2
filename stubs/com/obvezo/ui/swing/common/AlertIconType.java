// Stand-in of the host framework: the icon of an alert.
package com.obvezo.ui.swing.common;

public enum AlertIconType { eWarning }
