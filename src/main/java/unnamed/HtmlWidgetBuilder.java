/*
 * Turns pull-parser events from an HTML-like document into a TransferPage of widgets. Each
 * START_TAG is matched by name: p, img, hr, a, input, select, option and widget each add items to
 * the page content, while a select is held in a local and added only at its END_TAG. Links and
 * form controls share one LinkActionHandler, and radio buttons share one RadioGroup per build. Any
 * exception ends the loop, and the partly filled page is still returned.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.kxml2.io.KXmlParser;
import org.landarix.AppConfig;
import org.landarix.FormField;
import org.landarix.LinkActionHandler;
import org.landarix.Midlet;
import org.landarix.TransferPage;
import org.xmlpull.v1.XmlPullParser;

public final class HtmlWidgetBuilder extends BaseLoader {
	private String text = "";
	public final String getText() { return text; }
	public final void setText(String text) { this.text = text; }

	public final Widget buildWidget(KXmlParser parser, Object[] arguments) {
		// A null parser fails at once instead of being caught by the loop's catch.
		if (parser == null) { throw new IllegalArgumentException("null"); }
		// The caller pushes the page; if parsing stops partway, the items added so far stay.
		TransferPage result = new TransferPage();

		{
			LinkActionHandler handler = new LinkActionHandler();
			// Every radio input in one document joins this group, whatever its name attribute.
			RadioGroup radioGroup = new RadioGroup();
			// Holds the open select until its END_TAG; options seen while it is null are ignored.
			ChoiceBox choice = null;
			boolean done = false;

			// done is set only by END_DOCUMENT; every other exit is an exception.
			try { while (!done) {
				switch (parser.next()) {
				case XmlPullParser.START_TAG:
					if ("p".equals(parser.getName()) == true) {
						{
							CssStyle style = null;

							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String key = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);

								if ("class".equals(key) == true) {
									// Dereference style class name
									style = (CssStyle) Midlet.instance.getStyleParser().getStyles().get(value);
								}
							}

							// nextText needs text-only content, so a p holding child elements
							// makes it throw, which ends the whole build.
							String data = parser.nextText();
							if (data.length() > 0) {
								TextBlock block = new TextBlock(data);

								// Apply style dimensions
								if (style != null) {
									// With a style, a missing width sets the width to 0, while a
									// missing height keeps the block's own height.
									if (style.width != null) {
										block.setSize(style.width.intValue(), block.getHeight());
									} else {
										block.setSize(0, block.getHeight());
									}

									if (style.height != null) {
										block.setSize(block.getWidth(), style.height.intValue());
									}
								}

								block.setLimit(-1);
								block.setFocusable(false);
								block.setFramed(false);
								result.getContent().add(block);
							}
						}
					} else if ("img".equals(parser.getName()) == true) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							if ("src".equals(parser.getAttributeName(i)) == true) {
								// Every src attribute on the tag loads its own image.
								String name = parser.getAttributeValue(i);

								// Test for secure access
								boolean secure = false;

								// For example "s:logo.png" loads logo.png with secure set to true.
								if (name.startsWith("secure:") == true) {
									// Access item file securely
									name = name.substring("secure:".length());
									secure = true;
								} else if (name.startsWith("s:") == true) {
									// Access item file securely
									name = name.substring("s:".length());
									secure = true;
								}

								try {
									{
										// Load image through Midlet
										InputStream stream = Midlet.instance.getStream(AppConfig.getInstance().localize("context"), name, secure);
										// A missing stream or a bad image is caught below and
										// logged, and only that image is skipped; the stream is
										// closed either way.
										if (stream == null) { throw new IllegalArgumentException(); }

										// Load image as native resource
										Image image;
										try { image = Image.createImage(stream); } finally { stream.close(); }
										result.getContent().add(new IconElement(new ImageHolder(image)));
									}
								} catch (Exception e) {
									System.out.println("Image not found: " + name);
									e.printStackTrace();
								}
							}
						}
					} else if ("hr".equals(parser.getName()) == true) {
						result.getContent().add(new HorizontalRule(2));
					} else if ("a".equals(parser.getName()) == true) {
						// A link with no class passes a null style to addField.
						String reference = null;
						CssStyle style = null;

						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String key = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);

							if ("href".equals(key) == true) {
								reference = value;
							} else if ("class".equals(key) == true) {
								// Dereference style class name
								style = (CssStyle) Midlet.instance.getStyleParser().getStyles().get(value);
							}
						}

						// Bind hyperlink event handler
						SelectItem item = result.addField(parser.nextText(), style);
						item.addListener(handler);
						// The shared handler reads the href from the action; a link without
						// href stores null.
						item.setAction(reference);
					} else if ("input".equals(parser.getName()) == true) {
						String type = null;
						String action = null;
						String fieldName = null;
						String value = null;
						boolean selected = false;

						// Collect input attributes
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String key = parser.getAttributeName(i);
							String attributeValue = parser.getAttributeValue(i);

							if ("type".equals(key) == true) {
								type = attributeValue;
							} else if ("onclick".equals(key) == true) {
								// Assign hyperlink action later
								action = attributeValue;
							} else if ("name".equals(key) == true) {
								fieldName = attributeValue;
							} else if ("value".equals(key) == true) {
								value = attributeValue;
							} else if ("checked".equals(key) == true) {
								// Detect immediate parameter
								if (attributeValue.toLowerCase().equals("true") == true) {
									// checked="TRUE" in any letter case selects directly; any
									// other value is resolved through actionLink and selects only
									// if its first element is "true".
									selected = true;
								} else {
									selected = "true".equals(Midlet.instance.actionLink(attributeValue)[0]);
								}
							} else if ("class".equals(key) == true) {
								// Look up style class name
								Midlet.instance.getStyleParser().getStyles().get(attributeValue);
							}
						}

						// Construct form field per type
						FormField item = null;
						// Types other than text, checkbox and radio build no field and add
						// nothing.
						if ("text".equals(type) == true) {
							TextInput field = new TextInput();
							field.setText(value, true);

							// Add available layouts
							for (int i = 0; i < Midlet.instance.getLayouts().length; i++) {
								field.addKeyMap(Midlet.instance.getLayouts()[i]);
							}

							// Construct form field
							item = new FormField(field, fieldName);

							// Flush keyboard layout if enabled
							if (result.enableKeyboard() == true) {
								// The check runs once per text input; a true result right-aligns
								// the page and lays it out again.
								result.setRightAligned(true);
								result.relayout();
							}
						} else if ("checkbox".equals(type) == true || "radio".equals(type) == true) {
							// Only radio inputs get the shared group; checkboxes pass null. Both
							// get the onclick action through the shared handler.
							item = new FormField(new BooleanItem(value, selected, "radio".equals(type) == true ? radioGroup : null, 2), fieldName);
							item.getContent().addListener(handler);
							item.getContent().setAction(action);
						}

						if (item != null) {
							result.getContent().add(item);
						}
					} else if ("select".equals(parser.getName()) == true) {
						// A new select replaces any still-open one, whose options are then never
						// added.
						choice = new ChoiceBox();
						choice.addListener(handler);

						// Detect event handler attribute
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String key = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);

							if ("onchange".equals(key) == true) {
								choice.setAction(value);
							}
						}
					} else if ("option".equals(parser.getName()) == true) {
						if (choice != null) {
							// Parse HTML choice item
							String data = null;
							boolean selected = false;

							// Collect option attributes
							for (int i = 0; i < parser.getAttributeCount(); i++) {
								String key = parser.getAttributeName(i);
								String value = parser.getAttributeValue(i);

								// Options without a value attribute are skipped, and their label
								// is left as a TEXT event that the loop ignores.
								if ("value".equals(key) == true) {
									data = value;
								} else if ("selected".equals(key) == true) {
									// Resolve action link
									selected = "true".equals(Midlet.instance.actionLink(value)[0]);
								}
							}

							// The label is read after the attributes, which the parser drops at the text.
							if (data != null) {
								choice.addItem(new Binding(this, parser.nextText(), data));

								if (selected == true) {
									// Selecting getItemCount() - 1 marks the option just added,
									// e.g. index 2 for the third option.
									choice.selectItem(choice.getItemCount() - 1);
								}
							}
						}
					} else if ("widget".equals(parser.getName()) == true) {
						for (int i = 0; i < parser.getAttributeCount(); i++) {
							String key = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);

							if ("command".equals(key) == true) {
								// Construct nested widget
								Widget nested = Midlet.instance.prepareWidget(this, value);
								if (nested != null) {
									// Children are moved one by one from the front; the loop ends
									// only if adding a child removes it from container.
									if (nested instanceof TransferPage) {
										// Retrieve page container
										Widget container = ((TransferPage) nested).getContent();

										// Transfer logical items
										while (container.getChildCount() > 0) {
											// Append widget to page
											result.getContent().add(container.getChild(0));
										}
									} else {
										// Append widget to page
										result.getContent().add(nested);
									}
								}
							}
						}
					} break;
				// Only the select end tag matters here; other closing tags are ignored.
				case XmlPullParser.END_TAG:
					{
						if ("select".equals(parser.getName()) == true) {
							// Adding the ChoiceBox only at its end tag puts it after any items
							// parsed between the select's tags, and a select that is never closed
							// is never added.
							if (choice != null) {
								result.getContent().add(choice);
								choice = null;
							}
						}
					}
					break;
				// The end of the document ends the loop; text and other events are ignored.
				case XmlPullParser.END_DOCUMENT:
					{
						done = true;
					}
					break;
				default:
					break;
				}
			}} catch (Exception e) {
				e.printStackTrace();
			} }

		// Return finalized page
		return result;
	}
}
