/*
 * Builds a transfer page for a resource with an SMS entry, optional text and HTML e-mail entries,
 * and a back entry. Each entry is tagged and reports back to this object. onAction dispatches on
 * the tag, either pushing a TextInputPage or MessagePage for the stored resource onto the paging
 * or sending the "back" command. loadMenu reads a whole reader into a buffer and builds the menu
 * from it, while loadFromSource always returns null.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.landarix.AppConfig;
import org.landarix.Midlet;
import org.landarix.MessagePage;
import org.landarix.ResourceInfo;
import org.landarix.TextInputPage;
import org.landarix.TransferPage;

public final class TransferMenu extends BaseLoader implements ActionListener {
	/**
	 * Holds the resource of the last built menu; onAction passes it to the pages it opens, so
	 * buildMenu must run before any action arrives.
	 */
	private ResourceInfo resource;
    /**
     * The style parser is fetched once, when the object is created.
     */
    private StyleParser styleParser = Midlet.instance.getStyleParser();

    /**
     * Builds the page offering SMS and e-mail transfer of the given resource.
     */
    public final Widget buildMenu(ResourceInfo resource) {
        this.resource = resource;
        TransferPage panel = new TransferPage();
        AppConfig config = AppConfig.getInstance();
        panel.getContent().add(new TextLabel(config.localize("transfer") + ":"));
        // Each entry's style is looked up by name and cast to CssStyle.
        SelectItem smsButton = panel.addField(config
                .localize("transfer.sms"), (CssStyle) styleParser.getStyles()
                .get("sms"));
        smsButton.setTag("sms");
        smsButton.addListener(this);

        // The text e-mail entry is offered only when the resource has a text body.
        if (resource.getTextBody() != null) {
            SelectItem textEmailButton = panel.addField(config
                    .localize("transfer.email")
                    + " - text", (CssStyle) styleParser.getStyles().get(
                    "email"));
            textEmailButton.setTag("textemail");
            textEmailButton.addListener(this);
        }

        // The HTML e-mail entry is offered only when the resource has an HTML body.
        if (resource.getHtmlBody() != null) {
            SelectItem htmlEmailButton = panel.addField(config
                    .localize("transfer.email")
                    + " - html", (CssStyle) styleParser.getStyles()
                    .get("email"));
            htmlEmailButton.setTag("htmlemail");
            htmlEmailButton.addListener(this);
        }
        SelectItem backButton = panel.addField(config
                .localize("back"), (CssStyle) styleParser.getStyles().get(
                "back"));
        backButton.setTag("back");
        backButton.addListener(this);

        return panel;
    }

    public final Widget loadMenu(Reader reader, Object[] params) {
        try {
            StringBuffer buffer = new StringBuffer();
            // Only the first character is checked for a byte order mark. End of stream (-1) cast
            // to char is 65535, so an empty reader adds nothing here.
            char first = (char) reader.read();
            if (first != 65279 && first != 65535) { // Check for BOM character
                buffer.append(first);
            }

            char[] chunk = new char[1024];
            int len = 0;
            // The rest is read in 1024-character chunks until read returns -1 or 0.
            while ((len = reader.read(chunk)) > 0) {
                buffer.append(chunk, 0, len);
            }

            return buildMenu(new BufferContent(this, buffer));
        } catch (final IOException e) {
            e.printStackTrace();
        }
        // An IOException yields no menu.
        return null;
    }

    public final Widget loadFromSource(KXmlParser source, Object[] params) {
        return null;
    }

    public final void onAction(final ActionEvent e) {
        // Tags are set in buildMenu; an unrecognised tag does nothing.
        Widget item = (Widget) e.getSource();
        Object tag = item.getTag();
        if ("sms".equals(tag)) {
            Midlet.instance.getPaging().add(new TextInputPage(resource));
        } else if ("textemail".equals(tag)) {
            Midlet.instance.getPaging().add(new MessagePage(resource, false));
        } else if ("htmlemail".equals(tag)) {
            Midlet.instance.getPaging().add(new MessagePage(resource, true));
        } else if ("back".equals(tag)) {
            Midlet.instance.doCommand("back", null);
        }
    }

}
