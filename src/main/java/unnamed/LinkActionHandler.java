package unnamed;

import java.util.Vector;

import org.landarix.Midlet;
import org.landarix.TransferPage;

final class LinkActionHandler implements ActionListener {
	private final ChapterListAction owner;
    LinkActionHandler(final ChapterListAction action) {
    	owner = action;
    }

    /**
     * The source must be a Widget whose tag is a TagRecord. For .txt, when the owner has letters
     * and the index is -1, the text is searched; otherwise it opens directly. An .xml path is
     * passed on as the link. Other extensions are ignored.
     */
    public final void onAction(final ActionEvent event) {
        final Widget widget = (Widget)event.getSource();
        TagRecord _record = (TagRecord) widget.getTag();
        if (_record.path.toLowerCase().endsWith(".txt")) {
        	if ((this.owner.getLetters() != null) && (_record.index == -1)) {
        		String _text = ChapterListAction.readText(this.owner, _record.path);
        		Vector _matches = StringUtil.findAllMatches(_text
        				, _record.term, this.owner.getLetters(), this.owner.getFolding());
        		// With no match, nothing happens.
        		if (_matches.size() > 0) {	
        			if (_matches.size() > 1) {
        				// several matches: let the user pick one
            			TransferPage _page =  new TransferPage();
        	            for (int i = 0; i < _matches.size(); i++) {
        	            	MatchRange _range = (MatchRange) _matches.elementAt(i);
        	            	// Each item shows the match start and the record's title. It reuses
        	            	// this listener, with the match start as its index.
        	            	SelectItem _item = _page.addStyledField(_range.getStart() + " - " + _record.title, "text");
        	            	_item.setTag(new TagRecord(owner, _text.substring(_range.getStart(), _range.getStart() + _range.getLength())
        	            			, _record.path, _record.title, _range.getStart()));
        	            	_item.addListener(this);
        	            }
        	            Midlet.instance.getPaging().add(_page);
        	            return;
        			} else {
            	    	MatchRange _range = (MatchRange) _matches.elementAt(0);
    	    			// A start of -1 falls back to the record's term.
    	    			String _term = (_range.getStart() > -1) 
    	    				? _text.substring(_range.getStart(), _range.getStart() + _range.getLength())
    	    				: _record.term;
    	            	// The link is "widget:text:" followed by path:title:start:term.
    	            	Midlet.instance.actionLink("widget:text:"
    	            			+ _record.path + ":" + _record.title + ":" + _range.getStart() + ":" + _term);
        			}
            	}
        		
        	} else {
        	    Midlet.instance.actionLink("widget:text:"
        		    		+ _record.path + ":" + _record.title + ":" + _record.index + ":" + _record.term);
        	}
        } else if (_record.path.toLowerCase().endsWith(".xml")) {
        	Midlet.instance.actionLink(_record.path);
        }
    }
}
