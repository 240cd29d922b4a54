package unnamed;

/**
 * The XmlPull parser of kXML2 under the toolkit's name.
 */
public class XmlPullReader extends org.kxml2.io.KXmlParser {
}
