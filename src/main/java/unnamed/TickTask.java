package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
	private final BaseStyle theInner;
    TickTask(BaseStyle style) {
        this.theInner = style;
    }

    /**
     * Each timer tick sends event 3 to the style.
     */
    public final void run() {
        this.theInner.dispatchEvent(3);
    }
}
