package unnamed;

final class DragHandler extends TextLabel {
	private final MapView theOuter;
	private int lastX, lastY;
	
	DragHandler (MapView view) {
		this.theOuter = view;
	}
	
	/**
	 * Type 4 records the pointer position. Type 7 drags the map.
	 */
	public final void handleInput(int type, int x, int y, int extra) {
		switch (type) {
		case 4:
			lastX = x;
			lastY = y;
			break;
		case 7:
			// moves the map only after the pointer travelled more than 5 pixels
			if ((Math.abs(x - lastX) > 5) 
					|| (Math.abs(y - lastY) > 5)) {
				// The X offset moves against the pointer and the Y offset moves with it. The title
				// moves with the pointer, so the pressed point stays the same.
				theOuter.moveTo(theOuter.getOffsetX() + lastX - x
						, theOuter.getOffsetY() + y - lastY);
			} 
			break;
		}
	}
}
