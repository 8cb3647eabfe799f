package com.dorbebex.club.bean.photograph;

/**
 * A search keyword with its simple and whole spellings, as kept in the keyword tables.
 */
public class SearchTextInfo {

	/**
	 * 搜索关键词文字
	 */
	private String mText;

	/**
	 * 搜索关键词的简拼
	 */
	private String mSimpleSpelling;

	/**
	 * 搜索关键词的全拼
	 */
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

}
