package unnamed;

/**
 * Mode 0 keeps the default background, a negative mode uses the control keyboard renderables and a
 * positive one the alphanumeric ones.
 */
final class KeyboardNavigationStyle extends BaseStyle {
	private int mode;

	public KeyboardNavigationStyle(int mode) {
		this.mode = mode;

		// Assign default background
		setNormal(createDefault());
	}

	public final void applyStyle(Registry renderables) {
		super.applyStyle(renderables);

		if (mode != 0) {
			{ /* Begin - declaration */
				Renderable temporary = null;

				// Detect keyboard mode override
				if (mode < 1) {
					// Load input control keyboard renderables
					temporary = renderables.getComponent("KEYBOARD-CONTROL");
					// A missing renderable falls back to the shared default, never null.
					setNormal(temporary == null ? Defaults.defaultRenderable : temporary);

					temporary = renderables.getComponent("KEYBOARD-CONTROL-DOWN");
					setDown(temporary == null ? Defaults.defaultRenderable : temporary);
				} else {
					// Load alpha-numeric keyboard renderables
					temporary = renderables.getComponent("KEYBOARD");
					setNormal(temporary == null ? Defaults.defaultRenderable : temporary);

					temporary = renderables.getComponent("KEYBOARD-DOWN");
					setDown(temporary == null ? Defaults.defaultRenderable : temporary);
				}
			} /* End - declaration */
		}
	}

	public final void setMode(int mode) {
		// The new mode takes effect only at the next applyStyle.
		this.mode = mode;
	}

	public final int getMode() {
		return (mode);
	}
}
