/*
 * Holds one private chat message and turns its raw forum markup into a display string with
 * clickable link spans. parseChatMsgEntity reads a JSON record, cleans the text and chooses
 * received or sent by comparing the sender id with the given uid. The five-argument constructor
 * then runs the text through ForumParserUtils and walks the elements, appending their text to
 * mContent and recording a start, end and url for each element. Adapters read the sent or received
 * type through getItemType, and messages sort by timestamp through compareTo.
 */
package com.dorbebex.club.module.mine.bean;

import android.text.TextUtils;

import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.ForumParserUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import com.dorbebex.club.base.base_recycler_adapter.entity.MultiItemEntity;
import unnamed.StringUtils;
import unnamed.Logger2;

public class MineMessageDetailsBean  extends MineBaseBean implements Comparable<MineMessageDetailsBean>,MultiItemEntity {
	
	private long mMsgDate;
	private String mMsgText = "";
	/**
	 * getItemType returns mMsgType, so these two values serve as the adapter's view types.
	 */
	public static final int MSG_TYPE_RECEIVED=0;
	public static final int MSG_TYPE_SENT=1;
	private int mMsgType=MSG_TYPE_RECEIVED;
	private String mTagVlue="";
	private String mShowContent="";
	private String mContent="";
	/**
	 * Set only by the int constructor; getItemType reads mMsgType, not this field.
	 */
	public int type;
	public MineMessageDetailsBean(int type) {
		super();
		this.type = type;
	}
	/**
	 * A start of -1 means no span has been recorded yet, and the constructor uses that to begin
	 * the first link at offset 0.
	 */
	private int start=-1;
	private int end=-1;
	private String url;
	private String[] urls;
	private boolean isUrl=false;
	private String imgUrl;
	private boolean isimg;
	private int width;
	private int height;
	/**
	 * Parallel arrays with one slot per parsed element, filled by the constructor; they stay null
	 * when the text parses to no elements.
	 */
	private int[] starts;
	private int[] ends;
	private String avaterurl;
	private int imgindex;
	private String msgfrom;
	private int uid;
	private int pmid;

	/**
	 * Missing fields fall back to a dateline of 0, empty text or a pmid of -1, and msgfromid is
	 * compared with uid to choose the message type.
	 */
	public static MineMessageDetailsBean parseChatMsgEntity(JSONObject jsonObject, int uid) {
		long dateline = jsonObject.optLong("dateline");
		String message = jsonObject.optString("message", "");
		int pmid = jsonObject.optInt("pmid",-1);
		// Strips the left-to-right and right-to-left marks and the zero-width non-joiner and
		// joiner before parsing, so they never reach mContent or shift the span offsets.
		message = message.replace("\u200e", "").replace("\u200f", "").replace("\u200c", "").replace("\u200d", "");
		TextUtils.isEmpty(message);
		int msgfromid = jsonObject.optInt("msgfromid");
		String msgfrom = jsonObject.optString("msgfrom");
		int mMsgType = 0;
		// A message whose msgfromid equals the passed uid gets MSG_TYPE_RECEIVED (0), and any
		// other sender gets MSG_TYPE_SENT (1).
		if (msgfromid == uid) {
			mMsgType = MineMessageDetailsBean.MSG_TYPE_RECEIVED;

		} else {
			mMsgType = MineMessageDetailsBean.MSG_TYPE_SENT;
		}
		return new MineMessageDetailsBean(dateline, message, mMsgType, pmid, msgfrom);
	}
		@Override
		public boolean equals(Object o) {
			if (o == null || !(o instanceof MineMessageDetailsBean))
				return false;

			if (this == o)
				return true;

			MineMessageDetailsBean another = (MineMessageDetailsBean) o;

			if (mMsgDate != another.mMsgDate)
				return false;

			if (null != mMsgText && !mMsgText.equals(another.mMsgText))
				return false;

			return true;
		}

		public String getMsgDateString() {
			// Date reads mMsgDate as epoch milliseconds, and the formatter uses the device's
			// default time zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date(mMsgDate);
			return format.format(date);
		}

		@Override
		public int hashCode() {
			int result = Long.toString(mMsgDate).hashCode() * 13;

			if (null != mMsgText)
				result += mMsgText.hashCode();

			return result;
		}

		@Override
		public int compareTo(MineMessageDetailsBean another) {
			Long t = mMsgDate;
			return t.compareTo(another.mMsgDate);
		}
	public MineMessageDetailsBean() {
	}

