/*
 * A push button that shows optional text and an optional icon tile inside a border, which switches
 * between a normal and a pressed renderable. Pointer and key input drive the pressed state, and
 * each change of that state fires a "State" property change and a repaint. The action command is
 * fired on release. The two borders come from a Registry through applyStyle.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class Button
   extends Widget
{
   private String text;
   private TileSheet icon;
   private int iconIndex = 0;
   private boolean pressed;
   private String actionCommand;
   private Renderable normalBorder;
   private Renderable downBorder;

   public Button() {
      // An index of -1 hides the icon, because sizing and painting only draw it when the index is
      // above -1.
      this(null, null, -1);
   }
   
   public Button(String text) {
      this(text, null, -1);
   }

   public Button(TileSheet icon, int index) {
      this(null, icon, index);
   }
   private Button(String text, TileSheet icon, int index) {

      // The field already defaults to false, so this call changes nothing and fires no event.
      setPressed(false);
      this.text  = text;
      this.icon  = icon;
      this.iconIndex = index;
   }
   
   public final void setNormalBorder(Renderable value) {

      normalBorder = value;
      firePropertyChanged("NormalBorder");
   }
   
   public final void setDownBorder(Renderable value) {

      downBorder = value;
      firePropertyChanged("DownBorder");
   }
   
   public final String getActionCommand() { return actionCommand; }
   public final void setActionCommand(final String value) {

      actionCommand = value;
      firePropertyChanged("ActionCommand"); 
   }
   
   public final void setText(final String value) {

      text = value;
      firePropertyChanged("Text");
      
      requestRepaint();
   }
   public final void setIcon(TileSheet value, int index) {

      icon  = value;
      iconIndex = index;
      // Unlike setText, this requests no repaint, and it reports the change under the name
      // "IconManager".
      firePropertyChanged("IconManager");
   }
   
   public final boolean isPressed() { return pressed; }

   public void applyStyle(Registry registry) {


      // Falling back to the defaults keeps both borders non-null. getPreferredSize and paint read them
      // without checks, so applyStyle must run before either.
      normalBorder = registry.getComponent("BUTTON");

      if (normalBorder == null)
         normalBorder = Defaults.defaultRenderable;

      downBorder   = registry.getComponent("BUTTON-DOWN");

      if (downBorder == null)
         downBorder = Defaults.defaultRenderable;

      super.applyStyle(registry);

   }
   /**
    * Only a real change fires "State" and repaints, so repeated presses or pointer moves that stay
    * in one state cause no extra events.
    */
   private void setPressed(boolean value) {

      if (pressed != value) {

         pressed = value;
         firePropertyChanged("State");

         requestRepaint();
      }
   }

   public Point getPreferredSize() {

      // A negative iconIndex hides the icon, and its tile then adds no size. For example, text 40
      // wide plus a 16-wide tile gives 56 before padding and border.
      int width = text == null ? 0 : getFont().getTextWidth(text);

      if (icon != null && iconIndex > -1)
         width += icon.getTileWidth();

      width = width

         + (getPadding().getMargins().left + getPadding().getMargins().right)

         + (normalBorder.getMargins().left + normalBorder.getMargins().right);

      int height = getFont().getLineHeight();

      if (icon != null && iconIndex > -1)
         height = Math.max(height, icon.getTileHeight());

      height = height

         + (getPadding().getMargins().top + getPadding().getMargins().bottom)

         + (normalBorder.getMargins().top + normalBorder.getMargins().bottom);

      return new Point(width, height);
   }
   /**
    * The height argument is ignored, and the result is the same width getPreferredSize computes.
    */
   public final int getPreferredWidth(int height) {

      return getPreferredSize().getColumn();
   }

   public void paint(Graphics g) {

      final Bounds bounds = getBounds();
      
      final Renderable renderBox = pressed ? downBorder : normalBorder;
      
      renderBox.paint(g, 

         bounds.getX(), bounds.getY(), 

         bounds.getWidth(), bounds.getHeight()
      );

      // The content area inside the border chosen above is used only to place the focus outline.
      final Bounds contentRect = renderBox.measure(bounds);

      // While pressed, the icon and text shift one pixel right and down so the button looks pushed
      // in.
      final int offset = pressed == true ? 1 : 0;

      int iconWidth = 0;

      if (icon != null && iconIndex > -1) {

         int textWidth = text == null ? 0 : (getFont().getTextWidth(text));

         // The icon and the text are centred as one group. For example, with width 100, text 40
         // wide and a 16-wide tile, the icon is centred at x 30 (spanning 22 to 38) and the text
         // at (100+16)>>1 = 58 (spanning 38 to 78).
         icon.drawTileAnchored(g, iconIndex, ((getWidth() - textWidth) >> 1) + offset, ((getHeight()) >> 1) + offset, Graphics.VCENTER | Graphics.HCENTER);
         iconWidth = icon.getTileWidth();
      }

      if (text != null) {

         g.setColor(getForeground());

         getFont().drawTextAnchored(g, text, 

            ((getWidth()+iconWidth) >> 1) + offset, ((getHeight()) >> 1) + offset, isRightToLeft(), Graphics.VCENTER | Graphics.HCENTER);
      }
      if (isFocused() == true && isActive()) {

         g.setColor(getForeground());
         g.setStrokeStyle(Graphics.DOTTED);

         // The -1 keeps the outline inside the content area, because MIDP drawRect covers width+1
         // by height+1 pixels.
         g.drawRect(contentRect.getX(), contentRect.getY(),
            contentRect.getWidth()-1, contentRect.getHeight()-1);
      }
   }

   public void handleInput(int type, int x, int y, int extra) {

      // Code 4 presses, code 5 releases, code 6 fires the action command, and code 7 keeps the
      // pressed state matching whether the point lies inside the bounds.
      switch (type) {

         case 4: {

            setPressed(true);
         }
         break;
         case 5: {

            setPressed(false);
         }
         break;
         case 6: {

            fireAction(actionCommand);

         }
         break;
         case 7: {

            // Dragging out of the bounds clears the pressed look and dragging back in restores it.
            if (pressed != getBounds().contains(x, y)) {

               setPressed(!pressed);
            }
         }
         break;
      }
   }
   public final void handleKey(int type, int keyCode, int action, boolean repeated) {

      // A press only shows the pressed state. The command fires on the release, and only while
      // the button is active.
      if (type == 1) {

         if (action == Canvas.FIRE && isActive()) {

            setPressed(true);
         }

      } else

      if (type == 2) {

         if (action == Canvas.FIRE && isActive()) {
            
            setPressed(false);

            fireAction(actionCommand);
         }
      }
   }
}
