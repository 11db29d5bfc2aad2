package com.obvezo.sna.peer;

import java.util.EventObject;

/**
 * Tells that the CDR file, or the way its fields are named, changed.
 */
public class CDRFileChangeEvent extends EventObject {

	/**
	 * The event carries only its source, so listeners read the current state themselves.
	 */
	public CDRFileChangeEvent(Object source) {
		super(source);
	}
}
