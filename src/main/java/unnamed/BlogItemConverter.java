/*
 * Two static mappers that fill a new BlogItemInfo field by field from a post bean, returning null
 * for null input. The mapper for the user's own posts turns counters into strings and parses the
 * view count. The recommended-photo mapper parses tid, fid and uid from strings, copies counters
 * as they come, and builds a cover image only when an image URL is present.
 */
package unnamed;

import com.dorbebex.club.bean.common.ImgurlBean;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.module.mine.bean.MinePostBean;

/** Turns a row of the user's own posts into the forum's BlogItemInfo, so the post list code can show it. */
public final class BlogItemConverter {

    /**
     * Private constructor: the class holds only static methods.
     */
    private BlogItemConverter() {
    }

    public static BlogItemInfo convert(MinePostBean bean) {
        if (bean == null) {
            return null;
        }
        BlogItemInfo item = new BlogItemInfo();
        // The row's id is the thread id.
        item.setTid(bean.getId());
        item.setSubject(bean.getTitle());
        item.setAuthor(bean.getUsername());
        item.setAvatar(bean.getAvatar());
        item.setForumname(bean.getFidname());
        item.setDateline(bean.getTime());
        // Views arrive as text and are parsed, while replies, shares and likes are turned into
        // strings with String.valueOf to fit BlogItemInfo's setters.
        item.setViews(NumberUtils.parseInt(bean.getViews()));
        item.setReplies(String.valueOf(bean.getReplies()));
        item.setSharetimes(String.valueOf(bean.getSharetimes()));
        item.setLikes(String.valueOf(bean.getRecommend_add()));
        // An attitude of exactly 1 marks the post as praised; any other value, 0 included, leaves
        // it unpraised.
        item.setIsprise(bean.getAttitude() == 1);
        item.setDisplayorder(bean.getDisplayorder());
        item.setIsstick(bean.isIsstick());
        item.setIconurl(bean.getIconurl());
        item.setHeatlevel(bean.getHeatlevel());
        item.setImgcount(bean.getImgcount());
        item.setIsheyshow(bean.getIsheyshow());
        item.setIsprivacy(bean.getIsprivacy());
        return item;
    }

    /** A recommended photo post, as the post list items show it; the like state goes back through updateByItemAction. */
    public static BlogItemInfo convert(ParseRecommenBean bean) {
        if (bean == null) {
            return null;
        }
        BlogItemInfo item = new BlogItemInfo();
        // tid, fid and uid arrive as strings here and are parsed to numbers.
        item.setTid(NumberUtils.parseInt(bean.getTid()));
        item.setFid(NumberUtils.parseInt(bean.getFid()));
        item.setSubject(bean.getSubject());
        item.setAuthor(bean.getUsername());
        item.setAuthorid(NumberUtils.parseInt(bean.getUid()));
        item.setAvatar(bean.getAvatar());
        item.setGroupname(bean.getGroupname());
        item.setForumname(bean.getFidname());
        item.setViews(bean.getViews());
        item.setLikes(bean.getPerfect());
        item.setIsprise(bean.isPraised());
        item.setIsfollow(bean.isFollow());
        item.setReplies(bean.getAllreplies());
        item.setSharetimes(bean.getSharetimes());
        item.setIconurl(bean.getIconurl());
        item.setTopicid(bean.getTopicid());
        item.setTopicname(bean.getTopicname());
        item.setWearmedal(bean.getWearmedal());
        item.setIsheyshow(bean.getIsheyshow());
        item.setIsfeedback(bean.getIsfeedback());
        item.setSpecial(bean.getSpecial());
        item.setNewthreadtype(bean.getNewthreadtype());
        // The row's cover: the post's picture (imgurl) at its size.
        if (!StringUtils.isEmpty(bean.getImgurl())) {
            ImgurlBean cover = new ImgurlBean();
            cover.setImgurl(bean.getImgurl());
            cover.setWidth(bean.getWidth());
            cover.setHeight(bean.getHeight());
            item.setCoverimg(cover);
        }
        return item;
    }
}
