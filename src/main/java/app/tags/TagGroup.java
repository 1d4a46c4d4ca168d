/*
 * Holds a named group of TagItem entries plus a separate count; the constructor keeps the list
 * reference as given, and nothing ties count to the list size.
 */
package app.tags;

import items.TagItem;

import java.util.List;

public class TagGroup {
    public String name;
    public int count;
    public List<TagItem> tags;

    public TagGroup(String name, int count, List<TagItem> tags) {
        this.name = name;
        this.count = count;
        this.tags = tags;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
