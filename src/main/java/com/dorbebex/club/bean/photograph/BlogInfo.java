/*
 * Represents a forum post and turns server JSON into it. parseBlogInfo reads one JSON object with
 * the lenient opt getters, builds the author as a UserInfo and parses picture attachments. It also
 * maps the "-1" stamp to null and builds a thread URL from the tid when the JSON gives none;
 * parser applies it to each element of an array. Posts are equal and hash by tid alone, sort by
 * display order, then creation time, then tid, and can pass through an Android Parcel, which
 * carries only some of the fields.
 */
package com.dorbebex.club.bean.photograph;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorbebex.club.ServerUrls;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子数据类型定义
 */
public class BlogInfo implements Parcelable , Comparable<BlogInfo>{
	/**
	 * Set only by parseBlogInfo after construction; the constructor and the parcel code leave it
	 * null.
	 */
	private String iconurl;
	/**
	 * 普通贴
	 */
	public static final int BLOG_TYPE_NORMAL = 0;
	/**
	 * 置顶贴
	 */
	public static final int BLOG_TYPE_TOP = 1;
	
	/**
	 * 帖子主id
	 */
	private int mTid;
	/**
	 * 帖子标题
	 */
	private String mTitle;
	/**
	 * 帖子主题分类id
	 */
	private int mTopicTypeId;
	/**
	 * 帖子类型：0-普通贴；1-置顶贴
	 */
	private int mBlogType;
	/**
	 * 帖子摘录文本
	 */
	private String mAbstractText;
	/**
	 * 楼主基本信息
	 */
	private UserInfo mHostInfo;
	/**
	 * 帖子创建时间
	 */
	private long mBlogCreateTime;
	/**
	 * 帖子回复数
	 */
	private int mReplyNum;
	/**
	 * 帖子查看数
	 */
	private int mViewNum;
	/**
	 * 帖子最后一次回复的时间
	 */
	private long mLastReplyTime;
	/**
	 * 帖子地址
	 */
	private String mBlogUrl;
	/**
	 * 所属版块id
	 */
	private int mBelongPlateId;
	/**
	 * 所属版块类型
	 */
	private String mBelongPlateType;
	/**
	 * 帖子在版块内的显示顺序
	 */
	private int mDisplayOrder;
	/**
	 *帖子特殊标记
	 */
	private String mSpecial;
	/**
	 *图文模式帖子附图列表
	 */
	private List<PictureAttachmentInfo> mPicAttachmentList;
	/**
	 * 帖子热门级别
	 */
	private int mHotLevel;
	/**
	 * 帖子印记，"-1" 时为空
	 */
	private String mStamp;

