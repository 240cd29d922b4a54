package org.landarix;

/**
 * Content offered for transfer: the recipient, an HTML body and a plain-text body.
 */
public interface ResourceInfo {
	/** The recipient (number or address), or null. */
	public String getRecipient();

	/** The fixed HTML body, or null. */
	public String getHtmlBody();

	/** The plain-text body, or null. */
	public String getTextBody();
}
