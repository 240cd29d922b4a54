package unnamed;

public final class GridWidget extends Widget {
	private TextLabel header = new TextLabel();
	/**
	 * A 7 by 7 grid stored row by row, so a cell's index is row * 7 + column.
	 */
	private CalendarElement[] cells = new CalendarElement[49];

	public GridWidget() {
		// Construct grid rows (0 to 6)
		for (int i = 0; i < 7; i++) {
			// Construct grid cells
			for (int j = 0; j < 7; j++) {
				// Add cell to widget
				cells[i * 7 + j] = new CalendarElement();
				add(cells[i * 7 + j]);
			}
		}

		// Preselect cell 15
		cells[15].cursor.selected = true;
	}

	public final Point getPreferredSize() {
		// Seven cells as wide as two digits, and eight rows of one text line.
		return new Point(7 * getFont().getTextWidth("00"), 8 * getFont().getLineHeight());
	}

	public final void handleEvent(int id, Object data) {
		switch (id) {
			case 8:
				Bounds coordinates = getBounds();

				int w = coordinates.getWidth() / 7;
				// Eight rows share the height: the label header plus seven grid rows, so
				// height 160 gives rows of 20.
				int h = coordinates.getHeight() / 8;

				// Position header row
				header.setBounds(coordinates.getX(), coordinates.getY(), coordinates.getWidth(), h);

				// Lay out grid rows below the header row
				for (int i = 0; i < 7; i++) {
					// Lay out grid columns
					for (int j = 0; j < 7; j++) {
						// Assign each cell manually by column and row
						cells[i * 7 + j].setBounds(coordinates.getX() + w * j, coordinates.getY() + h * (i + 1), w, h);
					}
				}

				break;
		}
	}
}