	/**
	 * Flattens the parsed elements into mContent and records, for each element index, the span
	 * [start, end) and the url of the latest link. Example: plain text "hi " followed by a link
	 * whose tag value is "site" gives mContent "hi site", starts [3, 3], ends [-1, 7] and urls
	 * [null, that link].
	 */
	public MineMessageDetailsBean(long date, String msgText, int msgType,int pmid ,String msgfrom) {
		this.mMsgDate =date;
		mMsgText = msgText;
		this.pmid =pmid;
		List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(msgText);
		// A null or empty element list leaves mContent empty and starts, ends and urls null.
		if (elements != null && elements.size() > 0) {
			starts =new int[elements.size()];
			ends =new int[elements.size()];;
			urls = new String[elements.size()];
			int num =0;
			for (int i = 0; i < elements.size(); i++) {
				// Image-tag elements are cast to ForumBaseElementTagGroup; every other element
				// takes the plain branch below.
				if (StringUtils.isEqual(elements.get(i).getTagName(), ForumBaseElement.ElementAttrType.ELEMENT_TAG_IMAGE.attrName)) {

					ForumBaseElementTagGroup blogImage = (ForumBaseElementTagGroup) elements.get(i);

					// num counts the elements that are real images, so isimg can be cleared later
					// when more than one turns up.
					if(blogImage.isImage()){
						imgUrl = blogImage.getImageUrl();
						width = blogImage.getWidth();
						height = blogImage.getHeight();
						isimg = true;
						num++;
					}
					if(!TextUtils.isEmpty(blogImage.getImageUrl())){
						isUrl = true;
						url = blogImage.getImageUrl();
						// A link starts at 0 while no span exists yet, otherwise at the current
						// end of mContent; its visible text is the tag value when present, else
						// the raw url.
						start = start==-1?0:mContent.length();
						if(!TextUtils.isEmpty(blogImage.getTagValue())){
							mContent += blogImage.getTagValue();
						}else{
							mContent += blogImage.getImageUrl();
						}
						end = mContent.length();
					}else{
						// Text without a url is appended and start moves past it, so the next link
						// span begins at that point.
						if(!TextUtils.isEmpty(blogImage.getShowContent())){
							mContent += blogImage.getShowContent();
							start = mContent.length();
						}
					}
					starts[i] = start;
					ends[i] = end;
					urls[i] = url;
					// Clearing url after each element means the field is null once the loop ends,
					// and each element's link survives only in urls.
					url =null;
				} else {
					ForumBaseElement element = elements.get(i);

					if(!TextUtils.isEmpty(element.getUrl())){
						isUrl = true;
						url = element.getUrl();
						start = start==-1?0:mContent.length();
						if(!TextUtils.isEmpty(element.getTagValue())){
							mContent += element.getTagValue();
						}else{
							mContent += element.getUrl();
						}
						end = mContent.length();
					}else{
						if(!TextUtils.isEmpty(element.getShowContent())){
							mContent += element.getShowContent();
							start = mContent.length();
						}
					}
					Logger2.log("MineMessageDetailsBean:msgText = " + msgText +"\n" +
									"starts = " +  start +"\n" +
									"ends = " +  end +"\n" +
									"url = " +  url +"\n" +
									"mContent = " +  mContent);
					starts[i] = start;
					ends[i] = end;
					urls[i] = url;
					url =null;
					isimg = false;
					// Any non-image element pushes num above 1, so isimg is false after the loop.
					num =2;
				}
			}
			// isimg stays true only when no plain element exists and exactly one image-tag element
			// passed isImage; imgUrl, width and height then describe that image.
			if (num>1){
				isimg=false;
			}
		}
		Logger2.log("MineMessageDetailsBean1:msgText = " + "\n"  +
			"starts = " +  Arrays.toString(starts) +"\n" +
			"ends = " +  Arrays.toString(ends) +"\n" +
			"url = " +  Arrays.toString(urls) +"\n" +
			"mContent = " +  mContent);
		mMsgType = msgType;
		this.msgfrom= msgfrom;
	}

	public String getAvaterurl() {
		return avaterurl;
	}

	public int[] getEnds() {
		return ends;
	}

	public int getHeight() {
		return height;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public int getImgindex() {
		return imgindex;
	}

	/**
	 * Returns mMsgType rather than the type field, so the adapter picks the received or sent
	 * layout.
	 */
	@Override public int getItemType() {
		return mMsgType;
	}

	/**
	 * Boxes the primitive timestamp into a Long on each call.
	 */
	public Long getMsgDate() {
		return mMsgDate;
	}

	public String getMsgText() {
		return mMsgText;
	}

	public int getMsgType() {
		return mMsgType;
	}

	public String getMsgfrom() {
		return msgfrom;
	}

	public int getPmid() {
		return pmid;
	}

	public int[] getStarts() {
		return starts;
	}

	public String getUrl() {
		return url;
	}

	public String[] getUrls() {
		return urls;
	}

	public int getWidth() {
		return width;
	}

	public String getmContent() {
		return mContent;
	}

	public String getmShowContent() {
		return mShowContent;
	}

	public String getmTagVlue() {
		return mTagVlue;
	}

	public boolean isIsimg() {
		return isimg;
	}

	public boolean isUrl() {
		return isUrl;
	}

	public void setAvaterurl(String avaterurl) {
		this.avaterurl = avaterurl;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setImgindex(int imgindex) {
		this.imgindex = imgindex;
	}

	public void setIsimg(boolean isimg) {
		this.isimg = isimg;
	}

	public void setMsgDate(long msgDate) {
		mMsgDate = msgDate;
	}

	public void setMsgText(String msgText) {
		mMsgText = msgText;
	}

	public void setMsgType(int msgType) {
		mMsgType = msgType;
	}

	public void setMsgfrom(String msgfrom) {
		this.msgfrom = msgfrom;
	}

	public void setPmid(int pmid) {
		this.pmid = pmid;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
