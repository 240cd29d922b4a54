/*
 * Chooses keyboard button renderables from the theme registry by mode, falling back to default
 * renderables when a component is missing.
 */
package unnamed;

final class KeyboardNavigationStyle extends BaseStyle {
	private int mode;

	public KeyboardNavigationStyle(int mode) {
		this.mode = mode;

		// Assign default background
		setNormal(createDefault());
	}

	public final void applyStyle(Registry registry) {
		super.applyStyle(registry);

		// Mode 0 keeps whatever super.applyStyle set. Negative modes take the control renderables
		// and positive ones the alphanumeric ones; e.g. mode -1 loads KEYBOARD-CONTROL.
		if (mode != 0) {
			Renderable renderable = null;

			// Detect keyboard mode override
			if (mode < 1) {
				// Load input control keyboard renderables
				renderable = registry.getComponent("KEYBOARD-CONTROL");
				setNormal(renderable == null ? Defaults.defaultRenderable : renderable);

				renderable = registry.getComponent("KEYBOARD-CONTROL-DOWN");
				setDown(renderable == null ? Defaults.defaultRenderable : renderable);
			} else {
				// Load alpha-numeric keyboard renderables
				renderable = registry.getComponent("KEYBOARD");
				setNormal(renderable == null ? Defaults.defaultRenderable : renderable);

				renderable = registry.getComponent("KEYBOARD-DOWN");
				setDown(renderable == null ? Defaults.defaultRenderable : renderable);
			}
		}
	}

	/**
	 * Takes effect only at the next applyStyle call.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final int getMode() {
		return (mode);
	}
}
