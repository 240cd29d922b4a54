package org.landarix;

import java.util.Enumeration;

import unnamed.SelectItem;
import unnamed.StringUtil;
import unnamed.StyledText;
import unnamed.TextLabel;
import unnamed.Widget;

/**
 * Provides the text of the widgets on a transfer page for transfer.
 */
final class AllTextSource implements ResourceInfo {

	/** The parent page */
	private final TransferPage source;
	
	/** The mode to apply; 3 takes all widgets, other values only selectable ones */
	int mode;

	/**
	 * Creates a new source for text.
	 * @param source the page to scan
	 */
	AllTextSource(TransferPage source) {
		this.source = source;
	}

	/**
	 * Indicates the recipient of the output to send.
	 * @return always null
	 */
	public String getRecipient() {
		// A null recipient makes the email screen fall back to its saved recipient.
		return null;
	}

	/**
	 * Provides the text as an HTML document using the colors and direction
	 * of the page.
	 * @return the HTML document
	 */
	public String getHtmlBody() {
		// Masking drops the alpha byte; the bit above the six digits pads them, so a blue of
		// 0x0000ff is written as "#0000ff".
		String background = Integer.toHexString(this.source.getContent().getBackground().getFillColor() & 0x00ffffff | 0x1000000).substring(1);
		String foreground = Integer.toHexString(this.source.getContent().getForeground() & 0x00ffffff | 0x1000000).substring(1);
		String direction = this.source.isRightAligned()? "rtl" : "ltr";
		String payload =  StringUtil.replaceAll(getTextBody(), "\n", "<br/>");
		StringBuffer output = new StringBuffer();
		output.append("<html>");
		output.append("<body style='color: #").append(foreground).append("; ").
				append("background-color: #").append(background).append("; ").
				append("direction: ").append(direction).append("'>");
		output.append(payload);
		output.append("</body>");
		output.append("</html>");
		return output.toString();
	}
	
	/**
	 * Provides the plain text of the widgets, one per line
	 * @return the content
	 */
	public String getTextBody() {
		StringBuffer output = new StringBuffer();
		Enumeration e = this.source.getContent().getChildren();
		// Only StyledText, SelectItem and TextLabel children contribute. Each adds one line ending
		// in a newline, so any non-empty result ends with "\n".
		while (e.hasMoreElements()) {
			Widget widget = (Widget)e.nextElement();
			if (this.mode != 3 && !widget.isSelectable()) continue;
			if (widget instanceof StyledText) {
				output.append(((StyledText)widget).getAllText()).append("\n");
			} else if (widget instanceof SelectItem) {
				output.append(((SelectItem)widget).getTitle()).append("\n");
			} else if (widget instanceof TextLabel) {
				output.append(((TextLabel)widget).getText()).append("\n");
			}
		}
		return output.toString();
	}
	
}
