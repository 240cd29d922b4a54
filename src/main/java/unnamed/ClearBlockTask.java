package unnamed;

final class ClearBlockTask implements Runnable {
	private final TextInput block;

	ClearBlockTask(TextInput block) {
		{ /* Begin - initialization */
			this.block = block;
		} /* End - initialization */
	}

	/**
	 * Resets the pending key and its repeat index to 0 and stops the blink timer.
	 */
	public final void run() {
		// Clear current character
		TextInput.resetLastKey(block, 0);
		TextInput.resetRepeatIndex(block, 0);
		TextInput.getBlinkTimer(block).setRunning(false);
	}
}
