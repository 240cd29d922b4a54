package unnamed;

/**
 * Plain holder for a map location: its list position, icon index, latitude and longitude; no
 * value is checked or derived.
 */
public final class MapMarker {

	private int listIndex, iconIndex;
	
	private double latitude, longitude;

	public final int getListIndex() {
		return listIndex;
	}

	public final void setListIndex(int listIndex) {
		this.listIndex = listIndex;
	}

	public final int getIconIndex() {
		return iconIndex;
	}

	public final void setIconIndex(int iconIndex) {
		this.iconIndex = iconIndex;
	}
	
	public final double getLatitude() {
		return latitude;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
