/*
 * Combines a list of FilterItem objects with logical OR: a file is accepted as soon as any item
 * accepts it, and an empty list accepts nothing. The list belongs to this object alone:
 * constructors and setItems copy elements into it, while getItems hands out a read-only view that
 * reflects later changes. toString prints the base description followed by the items in
 * parentheses.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileFilterList extends BaseFilter implements ItemStore ,Serializable
{

    /**
     * Serializing an instance also serializes the list, so every FilterItem in it must itself be
     * serializable for that to succeed.
     */
    private static final long serialVersionUID = 5767770777065432721L;
    /**
     * Never null: every constructor assigns a fresh list, which is why toString's null check never
     * fires.
     */
    private final List<FilterItem> fileFilters;

    public FileFilterList()
    {
    	fileFilters=new ArrayList<FilterItem>();
    }
    /**
     * Both filters are required here, and the list starts sized for exactly these two.
     */
    public FileFilterList(FilterItem firstFileFilter, FilterItem secondFileFilter) {
        if (firstFileFilter == null || secondFileFilter == null) {
            throw new IllegalArgumentException("The filters must not be null");
        }
        fileFilters = new ArrayList<FilterItem>(2);
        addItem(firstFileFilter);
        addItem(secondFileFilter);
    }

    /**
     * Copies the given list, so later changes to the caller's list do not affect this filter; a
     * null list gives an empty filter.
     */
    public FileFilterList(List<FilterItem> fileFilters) {
    	if(fileFilters==null)
    	{
    		this.fileFilters=new ArrayList<FilterItem>();
    	}
    	else{
    		this.fileFilters = new ArrayList<FilterItem>(fileFilters);
    	}
    }

    @Override
    public void setItems(List<FilterItem> items)
    {
    	// Replaces rather than appends: the old items are cleared before the new ones are added.
    	fileFilters.clear();
    	fileFilters.addAll(items);
    }
    @Override
    public boolean removeItem(FilterItem item){
    	// Removes only the first item equal to the argument and returns false when none matches.
    	return fileFilters.remove(item);
    }
    @Override
    public void addItem(FilterItem item){
    	this.fileFilters.add(item);
    }
    @Override
    public List<FilterItem> getItems(){
    	// A view, not a copy: callers see later additions and removals but cannot change the list
    	// through it.
    	return Collections.unmodifiableList(fileFilters);
    }

    @Override
    public boolean accept(File file,String mine) {
        // Checks items in insertion order and stops at the first that accepts, so later items are
        // not consulted.
        for (FilterItem fileFilter : fileFilters) {
            if (fileFilter.accept(file,mine)) {
                return true;
            }
        }
        return false;
    }

	@Override
	public boolean accept(File file) {
		// Same short-circuit OR as the two-argument overload, using each item's single-argument
		// check.
		for (FilterItem fileFilter : fileFilters) {
            if (fileFilter.accept(file)) {
                return true;
            }
        }
        return false;
	}

    @Override
    public String toString()
    {
        final StringBuilder buffer = new StringBuilder();
        buffer.append(super.toString());
        buffer.append("(");
        if (fileFilters != null) {
            for (int i = 0; i < fileFilters.size(); i++) {
                // Commas go only between items, with no spaces; two items printing as A and B give
                // the base text followed by (A,B).
                if (i > 0) {
                    buffer.append(",");
                }
                final FilterItem fileFilter = (FilterItem) fileFilters.get(i);
                // A null item prints as null instead of throwing.
                buffer.append(fileFilter == null ? "null" : fileFilter.toString());
            }
        }
        buffer.append(")");
        return (buffer.toString());
    }
}
