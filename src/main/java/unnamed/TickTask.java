/*
 * Timer task that, on each run, sends event code 3 to its style.
 */
package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	private final BaseStyle style;
    TickTask(BaseStyle style) {
        this.style = style;
    }

    public final void run() {
        this.style.dispatchEvent(3);
    }
}
