package items;

/**
 * One tag of a TagGroup; the group keeps its tags as given and reads nothing from them.
 */
public class TagItem {
}
