/*
 * Holds one row of a goods description for a list with several item types. A text row joins the
 * shown text of parsed forum elements and records, for each link element, its URL and where its
 * text sits. An image row keeps only the URL and its index.
 */
package com.dorbebex.club.module.petalshop.bean;

import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiItem;

/**
 * One row of a goods description: a text (type 0) made of parsed elements, with the ranges of its
 * links, or an image (type 1) with its position among the description's images.
 */
public class PetalShopGoodsContentBean implements MultiItem {

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;

    private final int itemType;
    private String contentText = "";
    private String imgUrl;
    private int position;
    /**
     * urls, starts and ends grow together, one entry per link, so index i of each list describes
     * the same link.
     */
    private final List<String> urls = new ArrayList<>();
    private final List<Integer> starts = new ArrayList<>();
    private final List<Integer> ends = new ArrayList<>();

    /**
     * The elements are read here and not kept, so the caller may clear its list afterwards. A link
     * tag adds its text and the range that the text takes.
     */
    public PetalShopGoodsContentBean(int itemType, List<ForumBaseElement> elements) {
        this.itemType = itemType;
        StringBuilder text = new StringBuilder();
        for (ForumBaseElement element : elements) {
            String shown = element.getShowContent();
            if (shown == null) {
                continue;
            }
            if (element instanceof ForumBaseElementTagGroup && ((ForumBaseElementTagGroup) element).isTextUrl()) {
                urls.add(((ForumBaseElementTagGroup) element).getUrl());
                // Example: "See " followed by a link showing "here" gives "See here", with the
                // link from 4 to 8. The end is one past the last character.
                starts.add(text.length());
                ends.add(text.length() + shown.length());
            }
            text.append(shown);
        }
        this.contentText = text.toString();
    }

    /**
     * A row built this way keeps contentText empty and has no links, so isUrl is false.
     */
    public PetalShopGoodsContentBean(int itemType, String imgUrl, int position) {
        this.itemType = itemType;
        this.imgUrl = imgUrl;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContentText() {
        return contentText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getmType() {
        return itemType;
    }

    public int getIndex() {
        return position;
    }

    public boolean isUrl() {
        return !urls.isEmpty();
    }

    public String[] getUrls() {
        // Each getter builds a new array, so changing it does not touch this row.
        return urls.toArray(new String[0]);
    }

    public int[] getStarts() {
        return toArray(starts);
    }

    public int[] getEnds() {
        return toArray(ends);
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
