/*
 * A loader whose create returns a new GridWidget when given at least two parameters. Otherwise
 * create prints the expected parameter layout and returns null. The input stream is not read, and
 * loadFromSource always returns null.
 */
package unnamed;

import java.io.InputStream;

import org.kxml2.io.KXmlParser;

public final class ElementFactory extends BaseLoader {

    public final Widget create(InputStream is, Object[] params) {
        if (params == null || params.length < 2) {
            System.out.println("Params:\n\tparams[0]: Item type\n\tparams[1]: Index archive directory");
        } else {
            try {
                return new GridWidget();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public final Widget loadFromSource(KXmlParser source, Object[] params) {
        return null;
    }
}
