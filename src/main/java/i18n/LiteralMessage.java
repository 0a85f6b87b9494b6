package i18n;

/**
 * Card text used exactly as given, with no translation or formatting.
 */
public class LiteralMessage implements CardModel {

    private final String text;

    public LiteralMessage(String text) {
        this.text = text;
    }

    @Override
    public String getText() {
        return text;
    }
}
