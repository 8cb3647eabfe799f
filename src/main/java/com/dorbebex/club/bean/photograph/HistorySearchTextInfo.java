/*
 * Extends a search text entry with the time it was searched, for use in a search history. Equality
 * needs both the same time and the same text, hashing uses only the time, and ordering is by time,
 * earliest first.
 */
package com.dorbebex.club.bean.photograph;

public class HistorySearchTextInfo extends SearchTextInfo implements Comparable<HistorySearchTextInfo> {

	public HistorySearchTextInfo(String text, long searchTime) {
		super(text);
		mSearchTime = searchTime;
	}

	public HistorySearchTextInfo(String baseUrl, String tail, String text, long searchTime) {
		super(baseUrl, tail, text);
		mSearchTime = searchTime;
	}

	/**
	 * 搜索时间
	 */
	private long mSearchTime;


	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof HistorySearchTextInfo)) {
			return false;
		} else {
			if (this == o) {
				return true;
			}
			if (mSearchTime != ((HistorySearchTextInfo) o).mSearchTime) {
				return false;
			}
			return getText() != null ? getText().equals(((HistorySearchTextInfo) o).getText())
					: ((HistorySearchTextInfo) o).getText() == null;
		}
	}

	@Override
	public int hashCode() {
		// Built from the time alone, so equal entries, which always share a time, also share a
		// hash.
		return Long.toString(mSearchTime).hashCode();
	}

	@Override
	public int compareTo(HistorySearchTextInfo another) {
		// Text is ignored here, so entries with the same search time compare as 0.
		return Long.valueOf(mSearchTime).compareTo(another.mSearchTime);
	}

	public long getSearchTime() {
		return mSearchTime;
	}

	public void setSearchTime(long searchTime) {
		mSearchTime = searchTime;
	}

}
