/*
 * Holds forum settings as plain fields: mention permission, flood control, post and title size
 * limits, a share icon, a list of emoji code/description pairs and two gray-mode flags (one int,
 * one boolean). Every private field has a matching getter and setter, and `shareicon` and
 * `smilelist` are also public fields. `EmojiPair` defines equality by its code alone, so pairs can
 * be used in sets and as map keys keyed on that code.
 */
package com.dorbebex.club.module.forum.fragment;

import com.dorbebex.club.bean.INoProguard;
import com.dorbebex.club.bean.forum.BaseStateInfo;

import java.util.List;

public class FansConfigInfo extends BaseStateInfo implements INoProguard {
    private int allowat;
    private int floodctrl;
    private int maxpostsize;
    private int maxtitlesize;
    private int minpostsize;
    public String shareicon;
    /**
     * Each entry pairs an emoji code with its description; duplicates by code collapse in
     * hash-based collections because of `EmojiPair.equals`.
     */
    public List<EmojiPair> smilelist;
    private int opengray;
    private boolean opengrey;

    public int getAllowat() {
        return allowat;
    }

    public int getFloodctrl() {
        return floodctrl;
    }

    public int getMaxpostsize() {
        return maxpostsize;
    }

    public int getMaxtitlesize() {
        return maxtitlesize;
    }

    public int getMinpostsize() {
        return minpostsize;
    }

    public String getShareicon() {
        return shareicon;
    }

    public List<EmojiPair> getSmilelist() {
        return smilelist;
    }

    public int getOpengray() {
        return opengray;
    }

    public boolean isOpengrey() {
        return opengrey;
    }

    public void setAllowat(int allowat) {
        this.allowat = allowat;
    }

    public void setFloodctrl(int floodctrl) {
        this.floodctrl = floodctrl;
    }

    public void setMaxpostsize(int maxpostsize) {
        this.maxpostsize = maxpostsize;
    }

    public void setMaxtitlesize(int maxtitlesize) {
        this.maxtitlesize = maxtitlesize;
    }

    public void setMinpostsize(int minpostsize) {
        this.minpostsize = minpostsize;
    }

    public void setShareicon(String shareicon) {
        this.shareicon = shareicon;
    }

    public void setSmilelist(List<EmojiPair> smilelist) {
        this.smilelist = smilelist;
    }

    public void setOpengray(int opengray) {
        this.opengray = opengray;
    }

    public void setOpengrey(boolean opengrey) {
        this.opengrey = opengrey;
    }

    public static class EmojiPair implements INoProguard {
        private String code;
        private String describe;

        @Override
        public boolean equals(Object obj) {
            if (obj == null) return false;
            // Two pairs are equal only when the other pair's code is non-null and equals this
            // one's; the description plays no part.
            if ((obj instanceof EmojiPair)) {
                String inputCodeString = ((EmojiPair) obj).code;
                if (inputCodeString == null) return false;
                return inputCodeString.equals(code);
            }
            return false;
        }

        public String getCode() {
            return code;
        }

        public String getDescribe() {
            return describe;
        }

        @Override
        public int hashCode() {
            // A null code hashes to 0, and otherwise the code's own hash is used, which matches
            // `equals` comparing codes only.
            if (code == null) return 0;
            return code.hashCode();
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

    }
}
