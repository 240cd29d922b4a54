package unnamed;

/**
 * This interface defines the methods necessary for acting on action events.
 */
public interface ActionListener extends Listener {

    /**
     * The single callback that every action listener must implement.
     */
    void onAction(ActionEvent e);
}
