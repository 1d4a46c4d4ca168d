package app.model2;

/**
 * A tag that can be given with a comment; positive tags go with good ratings. selected is the
 * local choice of the user.
 */
public class CommentTag {
    public int id;
    public String text;
    public boolean positive;
    public boolean selected;
}
