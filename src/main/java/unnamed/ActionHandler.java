/*
 * Routes button presses to the styled text: the command "next" calls the static
 * StyledText.showNext on it and "previous" calls showPrevious, while any other command does
 * nothing.
 */
package unnamed;

final class ActionHandler implements ActionListener { 
    private final StyledText text;

    ActionHandler(final StyledText text) {
        this.text = text;
    }

    public final void onAction(ActionEvent event) {
        Button button = (Button)event.getSource();
        if("next".equals(button.getActionCommand())) {
        	StyledText.showNext(this.text);
        } else if("previous".equals(button.getActionCommand())) {
            this.text.showPrevious();
        }

    }
}
