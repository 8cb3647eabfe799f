/*
 * Orders files by name alone and delegates the string comparison to CaseSensitivity.checkCompareTo
 * with the instance's sensitivity. Six ready comparators cover sensitive, insensitive and
 * system-dependent order. Each comes with a reversed twin made by wrapping the forward one in
 * ReverseComparator.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * Compares only File.getName(), so same-named files in different directories compare as 0.
 */
public class NameFileComparator extends BaseFileComparator implements Serializable {
    /**
     * Keep this value fixed, or previously serialized comparators stop deserializing.
     */
    private static final long serialVersionUID = 8397947749814525798L;
    public static final Comparator<File> NAME_COMPARATOR = new NameFileComparator();
    public static final Comparator<File> NAME_REVERSE;
    public static final Comparator<File> NAME_INSENSITIVE;
    public static final Comparator<File> NAME_INSENSITIVE_REVERSE;
    public static final Comparator<File> NAME_SYSTEM;
    public static final Comparator<File> NAME_SYSTEM_REVERSE;
    /**
     * Never null, because both constructors assign a value, so compare cannot fail on it.
     */
    private final CaseSensitivity caseSensitivity;

    public NameFileComparator() {
        this.caseSensitivity = CaseSensitivity.SENSITIVE;
    }

    public NameFileComparator(CaseSensitivity caseSensitivity) {
        // A null sensitivity falls back to SENSITIVE.
        this.caseSensitivity = caseSensitivity == null ? CaseSensitivity.SENSITIVE : caseSensitivity;
    }

    @Override
    public int compare(File file1, File file2) {
        // A null file throws NullPointerException at getName before any comparison.
        return this.caseSensitivity.checkCompareTo(file1.getName(), file2.getName());
    }

    @Override
    public String toString() {
        // Appends the sensitivity, so instances with different sensitivities print differently.
        return super.toString() + "[caseSensitivity=" + this.caseSensitivity + "]";
    }

    static {
        // Static initializers run in textual order, so NAME_COMPARATOR is already set when this
        // block wraps it.
        NAME_REVERSE = new ReverseComparator(NAME_COMPARATOR);
        NAME_INSENSITIVE = new NameFileComparator(CaseSensitivity.INSENSITIVE);
        NAME_INSENSITIVE_REVERSE = new ReverseComparator(NAME_INSENSITIVE);
        NAME_SYSTEM = new NameFileComparator(CaseSensitivity.SYSTEM);
        NAME_SYSTEM_REVERSE = new ReverseComparator(NAME_SYSTEM);
    }
}
