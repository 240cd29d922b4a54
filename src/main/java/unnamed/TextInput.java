package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

// Intent of the whole class is to provide just one widget for all your text input purposes
/*
Key maps added with addKeyMap() or addKeyMaps() turn the phone keys 0-9 into
characters; '#' switches to the next key map.
*/
public final class TextInput extends Widget {

 private Cursor cursor;
 private Renderable inputPainter;
 private Renderable selectedPainter;
 private String text="";
 private String[] lines;
 private Vector keyMaps=new Vector();
 private int currentKeyMap;
 private int curCaret=0;
 private boolean editable=true;
 private boolean multiLine;

 private TaskQueue multiTapTimer;
 private TaskQueue caretBlinkTimer;
 private boolean caretShown;
 private int lastKey=0;
 private int pendingIndex;
 private int repeatIndex=0;
 private int scrollOffset;
 private int viewOffset;
 private PhoneCharFilter charFilter;


 public TextInput() {
  super();
		cursor=new Cursor(this);
		add(cursor);
		multiTapTimer=new TaskQueue(new ClearBlockTask(this),1500);
		caretBlinkTimer=new TaskQueue(new RefreshBlockTask(this),500);
 }

 public final void applyStyle(Registry registry) {
  inputPainter=registry.getComponent("INPUT");
		if(inputPainter==null) inputPainter=Painters.DFLT_PAINTER;
  selectedPainter=registry.getComponent("INPUT-SELECTED");
		if(selectedPainter==null) selectedPainter=Painters.DFLT_PAINTER;
		super.applyStyle(registry);
 }

 public final int measureHeight(int width) {
		// A multi-line input reserves seven text lines and a single-line one reserves one, plus the
		// background margins and the painter padding.
		int marginPadding=getBackground().getMargins().top+getBackground().getMargins().bottom+inputPainter.getMargins().top+inputPainter.getMargins().bottom;
  int lineHeight=getFont().getLineHeight();
  if(multiLine) return lineHeight*7+marginPadding;
  return lineHeight+marginPadding;
 }

 public final Point getPreferredSize() {
  Margins margins=getBackground().getMargins();
  Margins padding=inputPainter.getMargins();
  int lineHeight=getFont().getLineHeight();
  int minHeight=lineHeight+margins.top+margins.bottom+padding.top+padding.bottom;
  // The preferred width is three times the one-line height. Example: line height 16 and 8 of
  // margins and padding give 24, so 72x24.
  return new Point(3*minHeight,minHeight);
 }

 public final void addKeyMap(KeyboardMap keyMap) {
  keyMaps.addElement(keyMap);
 }
 public final void addKeyMaps(KeyboardMap[] keyMaps) {
  for(int i=0;i<keyMaps.length;i++)
   this.keyMaps.addElement(keyMaps[i]);
 }
 public final void setCharFilter(PhoneCharFilter charFilter) {
  this.charFilter=charFilter;
 }
 /**
  * Callers pass TextField.ANY: no limit beyond the char filter.
  */
 public final void setConstraints(int constraints) {
 }

 public final void setMultiLine(boolean multiLine) {
  this.multiLine=multiLine;
  relayout();
	}
 /**
  * The argument is ignored. Editing stops and the caret blink timer halts, but the multi-tap timer
  * keeps its state.
  */
 public final void stopEditing(boolean annoying) {
  editable=false;
  caretBlinkTimer.setRunning(false);
 }
 public final void handleEvent(int id,Object data) {
  switch(id) {
   case 8:// bounds changed
    Bounds b=getBounds();
    int x=b.getX();
    int y=b.getY();
    Bounds inner=inputPainter.measure(b);
    cursor.setBounds(x+inner.getX(),y+inner.getY(),inner.getWidth(),inner.getHeight());
    // Rewrap for the new width without refiltering the text and without firing a change event.
    setTextInternal(text,false,false);
    break;
   case 11:
    // Event 11 starts both timers and 12 stops them, so the two always run together here.
    caretShown=true;
    multiTapTimer.setRunning(true);
    caretBlinkTimer.setRunning(true);
    break;
   case 12:
    multiTapTimer.setRunning(false);
    caretBlinkTimer.setRunning(false);
    caretShown=false;
    break;
  }//switch(id) end
 }

