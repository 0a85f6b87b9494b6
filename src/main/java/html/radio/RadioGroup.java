package html.radio;

import app.page.UiComponent;

/**
 * Marks a container as the RadioParent whose element id groups the RadioOptions inside it.
 */
public class RadioGroup extends UiComponent implements RadioParent {

}
