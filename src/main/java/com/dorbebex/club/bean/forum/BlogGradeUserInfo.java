/*
 * Holds one user's grading entry from a reply: the user's id, name, avatar and an int flag, plus a
 * list of id/num pairs. Nothing here can change the fields after they are filled.
 */
package com.dorbebex.club.bean.forum;

import com.dorbebex.club.bean.INoProguard;
import java.util.List;

public class BlogGradeUserInfo implements INoProguard {
    private long uid;
    private String username;
    private String avatar;
    private int isVGroup;
    private List<ID_NUM> score;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsVGroup() {
        return isVGroup;
    }

    public List<ID_NUM> getScore() {
        return score;
    }

    /**
     * The points one user gave under one grade key.
     */
    public static class ID_NUM implements INoProguard {
        private int id;
        /**
         * Kept as text, so a caller that needs a number has to parse it.
         */
        private String num;

        public int getId() {
            return id;
        }

        public String getNum() {
            return num;
        }
    }
}
