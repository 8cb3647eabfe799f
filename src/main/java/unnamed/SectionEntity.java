/*
 * Each constructor fixes which half is used: a header has a title and a null t, and a row has its
 * data in t and a null header.
 */
package unnamed;

/**
 * An item of a sectioned list: a section header (with its title) or a row (with its data).
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
