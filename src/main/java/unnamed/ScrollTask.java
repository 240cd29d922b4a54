package unnamed;

final class ScrollTask implements Runnable { 
    private final int delay;
    private final int step;
	private final TextLabel label;

    ScrollTask(TextLabel label, int step, int delay) {
        this.label = label;
        this.step = step;
        this.delay = delay;
    }

    /**
     * Runs until the label stops scrolling. Each pass lowers the offset by step pixels in either
     * direction, so the text leaves at one edge and comes back at the other. It then repaints
     * and sleeps delay milliseconds.
     */
    public final void run() {
        while(TextLabel.isScrolling(this.label)) {
        	if (TextLabel.getScrollOffset(this.label) + TextLabel.getTextWidth(this.label) <= 0) {
        		// text scrolled out completely: restart from the far edge
        		TextLabel.setScrollOffset(label, this.label.getBounds().getWidth());
        	} else {
            	TextLabel.addScrollOffset(this.label, -this.step);
        	}
            this.label.requestRepaint();

            // An interrupted sleep is printed and the loop keeps going.
            try {
                Thread.sleep(this.delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
