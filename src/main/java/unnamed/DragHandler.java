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
	public final void handleKeyEvent(int type, int x, int y, int extra) {
		switch (type) {
		case 4:
			lastX = x;
			lastY = y;
			break;
		case 7:
			// moves the map only after the pointer travelled more than 5 pixels
			if ((Math.abs(x - lastX) > 5) 
					|| (Math.abs(y - lastY) > 5)) {
				// The X offset moves against the pointer and the Y offset moves with it. The last
				// point is updated only after a move, so small movements add up until one exceeds
				// 5 pixels.
				MapView.getMapPanel(this.theOuter).moveTo(MapView.getMapPanel(theOuter).getOffsetX() + lastX - x
						, MapView.getMapPanel(theOuter).getOffsetY() + y - lastY);
				lastX = x;
				lastY = y;
			} 
			break;
		}
	}
}