 public final void setText(String txt,boolean fireEvent) {
  setTextInternal(txt,true,fireEvent);
		// The caret goes to the end of the stored text, which the char filter may have shortened.
		curCaret=text.length();
 }
 /**
  * Null text throws. Lines are wrapped only in multi-line mode, otherwise they are null and the caret
  * reads as line 0, column 0.
  */
 private void setTextInternal(String txt,boolean applyFilter,boolean fireEvent) {
  if(txt==null) throw new IllegalArgumentException("null");
		if(charFilter!=null&&applyFilter) {
    StringBuffer sb=new StringBuffer();
    char[] chars=txt.toCharArray();
    for(int i=0;i<chars.length;i++) {
     if(charFilter.isNonPhoneChar(chars[i])) continue;
     sb.append(chars[i]);
    }
    txt=sb.toString();
   }
   this.text=txt;
   if(multiLine) {
    Bounds b=inputPainter.measure(getBounds());
    lines=getFont().wrapTextLines(txt,b.getWidth(),isRightToLeft(),null,false,false);
   }else {
    lines=null;
   }
   if(fireEvent) firePropertyChanged("Text");
   requestRepaint();
 }
 public final String getText() {
  return text;
 }

 // Start holds the caret's column, length the index of its line
 private MatchRange getCaretPosition() {
  if(lines==null) return new MatchRange(0,0);
  MatchRange caretCoords=new MatchRange();
  int column=curCaret;
  for(int i=0;i<lines.length;i++) {
   // Subtract whole line lengths until the caret falls inside a line.
   if(column>lines[i].length()) {
    column-=lines[i].length();
    continue;
   }
   // A caret just after a line's trailing '\n' belongs at column 0 of the next line. Example:
   // lines "ab\n","cd" with caret 3 give line 1, column 0.
   if(column==lines[i].length())
    if(column>0)
     if(lines[i].charAt(column-1)=='\n') {
      caretCoords.setStart(0);
      caretCoords.setLength(i+1);
				   break;
				  }
   caretCoords.setStart(column);
   caretCoords.setLength(i);
   break;
			}
			return caretCoords;
	}
 private void moveCaret(boolean positive) {
  // Resetting repeatIndex makes the next digit press insert a new character instead of replacing
  // one.
  caretShown=isFocused();
			repeatIndex=0;
			caretBlinkTimer.setRunning(true);
			curCaret+=(positive?1:-1);
			// The caret stays within 0..text length.
			curCaret=Math.max(curCaret,0);
			curCaret=Math.min(curCaret,text.length());
			updateScroll();
 }
 private void updateScroll() {
	  Bounds b=inputPainter.measure(getBounds());
	  int lineHeight=getFont().getLineHeight();
	  // Multi-line: viewOffset scrolls so the caret line fits the painter's inner height. Example:
	  // line height 10, caret on line 5, inner height 40 and offset 0 give 50+10>40, so the offset
	  // grows by 20.
	  if(multiLine) {
			 int caretY=getCaretPosition().getLength()*lineHeight-viewOffset;
			 if(caretY<0) {
					viewOffset+=caretY;
					return;//scrollUp
			 }
			 if(caretY+lineHeight>b.getHeight()) {
					viewOffset+=caretY+lineHeight-b.getHeight();
				}
				return;
		}
		// Single line: only the horizontal scrollOffset keeps the caret's x inside the widget width.
		lines=null;
	  int caretX=getFont().getTextWidth(text.substring(0,curCaret));
		if(scrollOffset>caretX) {
		  scrollOffset=caretX;
			 return;
		}
	  if(caretX-scrollOffset>getBounds().getWidth())
		  scrollOffset=caretX-getBounds().getWidth();
 }
 private void insertChar(char key) {
  // Filtered characters are dropped silently and the caret does not move.
  if(charFilter!=null&&charFilter.isNonPhoneChar(key)) return;
  multiTapTimer.setRunning(true);
  caretBlinkTimer.setRunning(true);
  StringBuffer sb=new StringBuffer();
  // Clamp the caret in case it points past the text.
  curCaret=Math.min(curCaret,text.length());
  sb.append(text.substring(0,curCaret));
  sb.append(key);
		sb.append(text.substring(curCaret));
		setTextInternal(sb.toString(),false,true);
  moveCaret(true);
 }
 /**
  * The caret becomes column plus the lengths of all earlier lines, so lines must be non-null and
  * hold at least line entries.
  */
 private void moveCaretToLine(int line,int column) {
  caretShown=isFocused();
			repeatIndex=0;
			caretBlinkTimer.setRunning(true);
   curCaret=column;
   for(int k=0;k<line;k++)
    curCaret+=lines[k].length();
   updateScroll();
   requestRepaint();
 }
 public final void handleKey(int type,int keyCode,int action,boolean repeated) {
  switch(type) {
   case 1:
   case 3:
    if(!editable) return;
    // A held '*' is not a delete: it falls through and is inserted as '*' at the end.
    if(Math.abs(keyCode)==8||(keyCode==Canvas.KEY_STAR&&!repeated)) {// delete the character before the caret
     if(curCaret>0&&curCaret<=text.length()) {
      StringBuffer sb=new StringBuffer();
      sb.append(text.substring(0,curCaret-1));
      sb.append(text.substring(curCaret));
      setTextInternal(sb.toString(),false,true);
      moveCaret(false);
     }
     return;
    }
    if(keyCode==Canvas.KEY_POUND&&!repeated) {// '#' switches to the next key map
						 if(keyMaps.size()>0) {
							currentKeyMap++;
							if(currentKeyMap>=keyMaps.size()) currentKeyMap=0;
						}
						return;
					}
    // With no key map a digit is inserted as is. With one, the first press inserts the digit's
    // first character and further presses of the same key cycle through the rest.
    if((keyCode>='0')&&(keyCode<='9')&&!repeated) {
						if(currentKeyMap<keyMaps.size()) {
      KeyboardMap keyMap=(KeyboardMap)keyMaps.elementAt(currentKeyMap);
      String letters=keyMap.getNumberName(keyCode-'0');
      if(letters.length()>0) {
       if(repeatIndex==0) {
        insertChar(letters.charAt(0));
        lastKey=keyCode;
       } else {
        if(lastKey==keyCode) {// same key again: replace the last character with the next one of the key
         // Wraps the cycle. With "abc", presses give a, b, c, then a again.
         if(repeatIndex>=letters.length()) repeatIndex=0;
         char c=letters.charAt(repeatIndex);
         // The character just before the caret is replaced and the caret does not move.
         if(curCaret>0&&curCaret<=text.length()) {
          multiTapTimer.setRunning(true);
          caretBlinkTimer.setRunning(true);
          StringBuffer sb=new StringBuffer();
          sb.append(text.substring(0,curCaret-1));
          sb.append(c);
          sb.append(text.substring(curCaret));
          setTextInternal(sb.toString(),false,true);
         }
        } else {
         insertChar(letters.charAt(0));
         lastKey=keyCode;
         repeatIndex=0;
        }//nested else end
       }//else end
       // This runs after insertChar, whose moveCaret reset repeatIndex to 0, so after a first
       // press it is 1 and the next press of the same key replaces.
       repeatIndex++;
      }//if(letters.length()>0) end
						} else insertChar((char)keyCode);//if(currentKeyMap<keyMaps.size()) end

      return;
					}
    // A negative key with FIRE inserts a newline.
    if(keyCode<0&&action==Canvas.FIRE) {
      insertChar('\n');
						return;
					}
    if(keyCode<0) {
     if(action==Canvas.LEFT) {
      // LEFT moves the caret back in left-to-right text and forward in right-to-left; RIGHT
      // does the opposite.
      moveCaret(isRightToLeft());
      requestRepaint();
      return;
     }
     if(action==Canvas.RIGHT) {
      moveCaret(!isRightToLeft());
      requestRepaint();
      return;
     }
     // Line moves need wrapped lines, and they stop at the first and last line.
     if(multiLine&&lines!=null) {
						 if(action==Canvas.UP) {//move cursor to prev textLine
							MatchRange caretPos=getCaretPosition();
       if(caretPos.getLength()>0)
        moveCaretToLine(caretPos.getLength()-1,caretPos.getStart());
       return;
						 }
						 if(action==Canvas.DOWN) {//move cursor to next textLine
      MatchRange caretPos=getCaretPosition();
       if(caretPos.getLength()<lines.length-1)
        moveCaretToLine(caretPos.getLength()+1,caretPos.getStart());
							return;
						}
					}
     // Other negative keys do nothing.
     break;
    }//if(keyCode<0) end
    if(keyCode>0) {
     // A fresh positive key goes through the current key map. Repeated keys, or keys with no map,
     // are inserted as their own character.
     if(!repeated&&currentKeyMap<keyMaps.size()) {
      KeyboardMap keyMap=(KeyboardMap)keyMaps.elementAt(currentKeyMap);
      insertChar(keyMap.mapChar(keyCode));
      return;
     }
     insertChar((char)keyCode);
    }
   break;
  }//switch(type) end
 }

