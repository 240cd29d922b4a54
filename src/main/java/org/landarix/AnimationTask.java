package org.landarix;

import java.util.TimerTask;

import unnamed.BooleanItem;
import unnamed.StyledText;

/**
 * Encapsulates the timer task for scrolling the text in the page. While the
 * tick counter of the page is positive, ticks are skipped; otherwise the
 * content is scrolled.
 */
final class AnimationTask extends TimerTask {

	private final TransferPage owner;

	/**
	 * Creates a new scroll task by specifying the parent page.
	 * @param panel the parent page
	 */
	AnimationTask(TransferPage panel) {
		this.owner = panel;
	}

	/**
	 * When run, either consumes a pending tick or scrolls the text source.
	 */
	public void run() {
		// Skip this tick while the counter is positive
		if (TransferPage.getTickCount(this.owner) > 0) {
			// A positive count is consumed one per run, which delays scrolling by that many ticks.
			TransferPage.decrementTickCount(this.owner);
		} else if (TransferPage.getTickCount(this.owner) < 0) {
			// A negative count is cleared rather than consumed, so scrolling resumes on the next
			// run.
			TransferPage.resetTickCount(this.owner, 0);
		} else {
            // Only at zero does the content scroll, to the counter field's value.
            int position = ((StyledText)owner.getContent()).scrollTo(owner.getCounterField().getValue());
            if (position <= 0) {
            	((BooleanItem) null).setChecked(!((BooleanItem) null).isChecked());
			}
		}
	}

}
