/*
 * Looks up a translated string by key and, when arguments are given, formats it with them, first
 * replacing each CardModel argument by its own text.
 */
package content;

import java.util.LinkedList;
import java.util.List;

import app.ui.AppBridge;

/**
 * Translated text, optionally formatted with arguments.
 */
public class TextContent implements CardModel {

    private final Object args[];
    private final String key;

    /**
     * Passes null as the argument array, so getText returns the bare translation.
     */
    public TextContent(String key) {
        this(key, null);
    }

    public TextContent(
            String key,
            Object... args
    ) {
        this.key = key;
        this.args = args;
    }

    private Object[] resolveArgs() {
        List<Object> list = new LinkedList<>();
        for(Object arg : args) {
            if(arg instanceof CardModel) {
                list.add(((CardModel) arg).getText());
            } else {
                list.add(arg);
            }
        }
        return list.toArray();
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getText() {
        String localizedText = AppBridge.translate(key);
        if (null == localizedText) {
            throw new RuntimeException("No translation found for " + key);
        }
        // With args {card, 3} and translation "%s: %d", resolveArgs yields {card.getText(), 3};
        // null or empty args skip formatting, so resolveArgs never sees a null array.
        return null==args || args.length<1 ? localizedText : String.format(localizedText, resolveArgs());
    }
}