 // Up and down stay in a multi-line input while the caret can still move to another line
 public final boolean wantsKey(int keyCode,int action) {
  if(keyCode<0) {
   if(action==Canvas.UP) {
    return multiLine&&getCaretPosition().getLength()>0;
   }
   if(action==Canvas.DOWN) {
    return multiLine&&lines!=null&&getCaretPosition().getLength()<lines.length-1;
   }
  }
  // All other keys are claimed by this input.
  return true;
 }

 protected final void paint(Graphics g) {
  Renderable painter=isFocused()?selectedPainter:inputPainter;
  Bounds b=getBounds();
  painter.paint(g,b.getX(),b.getY(),b.getWidth(),b.getHeight());
 }//paint(Graphics g) end

 /**
  * These static accessors let other classes in the package read and change this input's private
  * state.
  */
 static int resetLastKey(TextInput input,int value) {
  input.lastKey=0;
  return 0;
 }

 static int resetRepeatIndex(TextInput input,int value) {
  input.repeatIndex=0;
  return 0;
 }

 static TaskQueue getMultiTapTimer(TextInput input) {
  return input.multiTapTimer;
 }

 static boolean isEditable(TextInput input) {
  return input.editable;
 }

 static boolean isCaretShown(TextInput input) {
  return input.caretShown;
 }

