/*
 * Holds mutable paging and item fields with plain getters and setters. Nothing validates or links
 * the fields, so offset, count and total can disagree unless callers keep them consistent.
 */
package unnamed;

public class ItemState {
    /**
     * Fields are public, so direct writes bypass the setters. A new instance starts with zeros,
     * false and null.
     */
    public  int page;
    public int count;
    public    String link;
    public    boolean ready ;
    public    int offset;
    public  String name ;
    public  int total;
    public   String tag;
    public  int limit;
    /**
     * Separate from ready; setting one never changes the other.
     */
    public  boolean loaded;
    public int mode;



    public int getPage () {
        return page;
    }

    public int getCount () {
        return count;
    }

    public String getLink () {
        return link;
    }

    public int getOffset() {
        return offset;
    }

    public String getName () {
        return name;
    }

    public int getTotal () {
        return total;
    }

    public String getTag () {
        return tag;
    }

    public int getLimit () {
        return limit;
    }


    public int getMode() {
        return mode;
    }

    public boolean isReady () {
        return ready;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Each setter stores the value as given, including negative numbers and null strings.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLink( String link ) {
        this.link = link;
    }

    public void setReady(boolean ready ) {
        this.ready = ready;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }



    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }


    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }


    public void setMode(int mode) {
        this.mode = mode;
    }
}
