/*
 * Adapts the platform LocaleList, which needs API 24 as the annotation states, to
 * LocaleListInterface by forwarding each query to the wrapped list. getWrapped exposes that list
 * so one wrapper's equals can compare against another's.
 */
package unnamed;

import android.os.LocaleList;

import androidx.annotation.RequiresApi;

import java.util.Locale;

@RequiresApi(24)
public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public Object getWrapped() {
        return this.localeList;
    }

    @Override
    public Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public int size() {
        return this.localeList.size();
    }

    @Override
    public int indexOf(Locale locale) {
        return this.localeList.indexOf(locale);
    }

    /**
     * Compares the wrapped lists, so two wrappers of equal LocaleLists are equal. obj is cast to
     * LocaleListInterface, and the value it returns from getWrapped is what gets compared.
     */
    @Override
    public boolean equals(Object obj) {
        return this.localeList.equals(((LocaleListInterface) obj).getWrapped());
    }

    /**
     * Uses the wrapped list's hash, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    @Nullable
    public Locale getFirstMatch(@NonNull String[] strArr) {
        return this.localeList.getFirstMatch(strArr);
    }

    @Override
    public String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }
}
