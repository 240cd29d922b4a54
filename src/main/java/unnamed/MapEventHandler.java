package unnamed;

/**
 * The map's event layer: it claims no key or press, so they reach the map.
 */
final class MapEventHandler extends MapItem {
	MapEventHandler(NoticeView map) {
		setOwner(map);
	}
}
