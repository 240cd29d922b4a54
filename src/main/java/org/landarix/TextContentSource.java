package org.landarix;

import unnamed.StringUtil;
import unnamed.StyledText;

/**
 * Provides the text of a text screen for transfer.
 */
final class TextContentSource implements ResourceInfo {

	/** The parent text screen */
	private final TransferTextScreen source;
	
	/** The mode to apply: 1 for the view, 2 for the page, other values for all text */
	int mode;

	/**
	 * Creates a new source for text.
	 * @param source the text screen to scan
	 */
	TextContentSource(TransferTextScreen source) {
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
	 * of the screen.
	 * @return the HTML document
	 */
	public String getHtmlBody() {
		// Alpha is dropped and the hex value is padded to six digits by the bit above them, so a
		// black foreground is written as "#000000".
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
	 * Provides the plain text selected by the mode
	 * @return the content
	 */
	public String getTextBody() {
		StyledText text = (StyledText)this.source.getContent();
		StringBuffer output = new StringBuffer();
		// Any mode other than 1 or 2, including 0 for a source whose mode was never set, returns
		// the full text.
		if (this.mode == 1) {
			output.append(text.getViewText());
		} else if (this.mode == 2) {
			output.append(text.getPageText());
		} else {
			output.append(text.getAllText());
		}
		return output.toString();
	}
	
}
