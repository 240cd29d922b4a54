package org.landarix;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import unnamed.BooleanItem;
import unnamed.Bounds;
import unnamed.Button;
import unnamed.CanvasItem;
import unnamed.Placement;
import unnamed.Point;
import unnamed.RadioGroup;
import unnamed.ScreenKeyboard;
import unnamed.TileSheet;
import unnamed.Widget;

// Container page wrapping a content widget with an optional back arrow, footer controls and keyboards.
public class Page extends Widget {
   /**
    * Set once by the constructor or enableKeyboard, so the keyboard controls are only added once.
    */
   private boolean keyboardEnabled;   
   private Vector footerItems;
   private Widget content;   
   private Button arrowButton;   
   private boolean rightAligned;
   private boolean flipped;
   private int dragStartX;
   /**
    * Child that received the drag start; later drag events are forwarded to it, and it is null
    * while the page itself was pressed.
    */
   private Widget dragTarget = null;      
   CanvasItem activeKeyboard = null;
   
   /**
    * Always allows paging, with the mirrored arrow and keyboard off; allowPaging and mirroredArrow
    * are not used.
    */
   public Page(Widget content, boolean allowPaging, boolean rightAlign, boolean mirroredArrow) {      
      this(content, true, rightAlign, false, false);
   }
   
   public Page(Widget content, boolean allowPaging, boolean rightAlign, boolean mirroredArrow, boolean keyboardSupport) {   
      this.content = content;
      add(content);      
      // The back arrow appears only when the paging already holds a page to return to.
      if (allowPaging && Midlet.instance.getPaging().getChildCount() > 0) {
         arrowButton = new Button(isRightAligned() ? ">" : "<");
         arrowButton.addListener(new BackListener(this));
         add(arrowButton);
      }
      keyboardEnabled = keyboardSupport;
      // Adds a toggle button plus one radio item per keyboard; the first keyboard becomes
      // activeKeyboard. With no keyboards, only the toggle is added and activeKeyboard stays null.
      if (keyboardEnabled) {
         Button toggleButton = new Button(new TileSheet("/res/keyboard.png"), 0);
         toggleButton.addListener(new ToggleListener(this));      
         addFooterItem(toggleButton);
         KeyboardSelectListener listener = new KeyboardSelectListener(this);
         RadioGroup radioGroup = new RadioGroup();         
         for (int i = 0; i < Midlet.instance.getKeyboards().length; i++) {
            CanvasItem keyboard = Midlet.instance.getKeyboards()[i];
            BooleanItem boolItem = new BooleanItem(keyboard.getTitle(), i == 0, radioGroup);
            boolItem.addListener(listener);
            boolItem.setValue(keyboard);
            addFooterItem(boolItem);
            if (i == 0) {
               activeKeyboard = keyboard;
            }
         }
      }
      // A right-aligned page also reserves the bottom strip in layout.
      this.rightAligned = rightAlign;
      this.flipped = mirroredArrow;
   }
   
   // rightAligned picks the back key, the arrow, the swipe direction and the bottom strip.
   public final void setRightAligned(boolean rightAlign) {
      rightAligned = rightAlign;
   }
   
   /**
    * Returns false and adds nothing when keyboards are already enabled; otherwise it does the same
    * setup as the constructor.
    */
   public final boolean enableKeyboard() {
      if (keyboardEnabled) {
         return false;
      }      
      keyboardEnabled = true;
      Button toggleButton = new Button(new TileSheet("/res/keyboard.png"), 0);
      toggleButton.addListener(new ToggleListener(this));      
      addFooterItem(toggleButton);
      KeyboardSelectListener listener = new KeyboardSelectListener(this);
      RadioGroup radioGroup = new RadioGroup();         
      for (int i = 0; i < Midlet.instance.getKeyboards().length; i++) {
         CanvasItem keyboard = Midlet.instance.getKeyboards()[i];
         BooleanItem boolItem = new BooleanItem(keyboard.getTitle(), i == 0, radioGroup);
         boolItem.addListener(listener);
         boolItem.setValue(keyboard);
         addFooterItem(boolItem);
         if (i == 0) {
            activeKeyboard = keyboard;
         }
      }
      return true;
   }
   
