// Stand-in of the host framework: the buttons of an alert.
package com.obvezo.ui.swing.common;

public enum AlertOptionType { OK_CANCEL_OPTION }
