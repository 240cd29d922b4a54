/*
 * A plain holder for a link's label, URL and title. Each field has its own accessor with no
 * checks, and all three start null.
 */
package unnamed;

public final class LinkInfo {

    private String label;
    private String url;
    private String title;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

}
