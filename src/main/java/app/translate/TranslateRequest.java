package app.translate;

/**
 * Body of a translation: the text and the language to translate it into.
 */
public class TranslateRequest {
    public String text;
    public String language;

    public TranslateRequest(String text, String language) {
        this.text = text;
        this.language = language;
    }
}
