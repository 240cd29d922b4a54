package org.landarix;

import unnamed.NoticeView;

/**
 * A page that shows a notice view and does not allow going back or dragging.
 */
public final class NoticeScreen extends Page {

	/**
	 * Creates a new notice screen.
	 */
	public NoticeScreen() {
		super(new NoticeView(), true, false, false);
	}

	/**
	 * Indicates whether the back functionality of the page is enabled or not.
	 * @return true if the back feature is allowed, false if not
	 */
	public boolean isBackAllowed() {
		return false;
	}

	/**
	 * Indicates whether the drag behaviour of the page is enabled or not.
	 * @return true if the drag feature is allowed, false if not
	 */
	public boolean isDragEnabled() {
		return false;
	}

	/**
	 * FIRE still allows going back, even though isBackAllowed always returns false for this
	 * screen.
	 */
	public boolean allowsBackOnFire() {
		return true;
	}
	
}
