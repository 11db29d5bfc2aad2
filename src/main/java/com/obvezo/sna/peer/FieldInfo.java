package com.obvezo.sna.peer;

import java.util.ArrayList;
import java.util.List;

/**
 * The first lines of a CDR file, as the server sent them, and the field names they give.
 */
public class FieldInfo {

	/**
	 * Only the first line gives field names; emptying this list leaves no fields.
	 */
	private List<String> lines = new ArrayList<String>();
	private boolean defaultFieldNamesShown = false;

	public List<String> getLines() {
		return lines;
	}

	public boolean getDefaultFieldNamesShown() {
		return defaultFieldNamesShown;
	}

	public void setDefaultFieldNamesShown(boolean defaultFieldNamesShown) {
		this.defaultFieldNamesShown = defaultFieldNamesShown;
	}

	/**
	 * The first line's comma-separated values, or Field1..FieldN while default names are shown.
	 */
	public List<String> getFieldNames() {
		List<String> names = new ArrayList<String>();
		if (!lines.isEmpty()) {
			// An empty first line still splits into one value, so it gives one field.
			String[] values = lines.get(0).split(",");
			for (int i = 0; i < values.length; i++) {
				// The count follows the first line's values: "caller,callee,calls" gives Field1,
				// Field2, Field3 when default names are shown.
				names.add(defaultFieldNamesShown ? "Field" + (i + 1) : values[i].trim());
			}
		}
		return names;
	}

	/**
	 * The lines, one a line, for the file view.
	 */
	public String getString() {
		return String.join("\n", lines);
	}
}
