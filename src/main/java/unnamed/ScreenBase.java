/*
 * The base for screens, holding a full-screen canvas created for it. It reports the canvas size
 * and whether the device has pointer events. Its default handleCommand returns true for every
 * command.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public class ScreenBase {

	private Canvas canvas;

	public ScreenBase() {
		this.canvas = new EmptyCanvas(this);
		canvas.setFullScreenMode(true);
	}

	public final Point getSize() {
		return new Point(canvas.getWidth(), canvas.getHeight());
	}

	public boolean handleCommand(String command) {
		return true;
	}

	public final boolean supportsPointer() {
		return canvas.hasPointerEvents();
	}

}
