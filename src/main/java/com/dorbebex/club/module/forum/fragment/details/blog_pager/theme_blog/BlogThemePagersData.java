package com.dorbebex.club.module.forum.fragment.details.blog_pager.theme_blog;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class BlogThemePagersData extends BaseStateInfo implements INoProguard {
    private List<ThemeTidData> list;

    public List<ThemeTidData> getList() {
        return list;
    }

    public void setList(List<ThemeTidData> list) {
        this.list = list;
    }

    public static class ThemeTidData implements INoProguard {
        private long tid;
        private boolean toCommentTag;
        private boolean isFirstItem;
        private boolean isFirstActionDone;
        private boolean reported;
        private boolean deleted;

        public static ThemeTidData translate(long tid, boolean isFirstItem, boolean toCommentTag) {
            ThemeTidData data = new ThemeTidData();
            data.setFirstItem(isFirstItem);
            data.setTid(tid);
            data.setToCommentTag(toCommentTag);
            return data;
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

        public void setReported(boolean reported) {
            this.reported = reported;
        }

        public void setTid(long tid) {
            this.tid = tid;
        }

        public void setToCommentTag(boolean toCommentTag) {
            this.toCommentTag = toCommentTag;
        }
    }
}
