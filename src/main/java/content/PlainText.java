/*
 * Holds text given at construction and returns it unchanged as card text.
 */
package content;

public class PlainText implements CardModel {

    private final String text;

    public PlainText(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
