package unnamed;

import javax.microedition.lcdui.Graphics;

final class MiniMapWidget extends Widget {
	private final ControlScreen source;

	public MiniMapWidget(ControlScreen source) {
		// Attach base control screen
		this.source = source;

		setFocusable(false);
	}

	protected final void paint(Graphics g) {
		// Nothing is drawn without a map view or tile bounds for the current zoom.
		if (source.getMapView() == null) { return; }

		// Retrieve graphics properties
		final int w = getWidth();
		final int h = getHeight();

		final int color = g.getColor();
		final int style = g.getStrokeStyle();

		GeoBounds tile = source.getMapView().getModel().getZoomTile(source.getMapView().getZoom());
		if (tile == null) { return; }

		// Scale drawing coordinates to mini-map
		double x = w * (source.getMapView().getPanX() - tile.getMinX()) / (tile.getMaxX() - tile.getMinX());
		double y = h * (source.getMapView().getPanY() - tile.getMinY()) / (tile.getMaxY() - tile.getMinY());

		// Size map marker by 1/8 width
		int markerSize = getWidth() >> 3;

		// Shadow border
		g.setStrokeStyle(Graphics.SOLID);
		// The black outlines sit one pixel below and right of the white ones drawn afterwards,
		// so white stays on top as a shadowed outline.
		g.setColor(0xFF000000);
		g.drawRect(1, 1, w - 2, h - 2);

		// Shadow marker
		g.drawRect((int) x - (markerSize >> 1) + 1, (int) y - (markerSize >> 1) + 1, markerSize - 2, markerSize - 2);

		// Draw border
		g.setColor(0xFFFFFFFF);
		g.drawRect(0, 0, w - 1, h - 1);

		// Draw marker
		g.drawRect((int) x - (markerSize >> 1), (int) y - (markerSize >> 1), markerSize - 1, markerSize - 1);

		// Restore context attributes
		g.setColor(color);
		g.setStrokeStyle(style);
	}
}
