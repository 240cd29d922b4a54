package unnamed;

import javax.microedition.lcdui.Graphics;

final class MiniMapWidget extends Widget {
	private final ControlScreen source;

	public MiniMapWidget(ControlScreen source) {
		{ /* Begin - initialization */
			// Attach base control screen
			this.source = source;

			setFocusable(false);
		} /* End - initialization */
	}

	protected final void paint(Graphics artist) {
		// Nothing is drawn without a map item or tile bounds for the current zoom.
		if (source.getMapView() == null) { return; }

		// Retrieve graphics properties
		final int w = getWidth();
		final int h = getHeight();

		final int color = artist.getColor();
		final int style = artist.getStrokeStyle();

		{ /* Begin - declaration */
			GeoBounds b = null;
			if ((b = source.getMapView().getModel().getZoomTile(source.getMapView().getZoom())) == null) { return; }

			// Scale drawing coordinates to mini-map
			double x = w * (source.getMapView().getPanX() - b.getMinX()) / (b.getMaxX() - b.getMinX());
			double y = h * (source.getMapView().getPanY() - b.getMinY()) / (b.getMaxY() - b.getMinY());

			// Size map marker by 1/8 width
			int mw = getWidth() >> 3;

			// Shadow border
			artist.setStrokeStyle(Graphics.SOLID);
			// The black outlines sit one pixel below and right of the white ones drawn afterwards,
			// so white stays on top as a shadowed outline.
			artist.setColor(0xFF000000);
			artist.drawRect(1, 1, w - 2, h - 2);

			// Shadow marker
			artist.drawRect((int) x - (mw >> 1) + 1, (int) y - (mw >> 1) + 1, mw - 2, mw - 2);

			// Draw border
			artist.setColor(0xFFFFFFFF);
			artist.drawRect(0, 0, w - 1, h - 1);

			// Draw marker
			artist.drawRect((int) x - (mw >> 1), (int) y - (mw >> 1), mw - 1, mw - 1); } /* End - declaration */

		// Restore context attributes
		artist.setColor(color);
		artist.setStrokeStyle(style);
	}
}
