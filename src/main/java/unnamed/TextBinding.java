/*
 * Whenever the text input's Text property changes, copies the new text into the form's samples and
 * then refreshes the form's items; a null text or null samples skips both steps.
 */
package unnamed;

/**
 * This class synchronizes the text input display during user input.
 *
 */
final class TextBinding implements PropertyListener {
  private final SampleForm owner;

  TextBinding(SampleForm form) {
    owner = form;
  }

  public final void onPropertyChanged(Object sender, String name) {
    if ("Text".equals(name) && SampleForm.textInputOf(owner).getText() !=
      null && SampleForm.samplesOf(owner) != null) {
      SampleForm.samplesOf(owner).setInput(SampleForm.textInputOf(owner).getText());

      SampleForm.updateItemsOf(owner);
    }
  }
}
