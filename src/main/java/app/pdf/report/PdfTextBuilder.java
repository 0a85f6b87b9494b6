/*
 * Turns strings into iText phrases and chunks in a font that can show every character, styled by
 * the shared current TextStyle. newStyle replaces that style and must be called before any
 * non-empty text is converted, because the font selector reads it. chooseFont prefers the
 * language's font and falls back through the style's font, a CJK font and Noto Sans, testing
 * coverage with canEncode. Helpers such as createChunks, spaceChunk and createLineBreak all go
 * through toPhrase, so they use whatever style was set last.
 */
package app.pdf.report;

import com.briverex.core.persistency.types.DocumentFont;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import java.awt.Color;
import app.pdf2.FontFactory;
import app.pdf2.PdfFont;
import app.ui.AppFacade;

import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.FontSelector;
import com.lowagie.text.Utilities;

public abstract class PdfTextBuilder extends PdfPageEventHelper {
    /**
     * Null until newStyle is first called; each later call replaces it for every following
     * conversion.
     */
    private PdfTextBuilder.TextStyle style;

    /**
     * Each font is built with the current style's size, colour and bold or italic flags, and added
     * in the order given, which sets the selector's preference order.
     */
    private FontSelector buildFontSelector(PdfFont... fonts) {
        FontSelector selector = new FontSelector();
        PdfFont[] fontArray = fonts;
        int count = fonts.length;

        for(int index = 0; index < count; ++index) {
            PdfFont font = fontArray[index];
            selector.addFont(this.style.toFont(font));
        }

        return selector;
    }

    /**
     * Chooses the fonts for a FontSelector: the language's font when it encodes the whole text,
     * else the first of style font, CJK font and Noto Sans that does.
     */
    private FontSelector chooseFont(String text) {
        FontFactory factory = new FontFactory();
        PdfFont localeFont = factory.getFontForLocale(AppFacade.getLanguage());
        if (localeFont != null && this.canEncode(localeFont.baseFont, text)) {
            return this.buildFontSelector(localeFont);
        } else {
            // Use the first candidate that can encode the whole text, otherwise let all candidates share it
            LinkedList candidates = new LinkedList();
            candidates.add(factory.getFont(this.style));
            candidates.add(factory.getCjkFont());
            candidates.add(factory.getNotoSansFont());
            Iterator iterator = candidates.iterator();

            PdfFont candidate;
            do {
                if (!iterator.hasNext()) {
                    // When no single candidate covers the text, all three are offered; the
                    // selector then uses, for each character, the first of them that contains it.
                    return this.buildFontSelector((PdfFont[])candidates.toArray(new PdfFont[0]));
                }

                candidate = (PdfFont)iterator.next();
            } while(!this.canEncode(candidate.baseFont, text));

            return this.buildFontSelector(candidate);
        }
    }

    /**
     * Line breaks are exempt because they are never drawn as glyphs; any other missing character
     * fails the whole text.
     */
    private boolean canEncode(BaseFont baseFont, String text) {
        char[] characters = text.toCharArray();

        for(int index = 0; index < characters.length; ++index) {
            char character = characters[index];
            if (character != '\n' && character != '\r') {
                // A surrogate pair is tested as one code point and the index skips its low half,
                // so emoji and other supplementary characters are not checked as two lone halves.
                if (Utilities.isSurrogatePair(characters, index)) {
                    int codePoint = Utilities.convertToUtf32(characters, index);
                    ++index;
                    if (!baseFont.charExists(codePoint)) {
                        return false;
                    }
                } else if (!baseFont.charExists(character)) {
                    return false;
                }
            }
        }

        return true;
    }

    public Collection createChunks(String text) {
        return this.toPhrase(text).getChunks();
    }

    public Chunk createLineBreak() {
        // Runs a single newline through the font selector and returns its first chunk, so the
        // break carries the current style's font.
        return (Chunk)this.toPhrase("\n").getChunks().get(0);
    }

    protected Paragraph newParagraph(String text) {
        return new Paragraph(this.toPhrase(text));
    }

    public Paragraph wrap(Phrase phrase) {
        return new Paragraph(phrase);
    }

    public Phrase withLeading(float leading, String text) {
        Phrase phrase = this.toPhrase(text);
        phrase.setLeading(leading);
        return phrase;
    }

    public Phrase toPhrase(String text) {
        // Null or empty text gives an empty phrase without touching the fonts or the style.
        return text != null && text.length() != 0 ? this.chooseFont(text).process(text) : new Phrase();
    }

    public Chunk spaceChunk() {
        return (Chunk)this.toPhrase(" ").getChunks().get(0);
    }

    public PdfTextBuilder.TextStyle newStyle() {
        return this.style = new PdfTextBuilder.TextStyle();
    }

    public static class TextStyle {
        private Color color;
        public boolean bold;
        public boolean italic;
        public DocumentFont font;
        private float fontSize;

        public TextStyle() {
            this.color = Color.BLACK;
            this.font = DocumentFont.SANS;
            this.fontSize = 12.0F;
        }

        private Font toFont(PdfFont pdfFont) {
            // Bold and italic are applied only to identity-encoded fonts; other fonts always get
            // plain style. Both flags give BOLD | ITALIC, which is 3.
            int fontStyle = pdfFont.identityEncoding ? (this.bold ? Font.BOLD : 0) | (this.italic ? Font.ITALIC : 0) : 0;
            // The font field of the style does not appear here; only the PdfFont passed in decides
            // the typeface.
            return new Font(pdfFont.baseFont, this.fontSize, fontStyle, this.color);
        }

        public PdfTextBuilder.TextStyle color(Color color) {
            this.color = color;
            return this;
        }

        public PdfTextBuilder.TextStyle bold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public PdfTextBuilder.TextStyle italic(boolean italic) {
            this.italic = italic;
            return this;
        }

        public PdfTextBuilder.TextStyle font(DocumentFont font) {
            this.font = font;
            return this;
        }

        public PdfTextBuilder.TextStyle size(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }
    }
}
