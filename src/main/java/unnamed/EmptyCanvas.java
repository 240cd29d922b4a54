/*
 * A canvas that ignores its parent and paints nothing at all.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class EmptyCanvas extends Canvas {

 EmptyCanvas(ScreenBase parent) {}

 protected final void paint(Graphics g) {}
}
