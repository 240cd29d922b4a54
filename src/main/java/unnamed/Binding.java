package unnamed;

/**
 * A select option: the label shown and the value handed to the onchange link.
 */
public final class Binding {
	private final String text;
	public final String value;

	public Binding(HtmlWidgetBuilder owner, String text, String value) {
		this.text = text;
		this.value = value;
	}

	public final String toString() {
		return text;
	}
}
