package unnamed;

/**
 * An empty map layer at the given order.
 */
final class LayerOptions extends MapItem {
	LayerOptions(int order) {
		setOrder(order);
	}
}
