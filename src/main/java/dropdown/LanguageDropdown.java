/*
 * Empty component marked as RadioParent, which LanguageOption children look up to form one radio
 * group.
 */
package dropdown;

import app.page.UiComponent;

public class LanguageDropdown extends UiComponent implements RadioParent {

}
