/*
 * Plain data holder for one PK post entry, with no logic of its own. Every field is private and is
 * read or written only through its matching getter and setter. No value is checked or converted on
 * the way in or out. Fields that are never set keep Java defaults, so strings read null and
 * numbers read 0.
 */
package com.dorbebex.club.module.mine.bean;

public class MinePkPostBean extends MineBaseBean{
	    
		/**
		 * tid, dateline, joindateline and fid are long while most counters are int, so callers
		 * pass long values for these four.
		 */
		private  long    tid;
		private  String title;
		private  long    dateline;
		private  long    joindateline;
		/**
		 * icon and iconurl are separate strings, and neither setter derives one from the other.
		 */
		private  String  icon;
		private  String  iconurl;
		/**
		 * negapoint and affirmpoint hold text; the matching counts are the long fields affirmvotes
		 * and negavotes, declared at the end of the class.
		 */
		private  String  negapoint;
		private  String  affirmpoint;
		private  int     special;
		private  String  topicname;
		/**
		 * topicid is a String, unlike tid and fid, so it is stored exactly as given, with no
		 * numeric parsing.
		 */
		private  String  topicid;
		private  String  recommend_add;
		private  int     allreplies;
		private  int     views;
		private  int     attitude;
		private  String  ver;
		private  int     isfeedback;
		private  String  mytype;
		/**
		 * loginuid and thread_uid are both Strings, so comparing them needs equals rather than ==.
		 */
		private  String  loginuid;
		private  String  thread_uid;
		private  String  result;  
		private  String  avatar;
		private  String  username;
		/**
		 * isVGroup, isheyshow, ispk, isauction and isend are ints, not booleans, and nothing here
		 * limits them to 0 or 1.
		 */
		private  int     isVGroup;
		private  int     isheyshow;
		private  long    fid;
		private  String  fidname;
		private  String  groupname;
		/**
		 * seq is kept as a String, so any ordering by it is by text, not by number.
		 */
		private  String  seq;
		private  int     join;
		private  String  wearmedal;
		private  int     ispk;
		/**
		 * dbendtime is a plain int, and nothing here converts it to a date.
		 */
		private  int     dbendtime;
		private  int     sharetimes;
		private  int     isauction;
		private  int     isend;
		public long getTid() {
			return tid;
		}
		public void setTid(long tid) {
			this.tid = tid;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public long getDateline() {
			return dateline;
		}
		public void setDateline(long dateline) {
			this.dateline = dateline;
		}
		public long getJoindateline() {
			return joindateline;
		}
		public void setJoindateline(long joindateline) {
			this.joindateline = joindateline;
		}
		public String getIcon() {
			return icon;
		}
		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getIconurl() {
			return iconurl;
		}
		public void setIconurl(String iconurl) {
			this.iconurl = iconurl;
		}
		public String getNegapoint() {
			return negapoint;
		}
		public void setNegapoint(String negapoint) {
			this.negapoint = negapoint;
		}
		public String getAffirmpoint() {
			return affirmpoint;
		}
		public void setAffirmpoint(String affirmpoint) {
			this.affirmpoint = affirmpoint;
		}
		public int getSpecial() {
			return special;
		}
		public void setSpecial(int special) {
			this.special = special;
		}
		public String getTopicname() {
			return topicname;
		}
		public void setTopicname(String topicname) {
			this.topicname = topicname;
		}
		public String getTopicid() {
			return topicid;
		}
		public void setTopicid(String topicid) {
			this.topicid = topicid;
		}
		public String getRecommend_add() {
			return recommend_add;
		}
		public void setRecommend_add(String recommend_add) {
			this.recommend_add = recommend_add;
		}
		public int getAllreplies() {
			return allreplies;
		}
		public void setAllreplies(int allreplies) {
			this.allreplies = allreplies;
		}
		public int getViews() {
			return views;
		}
		public void setViews(int views) {
			this.views = views;
		}
		public int getAttitude() {
			return attitude;
		}
		public void setAttitude(int attitude) {
			this.attitude = attitude;
		}
		public String getVer() {
			return ver;
		}
		public void setVer(String ver) {
			this.ver = ver;
		}
		public int getIsfeedback() {
			return isfeedback;
		}
		public void setIsfeedback(int isfeedback) {
			this.isfeedback = isfeedback;
		}
		public String getMytype() {
			return mytype;
		}
		public void setMytype(String mytype) {
			this.mytype = mytype;
		}
		public String getLoginuid() {
			return loginuid;
		}
		public void setLoginuid(String loginuid) {
			this.loginuid = loginuid;
		}
		public String getThread_uid() {
			return thread_uid;
		}
		public void setThread_uid(String thread_uid) {
			this.thread_uid = thread_uid;
		}
		public String getResult() {
			return result;
		}
		public void setResult(String result) {
			this.result = result;
		}
		public String getAvatar() {
			return avatar;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public int getIsVGroup() {
			return isVGroup;
		}
		public void setIsVGroup(int isVGroup) {
			this.isVGroup = isVGroup;
		}
		public int getIsheyshow() {
			return isheyshow;
		}
		public void setIsheyshow(int isheyshow) {
			this.isheyshow = isheyshow;
		}
		public long getFid() {
			return fid;
		}
		public void setFid(long fid) {
			this.fid = fid;
		}
		public String getFidname() {
			return fidname;
		}
		public void setFidname(String fidname) {
			this.fidname = fidname;
		}
		public String getGroupname() {
			return groupname;
		}
		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}
		public String getSeq() {
			return seq;
		}
		public void setSeq(String seq) {
			this.seq = seq;
		}
		public int getJoin() {
			return join;
		}
		public void setJoin(int join) {
			this.join = join;
		}
		public String getWearmedal() {
			return wearmedal;
		}
		public void setWearmedal(String wearmedal) {
			this.wearmedal = wearmedal;
		}
		public int getIspk() {
			return ispk;
		}
		public void setIspk(int ispk) {
			this.ispk = ispk;
		}
		public int getSharetimes() {
			return sharetimes;
		}
		public void setSharetimes(int sharetimes) {
			this.sharetimes = sharetimes;
		}
		public int getIsauction() {
			return isauction;
		}
		public void setIsauction(int isauction) {
			this.isauction = isauction;
		}
		public int getIsend() {
			return isend;
		}
		public void setIsend(int isend) {
			this.isend = isend;
		}
		/**
		 * affirmvotes and negavotes are declared below their accessors, which Java allows because
		 * field references inside methods do not depend on declaration order.
		 */
		public long getAffirmvotes() {
			return affirmvotes;
		}
		public void setAffirmvotes(long affirmvotes) {
			this.affirmvotes = affirmvotes;
		}
		public long getNegavotes() {
			return negavotes;
		}
		public void setNegavotes(long negavotes) {
			this.negavotes = negavotes;
		}
		public int getDbendtime() {
			return dbendtime;
		}
		public void setDbendtime(int dbendtime) {
			this.dbendtime = dbendtime;
		}
		/**
		 * Both vote counts are long and default to 0 until set.
		 */
		private long affirmvotes;
		private long negavotes;  
}
