/*
 * Maps emoji key strings such as "{:1000_1:}" to enum constants carrying drawable resources, and
 * supplies the face emoji list in fixed-size pages. A static initializer builds the face list once
 * and fills two TreeMaps from it, so lookups need no setup call. getFaceEmoji rebuilds the list
 * and returns a fresh copy on every call. The list is padded with EMOJI_EMPTY up to a multiple of
 * EMOJI_PAGE_COUNT, and each constant can cache a softly referenced GifDrawable.
 */
package com.dorbebex.club.module.forum.parser;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dorbebex.club.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EmojiMap {
    /**
     * Both maps are filled from the same padded list, so they hold identical entries: the 44 face
     * keys plus EMOJI_EMPTY under "empty", 45 in all.
     */
    private static final TreeMap<String, EMOJI> emojiFaceMaps = new TreeMap<>(); // 表情map
    private static final TreeMap<String, EMOJI> emojiAllMaps = new TreeMap<>(); // 表情map

    /**
     * 获取表情
     *
     * @param key 表情key
     * @return 表情enum
     */
    public static EMOJI getEmoji(String key) {
        // Uses emojiAllMaps; an unknown key yields null.
        return getEmoji(key, false);
    }

    /**
     * 获取当前所有表情
     *
     * @return 所有表情
     */
    public static final ArrayList<EMOJI> getFaceEmoji() {
        // Each call builds a new list, so a caller may change the returned list without affecting
        // the maps or other callers.
        List<EMOJI> list = initFaceEmoji();
        ArrayList<EMOJI> arrayList = new ArrayList<>();
        arrayList.addAll(list);
        return arrayList;
    }

    /**
     * 初始化，生成所有面部表情的enum
     *
     * @return 表情enum列表
     */
    private static List<EMOJI> initFaceEmoji() {
        // The order here sets the order of the returned list and differs from the enum declaration
        // order.
        List<EMOJI> list = new ArrayList<>();
        list.add(EMOJI.EMOJI_FACE_1000_43);
        list.add(EMOJI.EMOJI_FACE_1000_42);
        list.add(EMOJI.EMOJI_FACE_1000_44);
        list.add(EMOJI.EMOJI_FACE_1000_28);
        list.add(EMOJI.EMOJI_FACE_1000_32);
        list.add(EMOJI.EMOJI_FACE_1000_20);
        list.add(EMOJI.EMOJI_FACE_1000_12);
        list.add(EMOJI.EMOJI_FACE_1000_14);
        list.add(EMOJI.EMOJI_FACE_1000_8);
        list.add(EMOJI.EMOJI_FACE_1000_33);
        list.add(EMOJI.EMOJI_FACE_1000_27);
        list.add(EMOJI.EMOJI_FACE_1000_16);
        list.add(EMOJI.EMOJI_FACE_1000_31);
        list.add(EMOJI.EMOJI_FACE_1000_39);
        list.add(EMOJI.EMOJI_FACE_1000_35);
        list.add(EMOJI.EMOJI_FACE_1000_30);
        list.add(EMOJI.EMOJI_FACE_1000_6);
        list.add(EMOJI.EMOJI_FACE_1000_17);
        list.add(EMOJI.EMOJI_FACE_1000_3);
        list.add(EMOJI.EMOJI_FACE_1000_23);
        list.add(EMOJI.EMOJI_FACE_1000_11);
        list.add(EMOJI.EMOJI_FACE_1000_18);
        list.add(EMOJI.EMOJI_FACE_1000_24);
        list.add(EMOJI.EMOJI_FACE_1000_29);
        list.add(EMOJI.EMOJI_FACE_1000_7);
        list.add(EMOJI.EMOJI_FACE_1000_19);
        list.add(EMOJI.EMOJI_FACE_1000_26);
        list.add(EMOJI.EMOJI_FACE_1000_15);
        list.add(EMOJI.EMOJI_FACE_1000_9);
        list.add(EMOJI.EMOJI_FACE_1000_25);
        list.add(EMOJI.EMOJI_FACE_1000_34);
        list.add(EMOJI.EMOJI_FACE_1000_4);
        list.add(EMOJI.EMOJI_FACE_1000_37);
        list.add(EMOJI.EMOJI_FACE_1000_2);
        list.add(EMOJI.EMOJI_FACE_1000_22);
        list.add(EMOJI.EMOJI_FACE_1000_38);
        list.add(EMOJI.EMOJI_FACE_1000_36);
        list.add(EMOJI.EMOJI_FACE_1000_21);
        list.add(EMOJI.EMOJI_FACE_1000_13);
        list.add(EMOJI.EMOJI_FACE_1000_5);
        list.add(EMOJI.EMOJI_FACE_1000_10);
        list.add(EMOJI.EMOJI_FACE_1000_1);
        list.add(EMOJI.EMOJI_FACE_1000_40);
        list.add(EMOJI.EMOJI_FACE_1000_41);
        // Pads to whole pages: 44 faces leave 4 on a third page of 20, so 16 EMOJI_EMPTY entries
        // are added, giving 60. An empty list would stay empty.
        while (list.size() % EMOJI_PAGE_COUNT != 0) {
            list.add(EMOJI.EMOJI_EMPTY);
        }
        return list;
    }

    static {
        // Runs once when the class loads. The 16 padding entries collapse into one map entry
        // because they share the key "empty".
        List<EMOJI> list = initFaceEmoji();
        List<EMOJI> emojiList = new ArrayList<>();
        emojiList.addAll(list);
        for (EMOJI emoji : emojiList) {
            emojiFaceMaps.put(emoji.emojiKey, emoji);
        }

        for (EMOJI emoji : emojiList) {
            emojiAllMaps.put(emoji.emojiKey, emoji);
        }
    }

    /**
     * 根据表情key获取表情实体
     * @param key 表情key
     * @return 表情实体
     */
    public static EMOJI getEmoji(String key, boolean isFace) {
        // TreeMap.get with natural ordering throws NullPointerException for a null key, so callers
        // must not pass null.
        TreeMap<String, EMOJI> emojiMap = isFace ? emojiFaceMaps : emojiAllMaps;
        return emojiMap.get(key);
    }

    // 表情
    public enum EMOJI {
        /**
         * The three-argument constructor uses the same string as both display name and map key.
         */
        EMOJI_FACE_1000_1("{:1000_1:}", R.mipmap.face_11_1, false),
        EMOJI_FACE_1000_2("{:1000_2:}", R.mipmap.face_11_2, false),
        EMOJI_FACE_1000_3("{:1000_3:}", R.mipmap.face_11_3, false),
        EMOJI_FACE_1000_4("{:1000_4:}", R.mipmap.face_11_4, false),
        EMOJI_FACE_1000_5("{:1000_5:}", R.mipmap.face_11_5, false),
        EMOJI_FACE_1000_6("{:1000_6:}", R.mipmap.face_11_6, false),
        EMOJI_FACE_1000_7("{:1000_7:}", R.mipmap.face_11_7, false),
        EMOJI_FACE_1000_8("{:1000_8:}", R.mipmap.face_11_8, false),
        EMOJI_FACE_1000_9("{:1000_9:}", R.mipmap.face_11_9, false),
        EMOJI_FACE_1000_10("{:1000_10:}", R.mipmap.face_11_10, false),
        EMOJI_FACE_1000_11("{:1000_11:}", R.mipmap.face_11_11, false),
        EMOJI_FACE_1000_12("{:1000_12:}", R.mipmap.face_11_12, false),
        EMOJI_FACE_1000_13("{:1000_13:}", R.mipmap.face_11_13, false),
        EMOJI_FACE_1000_14("{:1000_14:}", R.mipmap.face_11_14, false),
        EMOJI_FACE_1000_15("{:1000_15:}", R.mipmap.face_11_15, false),
        EMOJI_FACE_1000_16("{:1000_16:}", R.mipmap.face_11_16, false),
        EMOJI_FACE_1000_17("{:1000_17:}", R.mipmap.face_11_17, false),
        EMOJI_FACE_1000_18("{:1000_18:}", R.mipmap.face_11_18, false),
        EMOJI_FACE_1000_19("{:1000_19:}", R.mipmap.face_11_19, false),
        EMOJI_FACE_1000_20("{:1000_20:}", R.mipmap.face_11_20, false),
        EMOJI_FACE_1000_21("{:1000_21:}", R.mipmap.face_11_21, false),
        EMOJI_FACE_1000_22("{:1000_22:}", R.mipmap.face_11_22, false),
        EMOJI_FACE_1000_23("{:1000_23:}", R.mipmap.face_11_23, false),
        EMOJI_FACE_1000_24("{:1000_24:}", R.mipmap.face_11_24, false),
        EMOJI_FACE_1000_25("{:1000_25:}", R.mipmap.face_11_25, false),
        EMOJI_FACE_1000_26("{:1000_26:}", R.mipmap.face_11_26, false),
        EMOJI_FACE_1000_27("{:1000_27:}", R.mipmap.face_11_27, false),
        EMOJI_FACE_1000_28("{:1000_28:}", R.mipmap.face_11_28, false),
        EMOJI_FACE_1000_29("{:1000_29:}", R.mipmap.face_11_29, false),
        EMOJI_FACE_1000_30("{:1000_30:}", R.mipmap.face_11_30, false),
        EMOJI_FACE_1000_31("{:1000_31:}", R.mipmap.face_11_31, false),
        EMOJI_FACE_1000_32("{:1000_32:}", R.mipmap.face_11_32, false),
        EMOJI_FACE_1000_33("{:1000_33:}", R.mipmap.face_11_33, false),
        EMOJI_FACE_1000_34("{:1000_34:}", R.mipmap.face_11_34, false),
        EMOJI_FACE_1000_35("{:1000_35:}", R.mipmap.face_11_35, false),
        EMOJI_FACE_1000_36("{:1000_36:}", R.mipmap.face_11_36, false),
        EMOJI_FACE_1000_37("{:1000_37:}", R.mipmap.face_11_37, false),
        EMOJI_FACE_1000_38("{:1000_38:}", R.mipmap.face_11_38, false),
        EMOJI_FACE_1000_39("{:1000_39:}", R.mipmap.face_11_39, false),
        EMOJI_FACE_1000_40("{:1000_40:}", R.mipmap.face_11_40, false),
        EMOJI_FACE_1000_41("{:1000_41:}", R.mipmap.face_11_41, false),
        EMOJI_FACE_1000_42("{:1000_42:}", R.mipmap.face_11_42, false),
        EMOJI_FACE_1000_43("{:1000_43:}", R.mipmap.face_11_43, false),
        EMOJI_FACE_1000_44("{:1000_44:}", R.mipmap.face_11_44, false),

        /**
         * Unlike the other constants, its name and key differ: emojiName is empty while emojiKey
         * is "empty".
         */
        EMOJI_EMPTY("", "empty", R.mipmap.emoji_empty, false);

        /**
         * Points at a mipmap drawable; isGif is false for every constant declared here.
         */
        public final int emojiResId; // 表情资源图片文件
        public final String emojiName; // 表情字符
        public final String emojiKey; // 表情对应key
        // 是否是gif
        public final boolean isGif;
        // 缓存图片
        private SoftReference<GifDrawable> softDrawable;

        EMOJI(String emojiName, int emojiResId, boolean isGif) {
            this(emojiName, emojiName, emojiResId, isGif);
        }

        EMOJI(String emojiName, String emojiKey, int emojiResId, boolean isGif) {
            this.emojiResId = emojiResId;
            this.emojiName = emojiName;
            this.emojiKey = emojiKey;
            this.isGif = isGif;
        }

        /**
         * Returns null both when nothing was set and when the referent has been reclaimed, so
         * callers must be ready to load the drawable again.
         */
        public GifDrawable getDrawable() {
            if (softDrawable != null) {
                return softDrawable.get();
            }
            return null;
        }

        /**
         * Replaces any earlier cache. Each enum constant is a single shared instance, so the cache
         * is shared by all its users.
         */
        public void setDrawable(GifDrawable drawable) {
            softDrawable = new SoftReference<>(drawable);
        }
    }

    /**
     * A compile-time constant, so initFaceEmoji can use it during static initialization even
     * though it is declared after the static block.
     */
    public static final int EMOJI_PAGE_COUNT = 20; // 每页显示数量
}