 static boolean setCaretShown(TextInput input,boolean caretShown) {
  input.caretShown=caretShown;
  return caretShown;
 }

 static void requestRepaintOf(TextInput input) {
  input.requestRepaint();
 }

 static int setPendingIndex(TextInput input,int pendingIndex) {
  input.pendingIndex=pendingIndex;
  return pendingIndex;
 }

 static int getPendingIndex(TextInput input) {
  return input.pendingIndex;
 }

 static String[] getLines(TextInput input) {
  return input.lines;
 }

 static int addViewOffset(TextInput input,int delta) {
  return input.viewOffset+=delta;
 }

 static int setViewOffset(TextInput input,int viewOffset) {
  input.viewOffset=viewOffset;
  return viewOffset;
 }

 static int getViewOffset(TextInput input) {
  return input.viewOffset;
 }

 static void moveToLine(TextInput input,int line,int column) {
  input.moveCaretToLine(line,column);
 }

 static boolean isMultiLine(TextInput input) {
  return input.multiLine;
 }

 static int getScrollOffset(TextInput input) {
  return input.scrollOffset;
 }

 static MatchRange getCaretPositionOf(TextInput input) {
  return input.getCaretPosition();
 }

 static String getTextOf(TextInput input) {
  return input.text;
 }

 static int getCaret(TextInput input) {
  return input.curCaret;
 }
}//class end
