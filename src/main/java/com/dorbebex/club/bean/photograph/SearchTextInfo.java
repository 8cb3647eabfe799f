/*
 * Immutable holder of a keyword with two optional spellings. The one-argument constructor leaves
 * both spellings null, so callers that match on spellings must handle null.
 */
package com.dorbebex.club.bean.photograph;

/**
 * A search keyword, with its short and whole spelling as the keyword tables store them.
 */
public class SearchTextInfo {
	private String mText;
	private String mSimpleSpelling;
	private String mWholeSpelling;

	public SearchTextInfo(String text) {
		mText = text;
	}

	public SearchTextInfo(String text, String simpleSpelling, String wholeSpelling) {
		mText = text;
		mSimpleSpelling = simpleSpelling;
		mWholeSpelling = wholeSpelling;
	}

	public String getText() {
		return mText;
	}

	public String getSimpleSpelling() {
		return mSimpleSpelling;
	}

	public String getWholeSpelling() {
		return mWholeSpelling;
	}
}
