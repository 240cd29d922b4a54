package org.landarix;

import java.util.TimerTask;

import unnamed.StyledText;

/**
 * Encapsulates the timer task for scrolling the text in the page. While the
 * tick counter of the page is positive, ticks are skipped; otherwise the
 * content is scrolled.
 */
final class AnimationTask extends TimerTask {

	private final TransferTextScreen owner;

	/**
	 * Creates a new scroll task by specifying the parent page.
	 * @param owner the parent page
	 */
	AnimationTask(TransferTextScreen owner) {
		this.owner = owner;
	}

	/**
	 * When run, either consumes a pending tick or scrolls the text source.
	 */
	public void run() {
		// Skip this tick while the counter is positive
		if (TransferTextScreen.getTickCount(this.owner) > 0) {
			// A positive count is consumed one per run, which delays scrolling by that many ticks.
			TransferTextScreen.decrementTickCount(this.owner);
		} else if (TransferTextScreen.getTickCount(this.owner) < 0) {
			// A negative count is cleared rather than consumed, so scrolling resumes on the next
			// run.
			TransferTextScreen.resetTickCount(this.owner, 0);
		} else {
            // Only at zero does the content scroll, by one line.
            int remaining = ((StyledText)owner.getContent()).scrollBy(owner.getContent().getFont().getLineHeight());
            if (remaining <= 0) {
            	TransferTextScreen.getPager(owner).setChecked(!TransferTextScreen.getPager(owner).isChecked());
			}
		}
	}

}