   // Footer items live in the overlay row beside the back arrow.
   public final void addFooterItem(Widget child) {
      // Created lazily; null means there are no footer items, and layout checks for that.
      if (footerItems == null)
         footerItems = new Vector();
      footerItems.addElement(child);
      // Also added as a normal child so it is drawn and gets events; footerItems only records the
      // footer order.
      add(child);
   }
   
   public final Widget getContent() {
      return content;
   }
   
   public final boolean isRightAligned() {
      return rightAligned;
   }
   
   static ScreenKeyboard getActiveKeyboard(Page page) {
      return (ScreenKeyboard) page.activeKeyboard;
   }
   
   // A keyboard on the page types into its content; one taken off is linked to nothing.
   public final void addKeyboard(ScreenKeyboard keyboard) {
      keyboard.setLinkedTarget(content);
      add(keyboard);
   }
   
   public final void removeKeyboard(ScreenKeyboard keyboard) {
      keyboard.setLinkedTarget(null);
      removeChild(keyboard);
   }
   
   // The soft-key bar along the bottom, as high as the tallest of the arrow and the footer items.
   private Bounds getSoftKeyBounds() {
      int h = arrowButton == null ? 0 : arrowButton.getPreferredSize().getRow();
      for (int n = 0; footerItems != null && n < footerItems.size(); n++)
         h = Math.max(h, ((Widget)footerItems.elementAt(n)).getPreferredSize().getRow());
      return new Bounds(0, getHeight() - h, getWidth(), h);
   }
   
   public void handleEvent(int id, Object data) {
      // 8: lay out content, keyboard, arrow and footer controls
      if(id==8) {
         // The footer row has the height of the soft key bar.
         int buttonSize = getSoftKeyBounds().getHeight();
         // rightAligned pages reserve the bottom strip for touch controls.
         int contentHeight = getHeight() - (rightAligned ? buttonSize : 0);
         // A keyboard is sized only while it has a painter.
         if (activeKeyboard != null && activeKeyboard.getPainter() != null) {
           int kbWidth = getWidth();
           int kbHeight = activeKeyboard.measureHeight(kbWidth);
           // Caps the keyboard at half the page height and trims a quarter off its width. For
           // example, on a 240x320 page a keyboard wanting 200 gets 160 high and 180 wide.
           if (kbHeight > (getHeight() >> 1)) {
             kbHeight = getHeight() / 2;
             kbWidth -= kbWidth >> 2;
           }
           contentHeight -= kbHeight;
           // Minus binds tighter than shift, so this is (width - kbWidth) / 2, e.g. (240 - 180) >>
           // 1 = 30.
           int offsetX = getWidth() - kbWidth >> 1;
           // Without right alignment the strip was not reserved yet, so the keyboard is lifted
           // above the footer row here.
           if (!rightAligned)
             contentHeight -= buttonSize; 
           activeKeyboard.setBounds(offsetX, contentHeight, kbWidth, kbHeight);
         } 
         content.setBounds(0, 0, getWidth(), contentHeight);
         // The arrow text is refreshed on every layout so it follows the current alignment.
         if(arrowButton!=null) arrowButton.setText(isRightAligned()?">":"<");
         // Flipped: the arrow goes bottom-left and footer items pack leftward from the right edge,
         // first item rightmost. With widths 40 and 30 on a 240-wide page they sit at x=200 and
         // x=170.
         if (flipped) {
            if(arrowButton!=null) 
               arrowButton.setBounds(0, getHeight() - buttonSize, buttonSize, buttonSize);
            if (footerItems != null) {
               int x = 0;
               for (int n = 0; n < footerItems.size(); n++) {
                  Widget child = (Widget)footerItems.elementAt(n);
                  Point dims = child.getPreferredSize();
                  x += dims.getColumn();
                  child.setBounds(getWidth() - x, 
                     getHeight() - buttonSize, 
                     dims.getColumn(), buttonSize);
               } 
            } 
         } else {
            // Not flipped: the arrow goes bottom-right and footer items pack rightward from x=0.
            if(arrowButton!=null) arrowButton.setBounds(getWidth() - buttonSize, getHeight() 
               - buttonSize, buttonSize, buttonSize);
            if (footerItems != null) {
               int x = 0;
               for (int n = 0; n < footerItems.size(); n++) {
                  Widget child = (Widget)footerItems.elementAt(n);
                  Point dims = child.getPreferredSize();
                  child.setBounds(x, getHeight() - buttonSize, dims.getColumn(), buttonSize);
                  x += dims.getColumn();
               } 
            } 
         } 
      } else if (id == 11) {
    	  // Event 11 only invalidates the content, without a new layout.
    	  content.requestRepaint();
      } 
   }
   