	/**
	 * 帖子是否精品显示
	 */
	private int isheyshow;
	/**
	 * 帖子是否精华
	 */
	private int digest;

	
	/**
	 * Missing keys give the opt getters' defaults: 0 for numbers, an empty string for strings and
	 * false for the VIP flag. The blog type is always BLOG_TYPE_NORMAL whatever the JSON holds,
	 * and the UserInfo's third argument is an empty string. Stamp, URL and icon URL are set after
	 * the constructor, which has no parameters for them.
	 */
	public static BlogInfo parseBlogInfo(JSONObject jObj) {
		int tid = jObj.optInt("tid");
		String title = jObj.optString("subject");
		String abstractTxt = jObj.optString("message");
		String authorName = jObj.optString("author");
		int authorId = jObj.optInt("authorid");
		String authorIcon = jObj.optString("avatar");
		boolean isVip = jObj.optBoolean("isVGroup");
		long createTime = jObj.optLong("dateline");
		int replies = jObj.optInt("replies");
		int views = jObj.optInt("views");
		long lastReplyTime = jObj.optLong("lastpost");
		int topicTypeId = jObj.optInt("typeid");
		int plateId = jObj.optInt("fid");
		int displayOrder = jObj.optInt("displayorder");
		String special = jObj.optString("special");
		int hotLevel = jObj.optInt("heats");
		String plateType = jObj.optString("plate_type");
		int digest = jObj.optInt("digest");
		int isheyshow = jObj.optInt("isheyshow",0);
		String iconurl = jObj.optString("iconurl");
		// 解析帖子附图图片列表
		List<PictureAttachmentInfo> attachList = new ArrayList<PictureAttachmentInfo>();
		JSONArray attachJArray = jObj.optJSONArray("attachimg");
		if (attachJArray != null) {
			int size = attachJArray.length();
			JSONObject attachJObj = null;
			for (int i = 0; i < size; ++i) {
				attachJObj = attachJArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so the list can be shorter than
				// the array.
				if (attachJObj != null) {
					attachList.add(PictureAttachmentInfo
							.parsePictureAttachmentInfo(attachJObj));
				}
			}

		}

		BlogInfo blogInfo = new BlogInfo(tid, title, topicTypeId,
				BLOG_TYPE_NORMAL, abstractTxt, new UserInfo(authorName,
						authorId, "", authorIcon, isVip), createTime, replies,
				views, lastReplyTime, plateId, plateType, displayOrder,
				special, attachList, hotLevel,digest,isheyshow);
		String stampId = jObj.optString("stamp");
		// "-1" means no stamp and becomes null; a missing key gives an empty string, which is kept
		// as is.
		blogInfo.setStamp("-1".equals(stampId) ? null : stampId);

		String blogUrl = jObj.optString("threadurl");
		// Example: with no threadurl and tid 123, the URL becomes the API head plus
		// forum.php?mod=viewthread&tid=123. With tid 0 or less, the empty string from optString is
		// kept.
		if(TextUtils.isEmpty(blogUrl)) {
			if(tid > 0) {
				blogUrl = constructBlogUrl(tid);
			}
		}
		blogInfo.setBlogUrl(blogUrl);
		blogInfo.iconurl = iconurl;
		return blogInfo;
	}

	/**
	 * A null array yields an empty list rather than null. Each slot is read with optJSONObject and
	 * handed to parseBlogInfo, so the result has one post per array slot, in array order.
	 */
	public static List<BlogInfo> parser(JSONArray bListArray) {
		List<BlogInfo> blogList = new ArrayList<BlogInfo>();
		if (bListArray == null) {
			return blogList;
		}
		for (int i = 0; i < bListArray.length(); i++) {
			JSONObject blogInfo = bListArray.optJSONObject(i);
			BlogInfo blog = parseBlogInfo(blogInfo);
			blogList.add(blog);
		}
		return blogList;
	}

	/**
	 * Joins the API head from ServerUrls with the viewthread query and appends the tid as a
	 * decimal number.
	 */
	public static String constructBlogUrl(int tid){
		return ServerUrls.getApiHead()
				+ "forum.php?mod=viewthread&tid=" + tid;
	}
	
	/**
	 * 按帖子创建时间比较，创建时间越早排在越前。
	 */
	public static class BlogInfoComparatorByCreateTime implements Comparator<BlogInfo>, Serializable {
		
		private static final long serialVersionUID = 330903078120015836L;

		@Override
		public int compare(BlogInfo lhs, BlogInfo rhs) {
			// The long difference is reduced to its sign (1, -1 or 0) rather than being cast to
			// int, which could drop the high bits and flip the sign.
			long result = lhs.mBlogCreateTime - rhs.mBlogCreateTime;
			if (result > 0) {
				return 1;
			} else if (result < 0) {
				return -1;
			} else {
				return 0;
			}
		}

	}

	@Override
	public boolean equals(Object o) {
		// Identity is the tid alone: two posts with the same tid are equal even if every other
		// field differs.
		if(o == null || !(o instanceof BlogInfo)) {
			return false;
		} else {
			if(this == o) {
				return true;
			}
			return mTid == ((BlogInfo)o).mTid;
		}
	}

	@Override
	public int hashCode() {
		// Matches equals, so hash-based collections treat posts with the same tid as one entry.
		return mTid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order must match the reads in the private Parcel constructor exactly. Display
		// order, special mark, attachments, hot level, stamp, digest, isheyshow and icon URL are
		// not written, so after a round trip they are back to 0 or null.
		out.writeInt(mTid);
		out.writeString(mTitle);
		out.writeInt(mTopicTypeId);
		out.writeInt(mBlogType);
		out.writeString(mAbstractText);
		out.writeParcelable(mHostInfo, flags);
		out.writeLong(mBlogCreateTime);
		out.writeInt(mReplyNum);
		out.writeInt(mViewNum);
		out.writeLong(mLastReplyTime);
		out.writeInt(mBelongPlateId);
		out.writeString(mBelongPlateType);
		out.writeString(mBlogUrl);
	}

