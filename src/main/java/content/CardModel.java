/*
 * Serializable model whose text is produced on request by getText.
 */
package content;

import java.io.Serializable;

public interface CardModel extends Serializable {

    String getText();

}
