package app.pdf.report;

import com.briverex.core.persistency.types.DocumentFont;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import graphics.RgbColor;
import app.pdf2.FontFactory;
import app.pdf2.PdfFont;
import app.ui.AppFacade;

import thirdparty.pdf.text.b_2;
import thirdparty.pdf.text.h_2;
import thirdparty.pdf.text.o_2;
import thirdparty.pdf.text.p_2;
import thirdparty.pdf.text.pdf.a_2;
import thirdparty.pdf.text.pdf.f1_2;
import thirdparty.pdf.text.pdf.j_2;
import thirdparty.pdf.text.t_2;

public abstract class PdfTextBuilder extends f1_2 {
    private PdfTextBuilder.TextStyle style;

    private j_2 buildParagraph(PdfFont... fonts) {
        j_2 selector = new j_2();
        PdfFont[] fontArray = fonts;
        int count = fonts.length;

        for(int index = 0; index < count; ++index) {
            PdfFont font = fontArray[index];
            selector.a(this.style.toChunk(font));
        }

        return selector;
    }

    private j_2 chooseFont(String text) {
        FontFactory factory = new FontFactory();
        PdfFont localeFont = factory.getFontForLocale(AppFacade.getLanguage());
        if (localeFont != null && this.canEncode(((PdfFont)localeFont).baseFont, text)) {
            return this.buildParagraph(localeFont);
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
                    return this.buildParagraph((PdfFont[])candidates.toArray(new PdfFont[0]));
                }

                candidate = (PdfFont)iterator.next();
            } while(!this.canEncode(candidate.baseFont, text));

            return this.buildParagraph(candidate);
        }
    }

    private boolean canEncode(a_2 baseFont, String text) {
        char[] characters = text.toCharArray();

        for(int index = 0; index < characters.length; ++index) {
            char character = characters[index];
            if (character != '\n' && character != '\r') {
                if (t_2.h(characters, index)) {
                    int codePoint = t_2.d(characters, index);
                    if (!baseFont.a(codePoint)) {
                        return false;
                    }
                } else if (!baseFont.a(character)) {
                    return false;
                }
            }
        }

        return true;
    }

    public Collection chunks(String text) {
        return this.toPhrase(text).w();
    }

    public b_2 newlineChunk() {
        return (b_2)this.toPhrase("\n").w().get(0);
    }

    protected o_2 newParagraph(String text) {
        return new o_2(this.toPhrase(text));
    }

    public o_2 wrap(p_2 phrase) {
        return new o_2(phrase);
    }

    public p_2 withLeading(float leading, String text) {
        p_2 phrase = this.toPhrase(text);
        phrase.K(leading);
        return phrase;
    }

    public p_2 toPhrase(String text) {
        return text != null && text.length() != 0 ? this.chooseFont(text).b(text) : new p_2();
    }

    public b_2 spaceChunk() {
        return (b_2)this.toPhrase(" ").w().get(0);
    }

    public PdfTextBuilder.TextStyle newStyle() {
        return this.style = new PdfTextBuilder.TextStyle();
    }

    public static class TextStyle {
        private RgbColor color;
        public boolean bold;
        public boolean italic;
        public DocumentFont font;
        private float fontSize;

        public TextStyle() {
            this.color = RgbColor.DEFAULT;
            this.font = DocumentFont.SANS;
            this.fontSize = 12.0F;
        }

        private h_2 toChunk(PdfFont pdfFont) {
            int fontStyle = pdfFont.identityEncoding && this.bold ? 2 : 0;
            return new h_2(pdfFont.baseFont, this.fontSize, fontStyle, this.color);
        }

        public PdfTextBuilder.TextStyle setColor(RgbColor color) {
            this.color = color;
            return this;
        }

        public PdfTextBuilder.TextStyle setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public PdfTextBuilder.TextStyle setItalic(boolean italic) {
            this.italic = italic;
            return this;
        }

        public PdfTextBuilder.TextStyle setFont(DocumentFont font) {
            this.font = font;
            return this;
        }

        public PdfTextBuilder.TextStyle setFontSize(float fontSize) {
            this.fontSize = fontSize;
            return this;
        }
    }
}
