package unnamed;

/**
 * Canvas listing a select box's items in a list with 16-pixel rows.
 */
final class CanvasScreen extends BaseCanvas {
	private ListBase list;
	private final ChoiceBox selectBox;

	public CanvasScreen(ChoiceBox selectBox) {
		this.selectBox = selectBox;

		setFocusable(true);

		// Configure item box
		list = new ListBase();
		list.setRowHeight(16);
		add(list);
	}

	public final Point getPreferredSize() {
		// The width follows the select box and the height is fixed at 100.
		return new Point(selectBox.getWidth(), 100);
	}

	/**
	 * The list is drawn over the page, on the theme's popup background.
	 */
	public final void applyStyle(Registry registry) {
		Renderable bg = registry.getComponent("POPUP");
		setBackground(bg == null ? Defaults.defaultRenderable : bg);
	}

	public final void handleEvent(int id, Object data) {
		// Propagate base canvas
		super.handleEvent(id, data);

		switch (id) {
			// On event 8 the list is given the canvas's full bounds.
			case 8:
				Bounds coordinates = getBounds();

				// Position item list
				list.setBounds(coordinates.getX(), coordinates.getY(), coordinates.getWidth(), coordinates.getHeight());

				break;
		}
	}

	/**
	 * Static accessor so other classes can reach the list.
	 */
	static ListBase getList(CanvasScreen screen) {
		return screen.list;
	}
}
