package unnamed;

final class ClearBlockTask implements Runnable {
	private final TextInput input;

	ClearBlockTask(TextInput input) {
		this.input = input;
	}

	/**
	 * Resets the pending key and its repeat index to 0 and stops the multi-tap timer.
	 */
	public final void run() {
		// Clear current character
		TextInput.resetLastKey(input, 0);
		TextInput.resetRepeatIndex(input, 0);
		TextInput.getMultiTapTimer(input).setRunning(false);
	}
}
