/*
 * Describes one zoom level: its level value, geographic corner coordinates, inclusive tile index
 * range and the name parts used to build tile names. No setters exist, so values are fixed at
 * construction.
 */
package unnamed;

public final class ZoomLevel {
	private float level;
	private double startLng, startLat, endLng, endLat;
	private int startX, startY, endX, endY;
	private String prefix, postfix, splitter;
	public ZoomLevel (float level 
			, double startLng, double startLat
			, double endLng, double endLat
			, int startX, int startY
			, int endX, int endY
			, String prefix, String postfix
			, String splitter) {
		this.level = level;
		this.startLng = startLng;
		this.startLat = startLat;
		this.endLng = endLng;
		this.endLat = endLat;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.prefix = prefix;
		this.postfix = postfix;
		this.splitter = splitter;
	}
	
	
	public final double getEndLat() {
		return endLat;
	}
	
	public final double getEndLng() {
		return endLng;
	}
	
	public final int getEndX() {
		return endX;
	}
	
	public final int getEndY() {
		return endY;
	}
	
	public final String getPrefix() {
		return prefix;
	}
	
	public final String getPostfix() {
		return postfix;
	}
	
	public final String getSplitter() {
		return splitter;
	}
	
	public final double getStartLat() {
		return startLat;
	}
	
	
	public final double getStartLng() {
		return startLng;
	}
	
	public final int getStartX() {
		return startX;
	}
	
	public final int getStartY() {
		return startY;
	}
	
	public final float getLevel() {
		return level;
	}
	
	/**
	 * Ranges are inclusive, so startX 1 and endX 4 give 4 tiles.
	 */
	public final int getTileCountX () {
		return endX - startX + 1;
	}
	
	public final int getTileCountY () {
		return endY - startY + 1;
	}
	
	/**
	 * Builds a new GeoBounds from the start and end coordinates on every call.
	 */
	public final GeoBounds getBounds () {
		return new GeoBounds(startLng, startLat, endLng, endLat);
	}
	
}
