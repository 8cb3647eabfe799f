/*
 * Fixed dp spacing for laying out the children of a blog's host post and of ordinary reply floors,
 * read through static getters; the top-gap getters pick the first-child or between-children value
 * from isFirst, and the bottom-gap getters return 0 whatever the flag.
 */
package com.dorbebex.club.module.forum.adapter.holder;

public class ConstanceBlogUI {
    public static final int FLOOR_HOST_HORIZONTAL_SPACE_DP = 16;//楼层水平间距：左、右

    public static final int FLOOR_HOST_VERTICAL_FIRST_SPACE_DP = 21;//普通帖楼主帖子的第一个子view的上间距 （帖子标题与分割线的间距）
    public static final int FLOOR_HOST_VERTICAL_FIRST_VIDEO_SPACE_DP = 16;//视频帖楼主帖子的第一个子view的上间距 （帖子标题与分割线的间距）
    public static final int FLOOR_HOST_VERTICAL_SPACE_DP = 16;//普通帖楼主帖子的子view之间的上间距

    public static final int FLOOR_VERTICAL_FIRST_SPACE_DP = 0;//普通回复 楼层的第一个子view的上间距
    public static final int FLOOR_VERTICAL_SPACE_DP = 12;//普通回复 楼层的子view之间的上间距

    public static final int FLOOR_LEFT_SPACE_DP = 56;//同评论 头像的左间距
    public static final int FLOOR_RIGHT_SPACE_DP = 16;//楼层右间距

    public static int getHostFloorSubHorizontalSpaceDp() {
        return FLOOR_HOST_HORIZONTAL_SPACE_DP;
    }

    public static int getHostFloorSubVerticalTopSpaceDp(boolean isFirst) {
        return isFirst ? FLOOR_HOST_VERTICAL_FIRST_SPACE_DP : FLOOR_HOST_VERTICAL_SPACE_DP;
    }

    public static int getHostFloorSubVerticalBottomSpaceDp(boolean isFirst) {
        return 0;
    }

    public static int getFloorSubLeftSpaceDp() {
        return FLOOR_LEFT_SPACE_DP;
    }

    public static int getFloorSubRightSpaceDp() {
        return FLOOR_RIGHT_SPACE_DP;
    }

    /**
     * Example: a reply floor's first child gets 0 dp above it and each later child 12 dp, while
     * the host post getter gives 21 dp then 16 dp.
     */
    public static int getFloorSubVerticalTopSpaceDp(boolean isFirst) {
        return isFirst ? FLOOR_VERTICAL_FIRST_SPACE_DP : FLOOR_VERTICAL_SPACE_DP;
    }

    public static int getFloorSubVerticalBottomSpaceDp(boolean isFirst) {
        return 0;
    }
}
