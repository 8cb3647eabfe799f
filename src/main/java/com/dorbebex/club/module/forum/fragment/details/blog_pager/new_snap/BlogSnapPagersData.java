/*
 * Holds a tid-list reply: the status fields from BaseStateInfo plus a list of SnapTidData entries.
 * Each entry is a tid with per-page flags, which SnapPagerItemData reads and sets while the user
 * moves through the pages. translate builds an entry locally without any reply, as the pager does
 * for the opening post.
 */
package com.dorbebex.club.module.forum.fragment.details.blog_pager.new_snap;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class BlogSnapPagersData extends BaseStateInfo implements INoProguard {

    /**
     * May be null or empty; the fragment checks it with ListUtils.isEmpty before using it.
     */
    private List<SnapTidData> tids;

    public List<SnapTidData> getTids() {
        return tids;
    }

    public void setTids(List<SnapTidData> tids) {
        this.tids = tids;
    }

    public static class SnapTidData implements INoProguard {
        private long tid;
        private boolean reported;
        private boolean isFirstItem;
        private boolean isFirstActionDone;
        private boolean toCommentTag;
        private boolean deleted;

        /**
         * Only isFirstItem, tid and toCommentTag are set here; reported, isFirstActionDone and
         * deleted stay false.
         */
        public static SnapTidData translate(long tid, boolean isFirstItem, boolean toCommentTag) {
            SnapTidData snapTidData = new SnapTidData();
            snapTidData.setFirstItem(isFirstItem);
            snapTidData.setTid(tid);
            snapTidData.setToCommentTag(toCommentTag);
            return snapTidData;
        }

        public long getTid() {
            return tid;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public boolean isFirstActionDone() {
            return isFirstActionDone;
        }

        public boolean isFirstItem() {
            return isFirstItem;
        }

        public boolean isReported() {
            return reported;
        }

        public boolean isToCommentTag() {
            return toCommentTag;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setFirstActionDone(boolean firstActionDone) {
            isFirstActionDone = firstActionDone;
        }

        public void setFirstItem(boolean firstItem) {
            isFirstItem = firstItem;
        }

        public void setReported(boolean isReported) {
            reported = isReported;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public void setToCommentTag(boolean isToCommentTag) {
            this.toCommentTag = isToCommentTag;
        }
    }
}
