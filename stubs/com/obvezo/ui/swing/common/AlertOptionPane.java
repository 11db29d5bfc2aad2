// Stand-in of the host framework: alert dialogs. Headless, the message goes to standard error and is kept, and a confirmation gets the answer a test set (OK by default).
package com.obvezo.ui.swing.common;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class AlertOptionPane
{
	public static String lastMessage;
	public static int headlessAnswer = JOptionPane.OK_OPTION;

	public static void showWarningMessageDialog(Component parent, String message, String title)
	{
		show(parent, message, title, JOptionPane.WARNING_MESSAGE);
	}

	public static void showErrorMessageDialog(Component parent, String message, String title)
	{
		show(parent, message, title, JOptionPane.ERROR_MESSAGE);
	}

	public static int showConfirmDialog(Component parent, String message, String title, AlertIconType icon, AlertOptionType option)
	{
		if (headless(message))
		{
			return headlessAnswer;
		}
		return JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	}

	private static void show(Component parent, String message, String title, int type)
	{
		if (!headless(message))
		{
			JOptionPane.showMessageDialog(parent, message, title, type);
		}
	}

	private static boolean headless(String message)
	{
		lastMessage = message;
		if (GraphicsEnvironment.isHeadless())
		{
			System.err.println(message);
		}
		return GraphicsEnvironment.isHeadless();
	}
}
