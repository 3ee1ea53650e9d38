/*
 * A plain immutable holder whose one final field is filled by FilterFactory.createFilterItems and
 * read by FilterListAdapter.
 */
package gami.photoeditor.apps.manphotosuit;

/**
 * One entry of the filter list: the name shown for it. Its position in the list is what
 * FilterFactory.createFilter builds the filter from.
 */
public class FilterItem {
    private final String name;

    public FilterItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
