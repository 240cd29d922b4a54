package unnamed;

final class DragHandler extends TextLabel {
	private final MapView dialog;
	private int lastX, lastY;
	
	DragHandler (MapView view) {
		this.dialog = view;
	}
	
	/**
	 * Type 4 records the pointer position. Type 7 drags the dialog.
	 */
	public final void handleInput(int type, int x, int y, int extra) {
		switch (type) {
		case 4:
			lastX = x;
			lastY = y;
			break;
		case 7:
			// moves the dialog only after the pointer travelled more than 5 pixels
			if ((Math.abs(x - lastX) > 5) 
					|| (Math.abs(y - lastY) > 5)) {
				// The X offset moves against the pointer and the Y offset moves with it. The title
				// moves with the pointer, so the pressed point stays the same.
				dialog.moveTo(dialog.getOffsetX() + lastX - x
						, dialog.getOffsetY() + y - lastY);
			} 
			break;
		}
	}
}
