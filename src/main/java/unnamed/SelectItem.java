/*
 * A focusable list row that shows a title and an optional description, with an optional icon tile,
 * painted by the SELECT and SELECT-SELECTED painters that applyStyle reads from the registry.
 * applyStyle must run before measuring, handling bounds or painting, because those steps read the
 * painters it sets. In wrap mode (flag 0x10), the text is wrapped into lines, with the lines
 * beside the icon indented, and paintContent draws them left or right aligned, the first line
 * black and the rest grey. Without that flag, only the title is drawn, centered under a centered
 * icon. Painting can use a cached image that is rebuilt after bounds changes and dropped on event
 * 10.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Intent of this class is to provide a selectable/runnable item of list

public final class SelectItem extends Widget {

 private String title;
 private String description;
 private int align;
 /**
  * When this is on, paint draws from cachedImage instead of painting the content directly.
  */
 private boolean cacheEnabled=false;
 private Image cachedImage=null;

 private Renderable normalPainter;
 private Renderable selectedPainter;
 private int flags;
 private TileSheet icons;
 private int iconIndex;
 /**
  * Wrapped text lines, filled by the bounds-change event or by measureHeight, and read by
  * paintContent in wrap mode.
  */
 private String[] lines;

 public SelectItem(){this(null);}
 public SelectItem(String itemTitle) {
  // The default flags, 42, are 0x20|0x08|0x02, so bit 2 is set and wrap mode (0x10) is off.
  this(itemTitle,4,42);
 }
 public SelectItem(String itemTitle,int align,int flags) {
  title=itemTitle;
  // the align argument is not used, the alignment is always 4
  this.align=4;
  this.flags=flags;
  setFocusable(true);
 }

 public final void applyStyle(Registry registry) {
  normalPainter=registry.getComponent("SELECT");
		if(normalPainter==null) normalPainter=Painters.DFLT_PAINTER;
  selectedPainter=registry.getComponent("SELECT-SELECTED");
		if(selectedPainter==null) selectedPainter=Painters.DFLT_PAINTER;
		super.applyStyle(registry);
 }

 public final void handleEvent(int id,Object data) {
  switch(id) {
   case 8:// bounds changed
    // Text is wrapped to the width of the painter's inner bounds, not to the full bounds width.
    int width=normalPainter.measure(getBounds()).getWidth();
    if(icons!=null&&iconIndex!=-1) {
     int iconWidth=icons.getTileWidth();
     int iconHeight=icons.getTileHeight();
     // Without bit 2, only the lines beside the icon are indented: an icon height of 32 and a line
     // height of 12 give 32/12+1 = 3 lines; with bit 2 set, 15 lines are indented.
     int indentedLines=(flags&2)==0?iconHeight/getFont().getLineHeight()+1:15;
     int[] lineIndents=new int[indentedLines];
     for(int i=0;i<lineIndents.length;i++) lineIndents[i]=iconWidth;
     lines=getFont().wrapText(getFullText(),width,isRightToLeft(),lineIndents,false);
    }else {
     lines=getFont().wrapText(getFullText(),width,isRightToLeft(),null,false);
    }
    // The cache is rebuilt after rewrapping, so it matches the new lines.
    updateCache();
    break;
   case 10:
    // Event 10 drops the cached image, so the next paint rebuilds it.
    cachedImage=null;
    break;
  }//switch(id) end
 }

 public final int measureHeight(int width) {
  // Sums the top and bottom margins of the background and the painter; the width is then reduced
  // by their left and right margins.
  int marginPadding=getBackground().getMargins().top+getBackground().getMargins().bottom+normalPainter.getMargins().top+normalPainter.getMargins().bottom;
  width-=getBackground().getMargins().left+getBackground().getMargins().right;
  width-=normalPainter.getMargins().left+normalPainter.getMargins().right;
  if((flags&0x10)>0) {
   if(icons!=null&&iconIndex!=-1) {
    int iconWidth=icons.getTileWidth();
    int iconHeight=icons.getTileHeight();
    int indentedLines=(flags&2)==0?iconHeight/getFont().getLineHeight()+1:15;
    int[] lineIndents=new int[indentedLines];
    for(int i=0;i<lineIndents.length;i++) lineIndents[i]=iconWidth;
    lines=getFont().wrapText(getFullText(),width,isRightToLeft(),lineIndents,false);
    // The row is at least as tall as the icon, even when the text takes fewer lines.
    return Math.max(getFont().getLineHeight()*lines.length,iconHeight)+marginPadding;
   }
   lines=getFont().wrapText(getFullText(),width,isRightToLeft(),null,false);
   return lines.length*getFont().getLineHeight()+marginPadding;
  }
  if(icons!=null&&iconIndex>-1) {
   // Outside wrap mode, an icon row is the tile height plus one line when there is any text.
   return icons.getTileHeight()+(getFullText().length()>0?getFont().getLineHeight():0);
  }
  return getFont().getLineHeight();
 }

 public final void setCacheEnabled(boolean isCacheEnabled) {
  // Setting the same value does nothing; turning caching off also drops the image.
  if(cacheEnabled==isCacheEnabled) return;
  cacheEnabled=isCacheEnabled;
  if(!cacheEnabled) cachedImage=null;
  requestRepaint();
 }


 /**
  * Joins the title and description with a newline only when both are non-empty; for example, a
  * title "A" and a null description give "A".
  */
 private String getFullText() {
  StringBuffer sb=new StringBuffer();
  if(title!=null&&title.length()>0){
   sb.append(title);
  }
  if(description!=null&&description.length()>0) {
   if(title!=null&&title.length()>0) {
    sb.append("\n");
   }
   sb.append(description);
  }
  return sb.toString();
 }

 private void updateCache() {
  if(!cacheEnabled) {cachedImage=null;return;}
  Bounds b=getBounds();
  int width=b.getWidth();
  int height=b.getHeight();
  // No image is made for a width or height of 1 or less, so cachedImage stays null.
  if(width>1&&height>1) {
   cachedImage=Image.createImage(width,height);
   paintContent(cachedImage.getGraphics(),getBounds());
  }
 }

 public final void handleKey(int type,int keyCode,int action,boolean repeated) {
  switch(type) {
				// Only a release of FIRE fires an action.
				case 2:
					 switch(action) {
       case Canvas.FIRE:
						  fireAction(new ActionEvent(this,null,type,action));
         return;
					 }
		}
	}

 /**
  * Type 4 takes focus, 6 fires an action carrying extra and 8 prints "Hold"; other types do
  * nothing.
  */
 public final void handleInput(int type,int x,int y,int extra) {

	 switch(type) {
				case 4:
					 requestFocus();
						return;
				case 5:
						return;
				case 6:
         fireAction(new ActionEvent(this,null,type,extra));
						return;
				case 7:
						return;
    case 8:
            System.out.println("Hold");
						break;
		}
 }

 public final void paint(Graphics g) {
  Bounds b=getBounds();
  if(cacheEnabled) {
   if(cachedImage==null) updateCache();
   // If caching is on but no image could be built, nothing is drawn.
   if(cachedImage!=null) {
     g.drawImage(cachedImage,b.getX(),b.getY(),0);
    return;
   }//if end
  }else{
   paintContent(g,b);
  }
 }
 private void paintContent(Graphics g,Bounds b) {
  // A zero-sized row clears the cache and draws nothing.
  if(getWidth()<1||getHeight()<1) {cachedImage=null;return;}
  Renderable painter=isSelected()?selectedPainter:normalPainter;
  painter.paint(g,b.getX(),b.getY(),b.getWidth(),b.getHeight());
  Bounds inner=painter.measure(b);
  if((flags&0x10)>0) {
   int width=inner.getWidth();
   int indentedLines=0;
   if(isRightToLeft())
    if(icons==null||iconIndex==-1) {
     for(int i=0;i<lines.length;i++)
      getFont().drawTextLine(g,lines[i],width,i*getFont().getLineHeight(),true);
    } else {
     int iconWidth=icons.getTileWidth();
     int iconHeight=icons.getTileHeight();
     // In right-to-left text, the icon sits at the right edge of the inner area, and the indented
     // lines lose its width.
     icons.drawTile(g,iconIndex,inner.getX()+width-iconWidth,inner.getY());
     if((flags&2)==0) {
      indentedLines=iconHeight/getFont().getLineHeight()+1;
     } else {
      indentedLines=15;
     }
     // The indent count is capped at the number of lines, so short text does not index past the
     // array.
     indentedLines=Math.min(indentedLines,lines.length);
     for(int i=0;i<indentedLines;i++) {
      // The first line is black and the following lines grey, as in the left-to-right branch.
      if(i==0)
       g.setColor(0);
      else
       g.setColor(0x888888);
      getFont().drawTextLine(g,lines[i],width-iconWidth,i*getFont().getLineHeight(),true);
     }
     for(int i=indentedLines;i<lines.length;i++) {
      getFont().drawTextLine(g,lines[i],width,i*getFont().getLineHeight(),true);
     }
    }//if(icons==null||iconIndex==-1) else [] end
				else {//[] if(rightToLeft) else {
    if(icons==null||iconIndex==-1) {
     for(int i=0;i<lines.length;i++) {
      if(i==0)
       g.setColor(0);
      else
       g.setColor(0x888888);
      getFont().drawTextLine(g,lines[i],0,i*getFont().getLineHeight(),false);
     }
    }else {//[] if icons!=null else
     int iconWidth=icons.getTileWidth();
     int iconHeight=icons.getTileHeight();
				  // In left-to-right text, the icon is at the origin, and the lines beside it
				  // start at the icon width.
				  icons.drawTile(g,iconIndex,0,0);
     if((flags&2)==0) {
      indentedLines=iconHeight/getFont().getLineHeight()+1;
     } else {
      indentedLines=15;
     }
     indentedLines=Math.min(indentedLines,lines.length);
     for(int i=0;i<indentedLines;i++) {
      if(i==0)
       g.setColor(0);
      else
       g.setColor(0x888888);
      getFont().drawTextLine(g,lines[i],iconWidth,i*getFont().getLineHeight(),false);
     }
     for(int i=indentedLines;i<lines.length;i++) {
      getFont().drawTextLine(g,lines[i],0,i*getFont().getLineHeight(),false);
     }
    }//else [] end
   }//if(rightToLeft) else [] end
   return;
  }//if((flags&0x10)>0) end
  // Outside wrap mode, only the title is drawn, horizontally centered; with an icon it starts
  // below the tile.
  int iconWidth=(icons==null)?0:icons.getTileWidth();
  int iconHeight=(icons==null)?0:icons.getTileHeight();
  g.setColor(0);
  if(icons!=null&&iconIndex!=-1) {
   icons.drawTile(g,iconIndex,inner.getX()+(inner.getWidth()-iconWidth)/2,0);
   getFont().drawTextAnchored(g,title,inner.getX()+getWidth()/2,iconHeight,isRightToLeft(),Graphics.TOP|Graphics.HCENTER);
  }else {
   getFont().drawTextAnchored(g,title,inner.getX()+getWidth()/2,inner.getY(),isRightToLeft(),Graphics.TOP|Graphics.HCENTER);
  }
 }
 public final void setIconIndex(int index) {
  if(iconIndex==index) return;
  iconIndex=index;
  // The property change is fired only when the index actually changes.
  firePropertyChanged("IconIndex");
 }
 public final void setIcons(TileSheet tileset) {
  // Setting the sheet already set (by equals) changes nothing.
  if(icons!=null&&icons.equals(tileset)) return;
  icons=tileset;
  firePropertyChanged("Icons");
  // Changing the sheet repaints, or relays out when caching is on.
  refreshContent();
 }
 public final void setIconsAndIndex(TileSheet tileset,int index) {
  setIcons(tileset);
  setIconIndex(index);
 }
 public final void setAlign(int align) {
  if(this.align==4) return;
  this.align=4;
  refreshContent();
  firePropertyChanged("Align");
 }
 public final void setFlags(int flags) {
  this.flags=flags;
 }
 public final void setDescription(String description) {
  this.description=description;
  // relayout lets the row rewrap the joined text with the new description.
  relayout();
 }
 public final String getTitle() {
  return title;
 }
 public final void setTitle(String title) {
  this.title=title;
  relayout();
 }


 /**
  * Without caching a repaint is enough; with caching, a relayout is requested instead.
  */
 private void refreshContent() {
  if(!cacheEnabled) {requestRepaint();return;}
  relayout();
 }
}//class SelectItem end
