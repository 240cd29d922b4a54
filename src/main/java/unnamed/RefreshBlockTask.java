package unnamed;

final class RefreshBlockTask implements Runnable {
	private final TextInput block;

	RefreshBlockTask(TextInput block) {
		{ /* Begin - initialization */
			this.block = block;
		} /* End - initialization */
	}

	public final void run() {
		// A non-editable input that is still held toggles once more, which clears held, and then
		// stops toggling.
		if (TextInput.isEditable(block) | TextInput.isClickHeld(block)) {
			{ /* Begin - computation */
				// Toggle blinking text cursor and repaint
				TextInput.setClickHeld(block, !TextInput.isClickHeld(block));
				TextInput.requestRepaintOf(block);
			} /* End - computation */
		}
	}
}
