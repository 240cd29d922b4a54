package org.landarix;

import unnamed.Spinner;
import unnamed.StringSource;

/**
 * A page that shows the images of a document one at a time in a spinner.
 */
public final class StaticPanel extends Page {

	public StaticPanel(StringSource source) {
		super(new Spinner(source), true, false, false);
	}
}
