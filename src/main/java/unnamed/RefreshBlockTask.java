package unnamed;

final class RefreshBlockTask implements Runnable {
	private final TextInput input;

	RefreshBlockTask(TextInput input) {
		this.input = input;
	}

	public final void run() {
		// A non-editable input whose caret is shown toggles once more, which hides it, and then
		// stops toggling.
		if (TextInput.isEditable(input) | TextInput.isCaretShown(input)) {
			// Toggle blinking text cursor and repaint
			TextInput.setCaretShown(input, !TextInput.isCaretShown(input));
			TextInput.requestRepaintOf(input);
		}
	}
}
