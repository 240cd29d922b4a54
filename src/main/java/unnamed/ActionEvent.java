package unnamed;

/**
 * An action of a widget: its source, the data it carries and, for list rows, the selected item.
 */
public class ActionEvent {
    private final Widget source;
    private final Object data;
    private Object item;

    public ActionEvent(Widget source, Object data, int code, int flags) {
        this.source = source;
        this.data = data;
    }

    public Object getSource() {
        return source;
    }

    public Object getData() {
        return data;
    }

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }
}