	public static final Creator<BlogInfo> CREATOR = new Creator<BlogInfo>() {
		@Override
		public BlogInfo createFromParcel(Parcel source) {
			// Delegates to the private constructor, which reads the fields back in the order
			// writeToParcel wrote them.
			return new BlogInfo(source);
		}

		@Override
		public BlogInfo[] newArray(int size) {
			return new BlogInfo[size];
		}
	};

	/**
	 * 
	 * @param tid	帖子主id
	 * @param title	帖子标题
	 * @param blogType	帖子类型
	 * @param AbstractText	帖子摘录文本
	 * @param displayOrder	帖子在版块内的显示顺序
	 * @param special	帖子特殊标记
	 * @param picAttachmentList	帖子附图列表
	 * @param hotLevel	帖子热门级别
     * @param digest    帖子是否精华
     * @param isheyshow  帖子是否精品
	 */
	public BlogInfo(int tid, String title, int topicTypeId, int blogType,
						  String AbstractText, UserInfo hostInfo, long blogCreateTime,
						  int replyNum, int viewNum, long lastReplyTime, int belongPlateId,
						  String belongPlateType, int displayOrder,
						  String special, List<PictureAttachmentInfo> picAttachmentList,int hotLevel,int digest,int isheyshow) {
		// Blog URL, stamp and icon URL are not parameters, so they stay null until set after
		// construction.
		this.mTid = tid;
		this.mTitle = title;
		this.mTopicTypeId = topicTypeId;
		this.mBlogType = blogType;
		this.mAbstractText = AbstractText;
		this.mHostInfo = hostInfo;
		this.mBlogCreateTime = blogCreateTime;
		this.mReplyNum = replyNum;
		this.mViewNum = viewNum;
		this.mLastReplyTime = lastReplyTime;
		this.mBelongPlateId = belongPlateId;
		this.mBelongPlateType = belongPlateType;
		this.mDisplayOrder = displayOrder;
		this.mSpecial = special;
		this.mPicAttachmentList = picAttachmentList;
		this.mHotLevel = hotLevel;
		this.isheyshow = isheyshow;
		this.digest = digest;
	}
	
	@Override
	public int compareTo(BlogInfo another) {
		// Posts with equal tids compare as 0 before anything else is looked at, which keeps
		// compareTo consistent with equals.
		if (this.equals(another)) {
			return 0;
		}
		// A larger display order sorts first: this post at 0 and another at 1 gives 1, so this one
		// goes after it.
		int rValue = another.mDisplayOrder - this.mDisplayOrder;
		if (rValue == 0) {
			// With the same display order, the later creation time goes first, because another's
			// time is compared against this one's.
			rValue = Long.valueOf(another.mBlogCreateTime).compareTo(mBlogCreateTime);
			// Different posts with the same order and time never compare as 0, so sorted sets keep
			// both; they are then ordered by tid, larger first.
			if (rValue == 0) {
				rValue = Integer.valueOf(another.mTid).compareTo(mTid);
			}
		}
		
		return rValue;
	}

	private BlogInfo(Parcel source) {
		mTid = source.readInt();
		mTitle = source.readString();
		mTopicTypeId = source.readInt();
		mBlogType = source.readInt();
		mAbstractText = source.readString();
		// Uses UserInfo's class loader so the nested parcelable can be rebuilt; the read gives
		// null when writeToParcel wrote a null host.
		mHostInfo = source.readParcelable(UserInfo.class.getClassLoader());
		mBlogCreateTime = source.readLong();
		mReplyNum = source.readInt();
		mViewNum = source.readInt();
		mLastReplyTime = source.readLong();
		mBelongPlateId = source.readInt();
		mBelongPlateType = source.readString();
		mBlogUrl = source.readString();
	}

	public String getAbstractText() {
		return mAbstractText;
	}
	public int getBelongPlateId() {
		return mBelongPlateId;
	}
	public String getBelongPlateType() {
		return mBelongPlateType;
	}
	/**
	 * 获取帖子创建时间
	 * @return
	 */
	public long getBlogCreateTime() {
		return mBlogCreateTime;
	}