   // Hardware/soft keys map to back depending on mirrored layout.
   public void handleKey(int type, int keyCode, int action, boolean repeated) {
      boolean handled = false;
      switch (type) {
         case 1: 
         case 3:
            // Which key means back depends on alignment: LEFT when not right aligned, RIGHT when
            // right aligned. FIRE is left to subclasses.
            switch (action) {
               case Canvas.LEFT:
                  if (isBackAllowed() && !isRightAligned()) {
                     handled = true;
                     Midlet.instance.doCommand("back", null);
                  } 
                  break;
               case Canvas.RIGHT:
                  if (isBackAllowed() && isRightAligned()) {
                     handled = true;
                     Midlet.instance.doCommand("back", null);
                  } 
                  break;
               case Canvas.FIRE:
                  if (allowsBackOnFire()) {
                     handled = true;
                     Midlet.instance.doCommand("back", null);
                  } 
                  break;
            } 
            break;
      } 
      // Sends back whenever a press has key code -11 and the switch above did not, regardless of
      // isBackAllowed.
      if (type == 1 && keyCode == -11 && !handled)
         Midlet.instance.doCommand("back", null); 
      if (!handled)
         super.handleKey(type, keyCode, action, repeated);
   }
   
   // A horizontal swipe past a quarter of the width goes back.
   public final void handleInput(int type, int x, int y, int extra) {
      switch (type) {
         case 7:
            // Horizontal travel past a quarter of the width (more than 60 on a 240-wide page) goes
            // back; the sign flips so right-aligned pages swipe the other way.
            if (isDragEnabled() && (x - dragStartX) * (isRightAligned() ? -1 : 1) > getWidth() / 4) {
               Midlet.instance.doCommand("back", null); 
               // Resets the start point, so continuing the drag needs another quarter width before
               // back fires again.
               dragStartX = x;
               // The swipe is the page's: the pressed child gets no more of it, so no click.
               dragTarget = null;
            } 
            break;
      } 
   }
   
   public final void handlePointer(int type, int x, int y, long time, Placement location) {
      // Super handles the drag first; this page then only tracks the target.
      super.handlePointer(type, x, y, time, location);
      // On type 4 the pressed child is recorded along with its x, and location is moved to this
      // page so later drag events arrive here and are forwarded.
      if (type == 4) {
         if (equals(location.child)) {
            dragTarget = null;
         } else {
            dragTarget = location.child;
            dragStartX = location.x;
            location.set(this, location.x, location.y);
         } 
      } else if (dragTarget != null) {
         dragTarget.handlePointer(type, x, y, time, location);
      } 
   }
   
   /**
    * Override to let FIRE go back.
    */
   public boolean allowsBackOnFire() {
      return false;
   }
   
   /**
    * Pages that return false disable the LEFT/RIGHT back in handleKey.
    */
   public boolean isBackAllowed() {
      return true;
   }
   
   public boolean isDragEnabled() {
      return true;
   }
}
