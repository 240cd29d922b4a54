/*
 * Pairs a text input with a list of rows that show samples matching the typed text. On each bounds
 * change it lays out the input above the list, measures one prototype row to decide how many rows
 * fit, and builds a SampleSet of that size fed with the current text. Up and down move the sample
 * selection, copy the selected value into the input and refresh the rows; FIRE fires an action
 * carrying the selected title. While samples is null, dispatchKey drops every key and updateItems
 * does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

// Intent of this class is to provide a text input with a list of matching samples below it

public final class SampleForm extends Widget {

 private SampleSet samples;
 private String title;
 private ActionListener selectionListener=new NoOpListener(this);
 private TextInput textInput=new TextInput();
 private ListBase itemList=new ItemListView(this);

 public SampleForm(String title) {
  this.title=title;
		textInput.addListener(new TextBinding(this));
  itemList.addListener(new ProgressBinding(this));
  itemList.setFocusable(false);
  itemList.setStyleFlags(16);
  add(textInput);
  add(itemList);
 }

 public final void handleEvent(int id,Object data) {
  switch(id) {
   case 8:// bounds changed
    Bounds b=getBounds();
				int x=b.getX();
				int y=b.getY();
    int width=b.getWidth();
    int height=b.getHeight();
    // The input takes its preferred height at the top, and the list fills the rest of the height
    // below it.
    textInput.setBounds(x,y,width,textInput.getPreferredSize().getRow());
    itemList.setBounds(x,y+textInput.getHeight(),width,height-textInput.getHeight());
				// A prototype row, styled like the real rows, is used only to measure how tall one
				// row is.
				SelectItem proto=new SelectItem("sample");
    proto.addListener(selectionListener);
    proto.setFont(getFont());
    // The sample is never attached, so it reads the theme here.
    proto.applyStyle(Registry.getInstance());
    int itemHeight=proto.measureHeight(width);
    // Partial rows are dropped: a height of 100, an input of 20 and a row height of 16 give 80/16
    // = 5 rows.
    int itemCount=(height-textInput.getHeight())/itemHeight;
    if(itemCount>0) {
     samples=new SampleSet(title,itemCount);
     // The new set starts from the current text, so a resize keeps the matches that were shown.
     samples.setInput(textInput.getText());
    } else {
     samples=null;
    }
				itemList.removeAllItems();
    for(int i=0;i<itemCount;i++)
     itemList.addItem(new SampleItem("sample"));
    updateItems();
				break;
   case 11:
    textInput.requestFocus();
				break;
  }//switch(id) end
 }

 public final void dispatchKey(int type,int keyCode,int action,boolean repeated) {
  // With no samples every key is dropped here, and super is not called either.
  if(samples==null) return;
  switch(type) {
				case 1:
				case 3:
        if(keyCode<0) {
         switch(action) {
          case Canvas.UP:
           samples.moveSelection(-1);
           // Passing false means no Text property change is fired for this update.
           textInput.setText(samples.getCurrentValue(),false);
           updateItems();
          return;
          case Canvas.DOWN:
           samples.moveSelection(1);
           textInput.setText(samples.getCurrentValue(),false);
           updateItems();
          return;
          case Canvas.FIRE://Just select item
           fireAction(samples.getCurrentTitle());
          return;
         }
        }
       break;
  }//switch(type) end
  super.dispatchKey(type,keyCode,action,repeated);
 }

 // Up and down reach dispatchKey while there are samples, even when the input does not take them.
 public final boolean wantsKey(int keyCode,int action) {
  return samples!=null&&keyCode<0&&(action==Canvas.UP||action==Canvas.DOWN)||super.wantsKey(keyCode,action);
 }

 private void updateItems() {
  if(samples==null) return;
  // Rows take their descriptions in order from the set's names, and the selected index is applied
  // after that.
  String[] itemNames=new String[samples.getCount()];
  samples.copyNames(itemNames);
  int rowCount=itemList.getItemCount();
  for(int i=0;i<rowCount;i++)
   itemList.getItem(i).setDescription(itemNames[i]);
  itemList.select(samples.getSelectedIndex());
  requestRepaint();
	}
 final void showSelection(int index) {
  itemList.select(index);
 }
 public final TextInput getTextInput() {
  return textInput;
 }
 public final String getSampleTitle() {
  if(samples==null) return null;
  return samples.getCurrentTitle();
 }
 public final String getSampleValue() {
  if(samples==null) return null;
  return samples.getCurrentValue();
 }

 /**
  * These static accessors give other classes in this package access to private state.
  */
 static TextInput textInputOf(SampleForm form) {
  return form.textInput;
 }

 static SampleSet samplesOf(SampleForm form) {
  return form.samples;
 }

 static void updateItemsOf(SampleForm form) {
  form.updateItems();
 }

 static ListBase itemListOf(SampleForm form) {
  return form.itemList;
 }
}//class end