	/**
	 * 获取帖子类型
	 * 0：普通帖
	 * 1：置顶帖
	 * @return
	 */
	public int getBlogType() {
		return mBlogType;
	}

	public String getBlogUrl() {
		return mBlogUrl;
	}
	/**
	 * 帖子在版块内的显示顺序（值越大，显示时排在越前）
	 * @return
	 */
	public int getDisplayOrder(){
		return mDisplayOrder;
	}
	public UserInfo getHostInfo() {
		return mHostInfo;
	}
	public int getHotLevel() {
		return mHotLevel;
	}
	public String getIconUrl(){
		return iconurl;
	}
	/**
	 * 获取最近回复时间
	 * @return
	 */
	public long getLastReplyTime() {
		return mLastReplyTime;
	}
	public List<PictureAttachmentInfo> getPicAttachmentList() {
		return mPicAttachmentList;
	}
	/**
	 * 获取回复数
	 * @return
	 */
	public int getReplyNum() {
		return mReplyNum;
	}
	public String getSpecial() {
		return mSpecial;
	}
	public String getStamp() {
		return mStamp;
	}
	/**
	 * 获取帖子id
	 * @return
	 */
	public int getTid() {
		return mTid;
	}
	public String getTitle() {
		return mTitle;
	}
	public int getTopicTypeId() {
		return mTopicTypeId;
	}
	/**
	 * 获取帖子查看次数
	 * @return
	 */
	public int getViewNum() {
		return mViewNum;
	}
	public void setAbstractText(String abstractText) {
		mAbstractText = abstractText;
	}
	public void setBelongPlateId(int belongPlateId) {
		mBelongPlateId = belongPlateId;
	}
	public void setBelongPlateType(String belongPlateType) {
		mBelongPlateType = belongPlateType;
	}
	/**
	 * 设置帖子创建时间
	 * @param blogCreateTime
	 */
	public void setBlogCreateTime(long blogCreateTime) {
		mBlogCreateTime = blogCreateTime;
	}
	/**
	 * 设置帖子类型
	 * 0：普通帖
	 * 1：置顶帖
	 */
	public void setBlogType(int blogType) {
		mBlogType = blogType;
	}
	public void setBlogUrl(String blogUrl) {
		mBlogUrl = blogUrl;
	}
	/**
	 * 帖子在版块内的显示顺序（值越大，显示时排在越前）
	 */
	public void setDisplayOrder(int displayOrder){
		mDisplayOrder = displayOrder;
	}
	public void setHostInfo(UserInfo hostInfo) {
		mHostInfo = hostInfo;
	}
	public void setHotLevel(int hotLevel) {
		mHotLevel = hotLevel;
	}
	/**
	 * 设置最近回复时间
	 * @param lastReplyTime
	 */
	public void setLastReplyTime(long lastReplyTime) {
		mLastReplyTime = lastReplyTime;
	}
	public void setPicAttachmentList(List<PictureAttachmentInfo> picAttachList) {
		mPicAttachmentList = picAttachList;
	}
	/**
	 * 设置回复数
	 * @param replyNum
	 */
	public void setReplyNum(int replyNum) {
		mReplyNum = replyNum;
	}
	public void setSpecial(String special) {
		mSpecial = special;
	}
	public void setStamp(String stamp) {
		mStamp = stamp;
	}
	/**
	 * 设置帖子id
	 * @param tid
	 */
	public void setTid(int tid) {
		mTid = tid;
	}
	public void setTitle(String title) {
		mTitle = title;
	}
	public void setTopicTypeId(int topicTypeId) {
		mTopicTypeId = topicTypeId;
	}
	/**
	 * 设置帖子查看次数
	 * @param viewNum
	 */
	public void setViewNum(int viewNum) {
		mViewNum = viewNum;
	}

	/**
	 * Parsed with 0 when the key is absent; there is no setter, so only the constructor assigns
	 * it.
	 */
	public int getIsheyshow() {
		return isheyshow;
	}

	public int getDigest() {
		return digest;
	}

	public void setDigest(int digest) {
		this.digest = digest;
	}
}
