/*
 * Builds the flat row list for an activity post page from floorData, appending to mDatas in
 * display order: a host header, an activity attachment row, the host body, then one row for each
 * sign-up field. The host body takes one of two paths, chosen by floorData.isReplyAbnormal(). A
 * normal reply gets a body row, or only a spacer when the message is empty. An abnormal reply gets
 * one row per element group parsed from the host floor. Picture indexes, the first host picture
 * URL and the host picture count are gathered in locals and written to the shared base-class
 * fields only after the whole list is built.
 */
package com.dorbebex.club.module.forum.adapter;

import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayoutConstants;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

/**
 * 活动详情页面 adapter
 */
public class BlogActiveDetailsAdapter extends BaseBlogDetailsAdapter {
    @Override
    public void onDataUpdata() {
        // Index the next non-link picture will take in browserPics; rows copy it into their
        // position field before it advances.
        int targetImageIndex = 0;
        int hostImageCount = 0;
        String qrcodeUrl = null;
        List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics = new ArrayList<>();
        // Returning here, or at the next check, leaves mBrowserPics, mHostImageCount and the first
        // image URL exactly as an earlier build left them.
        if (floorData == null) {
            return;
        }

        BlogDetailInfo blogDetailInfo = floorData.getBlogDetail();
        if (blogDetailInfo == null) {
            return;
        }

        boolean isReplyAbnormal = floorData.isReplyAbnormal();

        boolean isQuoteAbnormal = false;

        List<BlogFloorInfo> blogFloorInfoList = new ArrayList<>();
        if (!ListUtils.isEmpty(blogDetailInfo.getPostlist())) {
            blogFloorInfoList.addAll(blogDetailInfo.getPostlist());
        }
        BlogFloorInfo hostInfo = blogDetailInfo.getHostFloorInfo();

        // Every host row shares this top card style until a body row is added; hostCS is then set
        // to null, so later rows built with it carry no card style.
        CardItemProvider.CardStyle hostCS = LayoutConstants.topStyle(0);
        if (hostInfo.isHostPost()) {
            BlogDetailsData hostData = new BlogDetailsData(hostInfo);

            mDatas.add(createItem(0, hostCS).setData(hostData));
            BlogActivityData blogActivityData = blogDetailInfo.getActivity_data();
            if (blogActivityData != null) {
                String attachmentUr = blogActivityData.getAttachurl();
                // The attachment is checked before any element group, so when present it becomes
                // the first image URL and browser picture 0, and host images found later start at
                // index 1.
                if (!StringUtils.isEmpty(attachmentUr)) {
                    if (hostInfo.isHostPost()
                            && StringUtils.isEmpty(qrcodeUrl)) {
                        qrcodeUrl = attachmentUr;
                    }
                    hostImageCount += hostInfo.isHostPost() ? 1 : 0;
                    hostData.position = targetImageIndex;
                    browserPics.add(BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(attachmentUr, targetImageIndex));
                    targetImageIndex++;
                }
                // Type 37 is added whenever activity data exists, even if the attachment is empty.
                // hostData.position then stays at its default.
                mDatas.add(createItem(37, hostCS).setData(hostData));

                if (!isReplyAbnormal) {
                    // 主楼回复正常
                    if (StringUtils.isEmpty(hostInfo.getMessage())
                            || StringUtils.isBlank(hostInfo.getMessage())) {
                        // 没有正文或评论数据
                        mDatas.add(createItem(3, hostCS));
                    } else {
                        // After the body row, the spacer and every later row that uses hostCS get
                        // no card style, which closes the host card.
                        mDatas.add(createItem(36, hostCS).setData(hostData));
                        mDatas.add(createItem(3, null));
                        hostCS = null;
                    }
                }
            }
        }


        // Abnormal replies render the host floor group by group; a non-zero needhiddenreply
        // replaces all groups with a single hidden-content row whose elements are null.
        if (isReplyAbnormal) {
            BlogFloorInfo subFloorInfo;
            List<List<ForumBaseElement>> elementList = hostInfo.getShowGroups();
            if (ViewTextUtils.isNonZero(hostInfo.getNeedhiddenreply())) {
                subFloorInfo = hostInfo;
                BlogDetailsData subData = new BlogDetailsData(subFloorInfo).setElements(null, false);
                mDatas.add(createItem(6, hostCS).setData(subData));
            } else if (elementList != null && !elementList.isEmpty()) {
                subFloorInfo = hostInfo;
                int len = elementList.size();
                for (int i = 0; i < len; i++) {
                    List<ForumBaseElement> elements = elementList.get(i);
                    if (ListUtils.isEmpty(elements)) {
                        continue;
                    }

                    // Only the first element of a group picks the row type, while the whole group
                    // is attached to the row; groups of any other show type add no row.
                    IForumElement e = elements.get(0);
                    BlogDetailsData subData = new BlogDetailsData(subFloorInfo).setElements(elements, false);
                    switch (e.getShowType()) {
                        case ELEMENT_TEXT:
                        case ELEMENT_EMOJI_TEXT:
                            mDatas.add(createItem(7, hostCS).setData(subData));
                            break;
                        case ELEMENT_EMOJI:
                            mDatas.add(createItem(9, hostCS).setData(subData));
                            break;
                        case ELEMENT_TAG:
                            ForumBaseElementTagGroup tagModel = (ForumBaseElementTagGroup) e;
                            if (tagModel.isQuote()) {
                                mDatas.add(createItem(10, hostCS).setData(subData));
                            } else if (tagModel.isClientHide()) {
                                mDatas.add(createItem(11, hostCS).setData(subData));
                                // Reported through floorData.setHasClientHide at the end of the
                                // build.
                                isQuoteAbnormal = true;
                            } else {
                                if (tagModel.isImage()) {
                                    int type;
                                    if (subFloorInfo.isHostPost()) {
                                        type = 60;
                                        type += hostImageCount % 1;
                                    } else {
                                        type = 8;
                                    }
                                    if (subFloorInfo.isHostPost()
                                            && StringUtils.isEmpty(qrcodeUrl)) {
                                        qrcodeUrl = tagModel.getImageUrl();
                                    }
                                    hostImageCount += subFloorInfo.isHostPost() ? 1 : 0;

                                    // The position is set even for link images, which get no
                                    // browser entry, so a link image shares its index with the
                                    // next picture: after an attachment at 0, a link image and the
                                    // following normal image both hold 1.
                                    subData.position = targetImageIndex;
                                    if (!tagModel.isLink()) {
                                        browserPics.add(buildBrowserPic(tagModel, targetImageIndex));
                                        targetImageIndex++;
                                    }
                                    mDatas.add(createItem(type, hostCS).setData(subData));
                                } else {
                                    mDatas.add(createItem(7, hostCS).setData(subData));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            if (hostInfo.isHostPost()
                    && blogDetailInfo.getLinkItem() != null) {
                mDatas.add(createItem(26, hostCS).setData(new BlogDetailsData(hostInfo)));
            }

            if (hostInfo.isHostPost()) {
                mDatas.add(createItem(23, hostCS).setData(new BlogDetailsData(hostInfo)));
            }

            if (hostInfo.isHostPost()) {
                // Marks the last row added so far; the body row below and the sign-up rows fall
                // after this end.
                floorData.setHostEndPosition(mDatas.size() - 1);
            }

            if (!StringUtils.isEmpty(hostInfo.getMessage())
                    && !StringUtils.isBlank(hostInfo.getMessage())) {
                BlogDetailsData subData = new BlogDetailsData(hostInfo);
                mDatas.add(createItem(36, hostCS).setData(subData));
            }
        }

        BlogActivityData blogActivityData = blogDetailInfo.getActivity_data();
        if (blogActivityData != null) {
            // Sign-up section: a title card, then each field in a content card, closed by a spacer
            // in the same content style.
            CardItemProvider.CardStyle joinCs = LayoutConstants.titleStyle(1);
            mDatas.add(createItem(38, joinCs).setData(new BlogDetailsData(hostInfo)));

            joinCs = LayoutConstants.contentStyle(2);
            List<BlogActivityData.JoinField> fs = blogActivityData.getUfield();
            if (!ListUtils.isEmpty(fs)) {
                int fl = ListUtils.getSize(fs);
                for (int i = 0; i < fl; i++) {
                    BlogActivityData.JoinField f = fs.get(i);
                    BlogDetailsData cData = new BlogDetailsData(hostInfo);
                    cData.joinField = f;
                    // Fields that are neither text, radio nor checkbox add no row but still count
                    // for joinIndex and active; with three fields where the last is of another
                    // kind, no added row has active set.
                    cData.active = i == fl - 1; // 最后一个
                    cData.joinIndex = i; //内部位置
                    if (f.isText()) {
                        mDatas.add(createItem(39, joinCs).setData(cData));
                    } else if (f.isRadio()) {
                        mDatas.add(createItem(40, joinCs).setData(cData));
                    } else if (f.isCheckbox()) {
                        mDatas.add(createItem(41, joinCs).setData(cData));
                    }
                }
            }

            mDatas.add(createItem(3, joinCs));
        }

        // Closing spacer with no card style, added whether or not there is activity data.
        mDatas.add(createItem(3, null));

        // qrcodeUrl is the first host picture URL found, or null when the host floor has none.
        setFirstImageUrl(qrcodeUrl);
        mHostImageCount = hostImageCount;
        mBrowserPics.clear();
        mBrowserPics.addAll(browserPics);

        if (floorData != null) {
            floorData.setHasClientHide(isQuoteAbnormal);
        }
    }

    @Override
    public CardItemProvider getItem(int position) {
        return (CardItemProvider) getItemData(position);
    }
}
