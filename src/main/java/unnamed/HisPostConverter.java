/*
 * Copies one post row of another user's field by field into a fresh BlogItemInfo, with nested
 * video and debate objects, so post list code built for the forum can draw it. A null row yields
 * null, and no field is checked or defaulted on the way. The types differ in places: some ids and
 * counts are long in the row and int here, and some counts are numbers in the row and text here.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.mine.bean.MineHisPostBean;

/** Turns a row of another user's posts into the forum's BlogItemInfo, so the post list code can show it. */
public final class HisPostConverter {

    private HisPostConverter() {
    }

    public static BlogItemInfo convert(MineHisPostBean bean) {
        if (bean == null) {
            return null;
        }
        BlogItemInfo item = new BlogItemInfo();
        item.setTid(bean.getTid());
        // The cast keeps only the low 32 bits of fid.
        item.setFid((int) bean.getFid());
        item.setSubject(bean.getTitle());
        item.setAuthor(bean.getUsername());
        item.setAvatar(bean.getAvatar());
        item.setForumname(bean.getFidname());
        item.setGroupname(bean.getGroupname());
        item.setDateline(bean.getDateline());
        item.setViews(bean.getViews());
        // BlogItemInfo holds these counts as text, so they pass through String.valueOf.
        item.setReplies(String.valueOf(bean.getReplies()));
        item.setSharetimes(String.valueOf(bean.getSharetimes()));
        item.setLikes(bean.getRecommend_add());
        // Only an attitude of exactly 1 reads as liked; any other value reads as not liked.
        item.setIsprise(bean.getAttitude() == 1);
        item.setDisplayorder(bean.getDisplayorder());
        item.setIconurl(bean.getIconurl());
        item.setHeatlevel(bean.getHeatlevel());
        item.setImgcount(bean.getImgcount());
        item.setImgurl(bean.getImgurl());
        item.setTopicid(bean.getTopicid());
        item.setTopicname(bean.getTopicname());
        item.setIsheyshow(bean.getIsheyshow());
        item.setIspk(bean.getIspk());
        item.setIsfeedback(bean.getIsfeedback());
        item.setIsauction(bean.getIsauction());
        item.setIsprivacy(bean.getIsprivacy());
        item.setSpecial(bean.getSpecial());
        item.setThreadtype(bean.getThreadtype());
        item.setNewthreadtype(bean.getNewthreadtype());
        // Video and debate objects are always attached, even to posts with no video or debate, and
        // they carry whatever the row holds.
        BlogItemInfo.VideoinfoBean video = new BlogItemInfo.VideoinfoBean();
        video.setVideourl(bean.getVideourl());
        video.setVideowidth(bean.getVideowidth());
        video.setVideoheight(bean.getVideoheight());
        item.setVideoinfo(video);
        BlogItemInfo.DebateBean debate = new BlogItemInfo.DebateBean();
        debate.setAffirmpoint(bean.getAffirmpoint());
        debate.setNegapoint(bean.getNegapoint());
        // Vote counts are narrowed to int the same way as fid.
        debate.setAffirmvotes((int) bean.getAffirmvotes());
        debate.setNegavotes((int) bean.getNegavotes());
        debate.setDbendtime(bean.getDbendtime());
        debate.setIsend(bean.getIsend());
        debate.setJoin(bean.getJoin());
        item.setDebate(debate);
        return item;
    }
}
