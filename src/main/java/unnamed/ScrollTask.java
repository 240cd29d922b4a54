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
     * Runs until the label stops scrolling. Each pass moves the text by step pixels, or by minus
     * step when reversed. It then repaints and sleeps delay milliseconds.
     */
    public final void run() {
        while(TextLabel.isScrolling(this.label)) {
        	int amount;
        	if (TextLabel.getScrollOffset(this.label) + TextLabel.getTextWidth(this.label) <= 0) {
        		// text scrolled out completely: restart from the right edge
        		TextLabel.setScrollOffset(label, this.label.getBounds().getWidth());
        	} else {
            	if (this.label.isRightToLeft()) {
            		amount = -this.step;
            	} else {
            		amount = this.step;
            	}
            	TextLabel.addScrollOffset(this.label, amount);
        	}
            this.label.requestRepaint();

            // An interrupted sleep is printed and the loop keeps going.
            try {
                Thread.sleep((long)this.delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
