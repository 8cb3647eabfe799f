/*
 * Turns a post's detail page into a list of typed rows, where each row pairs an integer view type
 * with a BlogDetailsData payload. onCreateViewHolder picks the holder class for that type, and
 * onBindViewHolder fills it from the row's payload together with the adapter-wide floorData,
 * listeners and picture list. Callers set the shared state through setters, and it must be in
 * place before rows are created, since several holders receive floorData in their constructors.
 * Holders of the host head, vote, feedback and public-beta rows are remembered when bound, so the
 * refresh methods can rebind just those rows. The media methods work on whatever getVideoHolder
 * returns.
 */
package com.dorbebex.club.module.forum.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogActivityData;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.BlogSnapItem;
import com.dorbebex.club.bean.forum.Debate;
import com.dorbebex.club.bean.forum.HandPhotoItemInfo;
import com.dorbebex.club.bean.forum.ShopGuide;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.module.forum.adapter.holder.BlogEnclosureHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogExtraInfoHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFeedbackHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFeedbackVideoHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubEmojiHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubGatherUpAndUnfoldHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubImageHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubInfoHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubQuoteHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubRemindHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFloorSubThemeHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogFooterHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogGradeHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogGuideHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogHeadHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogHostHeadHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogMoreOrHideHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogMoreReplyHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogPKHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogRecommendProductHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogRecommendThemeHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogRewardHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogSnapHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogSnapJoinHolder;
import com.dorbebex.club.module.forum.adapter.holder.BlogVoteHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.module.forum.adapter.holder.IconTitleItemHolder;
import com.dorbebex.club.module.forum.adapter.holder.ReplyTagHolder;
import com.dorbebex.club.module.forum.adapter.holder.SimpleTextHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;
import com.dorbebex.club.module.forum.adapter.holder.active_join.BlogFloorActiveHolder;
import com.dorbebex.club.module.forum.adapter.holder.active_join.BlogFloorActiveJoinHolder;
import com.dorbebex.club.module.forum.adapter.holder.active_join.JoinSubEditHolder;
import com.dorbebex.club.module.forum.adapter.holder.active_join.JoinSubMultSelectorHolder;
import com.dorbebex.club.module.forum.adapter.holder.active_join.JoinSubSingleSelectorHolder;
import com.dorbebex.club.module.forum.adapter.holder.reply.ReplyLinesHolder;
import com.dorbebex.club.module.forum.adapter.holder.reply.ReplyTagPopularHolder;
import com.dorbebex.club.module.forum.parser.ForumBaseElement;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.dorbebex.club.widget.card_recycler.CardItem;
import com.dorbebex.club.widget.card_recycler.CardItemProvider;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionListener;
import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.ExtraListener;
import unnamed.FeedbackListener;
import unnamed.ImageLoadRecord;
import unnamed.ActiveJoinCallback;
import unnamed.NonNull;
import unnamed.PagingListener;
import unnamed.BlogActionListener;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.VotePresenter;
import unnamed.ViewTextUtils;

/**
 * Abstract base: subclasses supply the rows and item types, and may supply a video holder. This
 * class maps those types to holders and binds them.
 */
@SuppressWarnings("ALL") public abstract class BaseBlogDetailsAdapter extends BaseRecyclerAdapter<BaseBlogDetailsAdapter.BlogDetailsData> {

    /**
     * View type codes, the same values getItemViewType returns. Both switches below branch on
     * them, so a new row type needs a constant and a case in each switch.
     */
    public static final int ITEM_TYPE_HOST_HEAD = 0;
    public static final int ITEM_TYPE_HEAD = 1;
    public static final int ITEM_TYPE_FOOTER = 2;
    public static final int ITEM_TYPE_DIVIDER = 3;
    public static final int ITEM_TYPE_VOTE = 4;
    public static final int ITEM_TYPE_GRADE = 5;
    public static final int ITEM_TYPE_REMIND = 6;
    public static final int ITEM_TYPE_FLOOR_INFO = 7;
    public static final int ITEM_TYPE_FLOOR_IMAGE = 8;
    public static final int ITEM_TYPE_FLOOR_EMOJI = 9;
    public static final int ITEM_TYPE_FLOOR_QUOTE = 10;
    public static final int ITEM_TYPE_FLOOR_REMIND = 11;
    public static final int ITEM_TYPE_EMPTY_12 = 12;
    public static final int ITEM_TYPE_EMPTY_13 = 13;
    public static final int ITEM_TYPE_GUIDE = 14;
    public static final int ITEM_TYPE_SUB_TAG = 15;
    public static final int ITEM_TYPE_ICON_TITLE = 16;
    public static final int ITEM_TYPE_DIVIDER_17 = 17;
    public static final int ITEM_TYPE_FEEDBACK = 18;
    public static final int ITEM_TYPE_PUBLIC_BETA = 19;
    //神评悬赏
    public static final int ITEM_TYPE_REWARD = 20;
    public static final int ITEM_TYPE_GATHER_UP = 21;
    public static final int ITEM_TYPE_REPLY_TAG = 22;
    public static final int ITEM_TYPE_SIMPLE_TEXT = 23;
    public static final int ITEM_TYPE_DIVIDER_24 = 24;
    public static final int ITEM_TYPE_25 = 25;
    public static final int ITEM_TYPE_EXTRA_INFO = 26;
    public static final int ITEM_TYPE_EMPTY_PAGE = 27;
    public static final int ITEM_TYPE_ENCLOSURE = 30;
    public static final int ITEM_TYPE_SNAP = 31;
    public static final int ITEM_TYPE_SUB_TAG_32 = 32;
    public static final int ITEM_TYPE_SNAP_33 = 33;
    public static final int ITEM_TYPE_MORE_REPLY = 34;
    public static final int ITEM_TYPE_PK = 35;
    public static final int ITEM_TYPE_MORE_OR_HIDE = 36;
    public static final int ITEM_TYPE_FLOOR_ACTIVE = 37;
    public static final int ITEM_TYPE_FLOOR_ACTIVE_JOIN = 38;
    public static final int ITEM_TYPE_JOIN_EDIT = 39;
    public static final int ITEM_TYPE_JOIN_SINGLE = 40;
    public static final int ITEM_TYPE_JOIN_MULTI = 41;
    public static final int ITEM_TYPE_SNAP_JOIN = 42;
    public static final int ITEM_TYPE_43 = 43;
    public static final int ITEM_TYPE_DIVIDER_44 = 44;
    public static final int ITEM_TYPE_REPLY_TAG_POPULAR = 45;
    public static final int ITEM_TYPE_REPLY_LINES = 46;
    public static final int ITEM_TYPE_MORE_REPLY_47 = 47;
    public static final int ITEM_TYPE_SUB_TAG_48 = 48;
    public static final int ITEM_TYPE_RECOMMEND_PRODUCT = 49;
    public static final int ITEM_TYPE_FLOOR_THEME = 50;
    public static final int ITEM_TYPE_SUB_TAG_51 = 51;
    public static final int ITEM_TYPE_RECOMMEND_THEME = 52;
    public static final int ITEM_TYPE_FEEDBACK_VIDEO = 53;
    /**
     * Image rows may also use types 60 and up, bounded by imageTypeCount. With imageTypeCount 1,
     * only type 60 falls in the range checked by the default branches.
     */
    public static final int ITEM_TYPE_IMAGE_BASE = 60;
    public static final int ITEM_TYPE_NULL = 61;

    /**
     * These aliases repeat existing values: 10 is FLOOR_QUOTE, 24 is DIVIDER_24 and 1 is HEAD.
     * Rows using them get exactly those holders.
     */
    public static final int ITEM_TYPE_FLOOR_QUOTE_ALT = 10;
    public static final int ITEM_TYPE_24_ALT = 24;
    public static final int ITEM_TYPE_10_ALT2 = 10;
    public static final int ITEM_TYPE_1 = 1;


    /**
     * Shared by most rows: passed to holders at bind time, and to the host head, head, grade,
     * feedback and reward holders when they are constructed. release sets it back to null.
     */
    public BlogFloorData floorData;
    public FeedbackListener feedbackListener;
    public VotePresenter voteListener;
    public ActionListener actionListener;
    public BlogActionListener snapJoinListener;
    public ExtraListener extraListener;
    public ActiveJoinCallback joinCallback;
    /**
     * Each of these holds the last holder bound for its row type, set in onBindViewHolder. It
     * stays null until that row is first bound, and the matching refresh method does nothing while
     * it is null.
     */
    public BlogFeedbackHolder feedbackHolder;
    public BlogHostHeadHolder hostHeadHolder;
    public BlogVoteHolder voteHolder;
    public PublicBetaHolder publicBetaHolder;


    /**
     * Plain values kept for subclasses and callers, read here only through their getters.
     * pagingListener is the exception: snap rows receive it when bound.
     */
    public int replyMode;
    public int contentMode;
    public String title;
    public int pageType;
    public PagingListener pagingListener;

    //图片记录
    public final List<BasePicBrowserViewPagerAdapter.BrowserPic> mBrowserPics = new ArrayList<>();
    /**
     * How many image view types exist past ITEM_TYPE_IMAGE_BASE. With 0, the default branches
     * never treat a type as an image row.
     */
    public int imageTypeCount;
    //主楼图片数与首图
    public int mHostImageCount;
    /**
     * Stored by setFirstImageUrl; nothing in this class reads it.
     */
    public String firstImageUrl;
    //热评标题、热评更多、全部楼层标题所在的位置
    public int hotTipPosition;
    /**
     * Set by callers along with the other tip positions. getReplyStartPosition reads only
     * hotTipPosition and allFloorTipPosition.
     */
    public int hotMorePosition;
    public int allFloorTipPosition;


    /**
     * Builds one viewer entry from a tag group's image URL and the given position, then copies
     * exif and watermark data when attach info exists. tagGroup must be non-null. The entry is
     * only returned; adding it to mBrowserPics is up to the caller.
     */
    public final BasePicBrowserViewPagerAdapter.BrowserPic buildBrowserPic(ForumBaseElementTagGroup tagGroup, int position) {
        BasePicBrowserViewPagerAdapter.BrowserPic pic = BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(tagGroup.getImageUrl(), position);
        IForumElement.AttachInfo info = tagGroup.getAttachInfo();
        if (info != null) {
            pic.setExif(info.getExif());
            pic.setWatermarkurl(info.getWatermarkurl());
            // The original URL and file size are copied together, and only when the original URL
            // is non-empty. A picture without one therefore gets neither, and keeps whatever
            // createBrowserPic set.
            if (!StringUtils.isEmpty(info.getOriginalurl())) {
                pic.setOriginalUrl(info.getOriginalurl());
                pic.setImageFileSize(info.getFilesize());
            }
        }
        return pic;
    }

    /**
     * Lets a caller reset the vote row's submit state after a vote request finishes, without
     * rebinding the whole list.
     */
    public void refreshVoteSubmit() {
        if (voteHolder != null) {
            voteHolder.resetSubmitState();
        }
    }

    @Override
    public void release() {
        // The superclass releases first, then the floor data is cleared. After that,
        // refreshHostHead does nothing, and rows bound later receive null floor data.
        super.release();
        setFloorData(null);
    }

    public void refreshFeedback() {
        if (feedbackHolder != null) {
            feedbackHolder.refresh();
        }
    }

    /**
     * Rebinds from floorData.getHostFloorInfo(), not from the row's own floorInfo used in
     * onBindViewHolder. Updated host info reaches the head without rebuilding rows.
     */
    public void refreshHostHead() {
        if (hostHeadHolder != null && floorData != null) {
            hostHeadHolder.bindData(floorData.getHostFloorInfo());
        }
    }

    /**
     * Passes the current floorData and actionListener, so changes to either since the last bind
     * reach the holder. With null floorData the holder keeps its old button state.
     */
    public void refreshPublicBeta() {
        if (publicBetaHolder != null) {
            publicBetaHolder.bind(floorData, actionListener);
        }
    }

    /**
     * Dispatches on the row's view type. Every branch gets the same row payload and optional card
     * style; types 12, 13, 30, 53 and 61 bind nothing.
     */
    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        // Assumes getItemData returns a non-null item for every bound position. Its getData() is
        // the payload the row was created with.
        BlogDetailsData blogDetailsData = getItemData(position).getData();
        CardItemProvider.CardStyle cardStyle = null;
        // getItem casts the same item to CardItemProvider. A row without a provider leaves
        // cardStyle null, and the image, gather-up and active holders receive that null.
        CardItemProvider hostHeadProvider = getItem(position);
        if (hostHeadProvider != null) {
            cardStyle = hostHeadProvider.getCardStyle();
        }
        // Set before the switch, so every holder gets the tag callback, including holders whose
        // type binds nothing else.
        holder.setTagUICallback(getTagUICallback());
        switch (getItemViewType(position)) {
            case ITEM_TYPE_HOST_HEAD:
                // Remembered so refreshHostHead can rebind this holder later.
                hostHeadHolder = (BlogHostHeadHolder) holder;
                hostHeadHolder.bindData(blogDetailsData.floorInfo);
                break;
            case ITEM_TYPE_HEAD:
                ((BlogHeadHolder) holder).bindData(blogDetailsData.floorInfo);
                break;
            case ITEM_TYPE_FOOTER:
                ((BlogFooterHolder) holder).bind(blogDetailsData.floorInfo, floorData);
                break;
            case ITEM_TYPE_DIVIDER:
                ((EmptyDividerHolder) holder).setHeight(DensityUtils.dp2px(16.0F));
                break;
            case ITEM_TYPE_VOTE:
                // Kept for refreshVoteSubmit. The vote row reads everything from floorData rather
                // than from the row payload.
                voteHolder = (BlogVoteHolder) holder;
                voteHolder.bind(floorData, voteListener);
                break;
            case ITEM_TYPE_GRADE:
                ((BlogGradeHolder) holder).bind(false);
                break;
            case ITEM_TYPE_REMIND:
            // Both remind types share one holder class and one bind call.
            case ITEM_TYPE_FLOOR_REMIND:
                ((BlogFloorSubRemindHolder) holder).bind(blogDetailsData.floorInfo, blogDetailsData.elements, blogDetailsData.expanded, floorData);
                break;
            case ITEM_TYPE_FLOOR_INFO:
                ((BlogFloorSubInfoHolder) holder).bindFloor(blogDetailsData.floorInfo, blogDetailsData.elements, blogDetailsData.expanded, floorData);
                break;
            case ITEM_TYPE_FLOOR_IMAGE:
                ((BlogFloorSubImageHolder) holder).bind(blogDetailsData, floorData, mBrowserPics, cardStyle);
                break;
            case ITEM_TYPE_FLOOR_EMOJI:
                ((BlogFloorSubEmojiHolder) holder).bindHostPost(blogDetailsData.floorInfo, blogDetailsData.elements, blogDetailsData.expanded, floorData);
                break;
            case ITEM_TYPE_FLOOR_QUOTE:
                ((BlogFloorSubQuoteHolder) holder).bind(blogDetailsData.floorInfo, blogDetailsData.elements, blogDetailsData.expanded, floorData);
                break;
            case ITEM_TYPE_EMPTY_12:
            case ITEM_TYPE_EMPTY_13:
                break;
            case ITEM_TYPE_GUIDE:
                ((BlogGuideHolder) holder).bind(floorData);
                break;
            case ITEM_TYPE_SUB_TAG:
                ((SubTagHolder) holder).bindRecommend();
                break;
            case ITEM_TYPE_SUB_TAG_32:
                ((SubTagHolder) holder).bindSnap();
                break;
            case ITEM_TYPE_SUB_TAG_51:
                ((SubTagHolder) holder).bindTheme();
                break;
            case ITEM_TYPE_SUB_TAG_48:
                ((SubTagHolder) holder).bindShopProduct();
                break;
            case ITEM_TYPE_ICON_TITLE:
                ((IconTitleItemHolder) holder).bind(blogDetailsData.blogItem, true, floorData);
                break;
            case ITEM_TYPE_DIVIDER_17:
                ((EmptyDividerHolder) holder).applyThemeDivider();
                break;
            case ITEM_TYPE_FEEDBACK:
                // Kept for refreshFeedback.
                feedbackHolder = (BlogFeedbackHolder) holder;
                feedbackHolder.bind(floorData, feedbackListener);
                break;
            case ITEM_TYPE_PUBLIC_BETA:
                // Kept for refreshPublicBeta.
                publicBetaHolder = (PublicBetaHolder) holder;
                publicBetaHolder.bind(floorData, actionListener);
                break;
            //神评悬赏
            case ITEM_TYPE_REWARD:
                ((BlogRewardHolder) holder).bindReward(floorData);
                break;
            case ITEM_TYPE_GATHER_UP:
                ((BlogFloorSubGatherUpAndUnfoldHolder) holder).bind(blogDetailsData, cardStyle, floorData);
                break;
            case ITEM_TYPE_REPLY_TAG:
                ((ReplyTagHolder) holder).bind(floorData);
                break;
            case ITEM_TYPE_SIMPLE_TEXT:
                ((SimpleTextHolder) holder).bindInfo(
                        floorData != null ? floorData.getBlogDetail() : null,
                        blogDetailsData.floorInfo,
                        floorData != null && floorData.isWhiteMode());
                break;
            case ITEM_TYPE_DIVIDER_24:
                ((EmptyDividerHolder) holder).setHeight(UserSession.dp2px(HwFansApplication.getInstance(), 16.0F));
                break;
            case ITEM_TYPE_EXTRA_INFO:
                ((BlogExtraInfoHolder) holder).bind(floorData);
                break;
            case ITEM_TYPE_EMPTY_PAGE:
                ((EmptyPageHolder) holder).showReplyEmpty();
                break;
            // The enclosure holder is created, but no data is bound to it here.
            case ITEM_TYPE_ENCLOSURE:
                break;
            case ITEM_TYPE_SNAP:
                ((BlogSnapHolder) holder).bindItem(blogDetailsData, floorData, pagingListener);
                break;
            case ITEM_TYPE_SNAP_33:
                ((BlogSnapHolder) holder).bindItem(blogDetailsData, floorData, pagingListener);
                break;
            case ITEM_TYPE_MORE_REPLY:
                ((BlogMoreReplyHolder) holder).bindLoadMoreState(blogDetailsData, floorData, floorData);
                break;
            case ITEM_TYPE_MORE_REPLY_47:
                ((BlogMoreReplyHolder) holder).bindExpandState(blogDetailsData, floorData, floorData);
                break;
            case ITEM_TYPE_PK:
                ((BlogPKHolder) holder).bindData(floorData);
                break;
            case ITEM_TYPE_MORE_OR_HIDE:
                ((BlogMoreOrHideHolder) holder).bindFloor(blogDetailsData, floorData, joinCallback);
                break;
            case ITEM_TYPE_FLOOR_ACTIVE:
                ((BlogFloorActiveHolder) holder).bind(blogDetailsData, cardStyle, floorData);
                break;
            case ITEM_TYPE_FLOOR_ACTIVE_JOIN:
                ((BlogFloorActiveJoinHolder) holder).bind(blogDetailsData, position, floorData, joinCallback);
                break;
            case ITEM_TYPE_JOIN_EDIT:
                ((JoinSubEditHolder) holder).bind(blogDetailsData.joinField, position, blogDetailsData.joinIndex, blogDetailsData.active, joinCallback);
                break;
            case ITEM_TYPE_JOIN_SINGLE:
                ((JoinSubSingleSelectorHolder) holder).bind(blogDetailsData.joinField, blogDetailsData.joinIndex, blogDetailsData.active, joinCallback);
                break;
            case ITEM_TYPE_JOIN_MULTI:
                ((JoinSubMultSelectorHolder) holder).bind(blogDetailsData.joinField, blogDetailsData.joinIndex, blogDetailsData.active, joinCallback);
                break;
            case ITEM_TYPE_SNAP_JOIN:
                ((BlogSnapJoinHolder) holder).bind(blogDetailsData, floorData, snapJoinListener);
                break;
            case ITEM_TYPE_DIVIDER_44:
                ((EmptyDividerHolder) holder).setHeight(1);
                break;
            case ITEM_TYPE_REPLY_TAG_POPULAR:
                ((ReplyTagPopularHolder) holder).bind(floorData);
                break;
            case ITEM_TYPE_REPLY_LINES:
                ((ReplyLinesHolder) holder).bindData(floorData, blogDetailsData, blogDetailsData.tagGroups);
                break;
            case ITEM_TYPE_RECOMMEND_PRODUCT:
                ((BlogRecommendProductHolder) holder).bindData(floorData);
                break;
            case ITEM_TYPE_FLOOR_THEME:
                ((BlogFloorSubThemeHolder) holder).bindTheme(blogDetailsData.floorInfo, floorData);
                break;
            case ITEM_TYPE_RECOMMEND_THEME:
                ((BlogRecommendThemeHolder) holder).bindThemes(blogDetailsData.blogItems, getSizeCallback(), floorData);
                break;
            case ITEM_TYPE_FEEDBACK_VIDEO:
                break;
            case ITEM_TYPE_NULL:
                break;
            default:
                // Type codes with no case of their own count as image rows only inside [60, 60 +
                // imageTypeCount). Anything else binds nothing.
                if (getItemViewType(position) >= ITEM_TYPE_IMAGE_BASE
                        && getItemViewType(position) < ITEM_TYPE_IMAGE_BASE + imageTypeCount) {
                    ((BlogFloorSubImageHolder) holder).bind(blogDetailsData, floorData, mBrowserPics, cardStyle);
                }
                break;
        }

    }

    /**
     * Returns one new holder per view type. The holder classes match the bind casts in
     * onBindViewHolder, so a type must map to the same class in both switches. Types 12, 13 and
     * 61, and unknown types outside the image range, return null.
     */
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_HOST_HEAD:
                // Holders built with floorData get the value current at creation. setFloorData
                // should therefore run before the list first lays out.
                return new BlogHostHeadHolder(parent, floorData);
            case ITEM_TYPE_HEAD:
                return new BlogHeadHolder(parent, floorData);
            case ITEM_TYPE_FOOTER:
                return new BlogFooterHolder(parent);
            case ITEM_TYPE_DIVIDER:
                return new EmptyDividerHolder(parent);
            case ITEM_TYPE_VOTE:
                return new BlogVoteHolder(parent);
            case ITEM_TYPE_GRADE:
                return new BlogGradeHolder(parent, floorData);
            case ITEM_TYPE_REMIND:
            case ITEM_TYPE_FLOOR_REMIND:
                return new BlogFloorSubRemindHolder(parent);
            case ITEM_TYPE_FLOOR_INFO:
                return new BlogFloorSubInfoHolder(parent);
            case ITEM_TYPE_FLOOR_IMAGE:
                return new BlogFloorSubImageHolder(parent);
            case ITEM_TYPE_FLOOR_EMOJI:
                return new BlogFloorSubEmojiHolder(parent);
            case ITEM_TYPE_FLOOR_QUOTE:
                return new BlogFloorSubQuoteHolder(parent);
            case ITEM_TYPE_EMPTY_12:
            case ITEM_TYPE_EMPTY_13:
                return null;
            case ITEM_TYPE_GUIDE:
                return new BlogGuideHolder(parent);
            case ITEM_TYPE_SUB_TAG:
            // Four view types share one holder class; onBindViewHolder chooses the bind variant by
            // type.
            case ITEM_TYPE_SUB_TAG_32:
            case ITEM_TYPE_SUB_TAG_51:
            case ITEM_TYPE_SUB_TAG_48:
                return new SubTagHolder(parent);
            case ITEM_TYPE_ICON_TITLE:
                return new IconTitleItemHolder<>(parent);
            case ITEM_TYPE_DIVIDER_17:
                return new EmptyDividerHolder(parent);
            case ITEM_TYPE_FEEDBACK:
                return new BlogFeedbackHolder(parent, floorData);
            case ITEM_TYPE_PUBLIC_BETA:
                return new PublicBetaHolder(parent);
            //神评悬赏
            case ITEM_TYPE_REWARD:
                return new BlogRewardHolder(parent, floorData);
            case ITEM_TYPE_GATHER_UP:
                return new BlogFloorSubGatherUpAndUnfoldHolder(parent);
            case ITEM_TYPE_REPLY_TAG:
                return new ReplyTagHolder(parent);
            case ITEM_TYPE_SIMPLE_TEXT:
                return new SimpleTextHolder(parent);
            case ITEM_TYPE_DIVIDER_24:
                return new EmptyDividerHolder(parent);
            case ITEM_TYPE_EXTRA_INFO:
                return new BlogExtraInfoHolder(parent);
            case ITEM_TYPE_EMPTY_PAGE:
                return new EmptyPageHolder(parent);
            case ITEM_TYPE_ENCLOSURE:
                return new BlogEnclosureHolder(parent);
            case ITEM_TYPE_SNAP:
                return new BlogSnapHolder(parent);
            case ITEM_TYPE_SNAP_33:
                return new BlogSnapHolder(parent);
            case ITEM_TYPE_MORE_REPLY:
            case ITEM_TYPE_MORE_REPLY_47:
                return new BlogMoreReplyHolder(parent);
            case ITEM_TYPE_PK:
                return new BlogPKHolder(parent);
            case ITEM_TYPE_MORE_OR_HIDE:
                return new BlogMoreOrHideHolder(parent);
            case ITEM_TYPE_FLOOR_ACTIVE:
                return new BlogFloorActiveHolder(parent);
            case ITEM_TYPE_FLOOR_ACTIVE_JOIN:
                return new BlogFloorActiveJoinHolder(parent);
            case ITEM_TYPE_JOIN_EDIT:
                return new JoinSubEditHolder(parent);
            case ITEM_TYPE_JOIN_SINGLE:
                return new JoinSubSingleSelectorHolder(parent);
            case ITEM_TYPE_JOIN_MULTI:
                return new JoinSubMultSelectorHolder(parent);
            case ITEM_TYPE_SNAP_JOIN:
                return new BlogSnapJoinHolder(parent);
            case ITEM_TYPE_DIVIDER_44:
                return new EmptyDividerHolder(parent);
            case ITEM_TYPE_REPLY_TAG_POPULAR:
                return new ReplyTagPopularHolder(parent);
            case ITEM_TYPE_REPLY_LINES:
                return new ReplyLinesHolder(parent);

            case ITEM_TYPE_RECOMMEND_PRODUCT:
                return new BlogRecommendProductHolder(parent);
            case ITEM_TYPE_FLOOR_THEME:
                return new BlogFloorSubThemeHolder(parent);
            case ITEM_TYPE_RECOMMEND_THEME:
                return new BlogRecommendThemeHolder(parent);
            case ITEM_TYPE_FEEDBACK_VIDEO:
                return new BlogFeedbackVideoHolder(parent);
            case ITEM_TYPE_NULL:
                return null;
            default:
                // Same range test as the bind switch, so every extra image type gets an image
                // holder.
                if (viewType >= ITEM_TYPE_IMAGE_BASE && viewType < ITEM_TYPE_IMAGE_BASE + imageTypeCount) {
                    return new BlogFloorSubImageHolder(parent);
                }
                return null;
        }
    }

    /**
     * Alias of getCardItem, used by onBindViewHolder to read a row's card style.
     */
    public CardItemProvider getItem(int position) {
        return getCardItem(position);
    }

    public CardItemProvider getCardItem(int position) {
        // Casts the stored item without a check; items that are not CardItemProvider make this
        // throw ClassCastException.
        return (CardItemProvider) getItemData(position);
    }

    /**
     * 创建一个图帖适配器的数据
     *
     * @param viewType viewType
     * @param group    group
     * @return CardItem
     */
    public CardItem<BlogDetailsData> createItem(int viewType, CardItemProvider.CardStyle group) {
        // Only the view type and card style are set; the caller attaches the row's BlogDetailsData
        // afterwards.
        return new CardItem<BlogDetailsData>(viewType).setStyle(group);
    }



    public void setFirstImageUrl(String firstImageUrl) {
        this.firstImageUrl = firstImageUrl;
    }

    /**
     * The tip positions are adapter positions. getReplyStartPosition chooses between the hot tip
     * and the all-floors tip.
     */
    public void setHotTipPosition(int hotTipPosition) {
        this.hotTipPosition = hotTipPosition;
    }

    public void setHotMorePosition(int hotMorePosition) {
        this.hotMorePosition = hotMorePosition;
    }

    public void setAllFloorTipPosition(int allFloorTipPosition) {
        this.allFloorTipPosition = allFloorTipPosition;
    }

    public int getReplyMode() {
        return replyMode;
    }

    public int getContentMode() {
        return contentMode;
    }

    public String getTitle() {
        return title;
    }

    public int getPageType() {
        return pageType;
    }

    public void setJoinCallback(ActiveJoinCallback joinCallback) {
        this.joinCallback = joinCallback;
    }

    public void setReplyMode(int replyMode) {
        this.replyMode = replyMode;
    }

    public void setContentMode(int contentMode) {
        this.contentMode = contentMode;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPagingListener(PagingListener pagingListener) {
        this.pagingListener = pagingListener;
    }

    /**
     * Replaces the data shared by all rows. Rows already on screen are not rebound here, and
     * holders constructed earlier were given the previous value.
     */
    public void setFloorData(BlogFloorData floorData) {
        this.floorData = floorData;
    }

    public void setVoteListener(VotePresenter voteListener) {
        this.voteListener = voteListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSnapJoinListener(BlogActionListener snapJoinListener) {
        this.snapJoinListener = snapJoinListener;
    }

    public void setExtraListener(ExtraListener extraListener) {
        this.extraListener = extraListener;
    }


    /**
     * Per-row payload. Which fields matter depends on the row's view type: floor rows read
     * floorInfo, elements and expanded; join rows read joinField, joinIndex and active; reply
     * lines read tagGroups; recommended themes read blogItems. Unset fields stay null, false or 0.
     */
    public static class BlogDetailsData {
        public boolean enabled;
        public BlogFloorInfo floorInfo;
        public List<ForumBaseElement> elements;
        public List<ForumBaseElementTagGroup> tagGroups;
        public boolean expanded;
        public BlogItemInfo blogItem;
        public int position;
        public boolean active;
        public int joinIndex;
        public IForumElement.AttachInfo attachInfo;
        public Debate debate;
        public List<BlogItemInfo> blogItems;
        public boolean recommended;
        public ShopGuide shopGuide;
        public HandPhotoItemInfo handPhotoItem;
        public BlogSnapItem snapItem;
        public BlogActivityData.JoinField joinField;

        /**
         * Only floorInfo is set here. Everything else comes from the chained setters or direct
         * field writes.
         */
        public BlogDetailsData(BlogFloorInfo floorInfo) {
            this.floorInfo = floorInfo;
        }

        /**
         * Content elements and their expanded flag are set together, so floor rows never get one
         * without the other.
         */
        public BlogDetailsData setElements(List<ForumBaseElement> elements, boolean expanded) {
            this.expanded = expanded;
            this.elements = elements;
            return this;
        }

        public List<ForumBaseElementTagGroup> getTagGroups() {
            return tagGroups;
        }

        public boolean isRecommended() {
            return recommended;
        }

        public BlogDetailsData setBlogItem(BlogItemInfo blogItem) {
            this.blogItem = blogItem;
            return this;
        }

        public BlogDetailsData setBlogItems(List<BlogItemInfo> blogItems) {
            this.blogItems = blogItems;
            return this;
        }

        public BlogDetailsData setDebate(Debate debate) {
            this.debate = debate;
            return this;
        }

        public BlogDetailsData setAttachInfo(IForumElement.AttachInfo attachInfo) {
            this.attachInfo = attachInfo;
            return this;
        }

        public BlogDetailsData setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        /**
         * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
         */
        public void setTagGroups(List<ForumBaseElementTagGroup> tagGroups) {
            this.tagGroups = tagGroups;
        }

        public BlogDetailsData setShopGuide(ShopGuide shopGuide) {
            this.shopGuide = shopGuide;
            return this;
        }

        public BlogDetailsData setRecommended(boolean recommended) {
            this.recommended = recommended;
            return this;
        }

        public BlogDetailsData setSnapItem(BlogSnapItem snapItem) {
            this.snapItem = snapItem;
            return this;
        }

        /**
         * The "all hot replies" row: whether they are all shown, and whether there are more to
         * show (only then does a tap toggle them).
         */
        public BlogDetailsData setShowHotAll(boolean showHotAll) {
            // Writes the same expanded field that floor rows use for their content. A hot-replies
            // row stores its show-all state there.
            this.expanded = showHotAll;
            return this;
        }

        public BlogDetailsData setNeedLoadAllHot(boolean needLoadAllHot) {
            // The need-to-load-all-hot flag is kept in loading.
            this.loading = needLoadAllHot;
            return this;
        }

        public BlogDetailsData setHandPhotoItem(HandPhotoItemInfo handPhotoItem) {
            this.handPhotoItem = handPhotoItem;
            return this;
        }

        /**
         * loading is set by setNeedLoadAllHot. tagIndex and imageSize have no setter here and are
         * written directly.
         */
        public boolean loading;
        public int tagIndex;
        public ImageLoadRecord.ImageSizeInfo imageSize;
    }

    /**
     * Row with one button that joins a public test. Its enabled state and label come from the
     * post's publicbeta validity value, and a tap is forwarded to the listener given at the latest
     * bind.
     */
    public static class PublicBetaHolder extends AbstractBaseViewHolder {
        public TextView joinButton;
        public BlogFloorData floorData;
        public ActionListener actionListener;

        public PublicBetaHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_blog_public_beta);
            joinButton = itemView.findViewById(R.id.join_public_survey);
            // clickListener is declared below, but instance field initializers run before the
            // constructor body, so a non-null listener is attached here.
            joinButton.setOnClickListener(clickListener);
        }

        public void bind(BlogFloorData floorData, ActionListener actionListener) {
            this.floorData = floorData;
            this.actionListener = actionListener;
            // The fields are stored before the null check, so with null floorData a later tap
            // still reaches the new actionListener. The button keeps its previous text and enabled
            // state.
            if (floorData == null) {
                return;
            }
            BlogDetailInfo info = floorData.getBlogDetail();
            // With no detail, the state falls back to 2. Example: info null gives state 2, which
            // fails both checks below and shows the unable text.
            int state = info != null ? info.getIs_publicbeta_validity() : 2;
            // Whether the button is clickable comes from ViewTextUtils.isEqualToOne on the state.
            // The label is chosen separately below.
            boolean enabled = ViewTextUtils.isEqualToOne(state);
            int text;
            // 1 selects the join text, 3 the ended text, and any other value, including the
            // fallback 2, the unable text.
            if (state == 1) {
                text = R.string.public_beta_join;
            } else if (state == 3) {
                text = R.string.public_beta_join_ended;
            } else {
                text = R.string.public_beta_join_unable;
            }
            joinButton.setEnabled(enabled);
            joinButton.setText(text);
            // The button is shown for every state, including the fallback of 2.
            joinButton.setVisibility(View.VISIBLE);
        }

        /**
         * Reads actionListener at click time, so a tap uses the listener from the latest bind.
         * Taps before any bind with a listener do nothing.
         */
        public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onJoinPublicSurvey();
                }
            }
        };
    }


    /** The first row of the list. */
    public int getTopPosition() {
        // Fixed at 0 here.
        return 0;
    }

    /** Where the replies start: the hot floors' tip when there is one, else the all-floors tip. */
    public int getReplyStartPosition() {
        // A hot tip at position 0 counts as absent. For example, hotTipPosition 5 returns 5, while
        // hotTipPosition 0 with allFloorTipPosition 8 returns 8.
        return hotTipPosition > 0 ? hotTipPosition : allFloorTipPosition;
    }

    /** The pages hand their presenter in under these names; it is the list's floor data. */
    public void setFloorCallback(BlogFloorData floorData) {
        // All six of these setters only call setFloorData, so whichever ran last decides the
        // shared floor data, and passing null clears it.
        setFloorData(floorData);
    }

    public void setCommentCallback(BlogFloorData floorData) {
        setFloorData(floorData);
    }

    public void setShareCallback(BlogFloorData floorData) {
        setFloorData(floorData);
    }

    public void setActionCallback(BlogFloorData floorData) {
        setFloorData(floorData);
    }

    public void setSnapView(BlogFloorData floorData) {
        setFloorData(floorData);
    }

    public void setSnapCallback(BlogFloorData floorData) {
        setFloorData(floorData);
    }

    /** The holder of the feedback video row, for the adapters that keep one. */
    public BlogFeedbackVideoHolder getVideoHolder() {
        // null in this class, which makes pauseMedia, resumeMedia and stopMedia do nothing until a
        // subclass returns a holder.
        return null;
    }

    /** Pauses the video of the list while its page is hidden or paused. */
    public void pauseMedia() {
        // Without a holder or video state, returns early. Otherwise each player that exists is
        // paused; either may be null on its own.
        BlogFeedbackVideoHolder holder = getVideoHolder();
        BlogFeedbackVideoHolder.VideoState state = holder != null ? holder.getVideoState() : null;
        if (state == null) {
            return;
        }
        if (state.player != null) {
            state.player.onPause();
        }
        if (state.exoPlayer != null) {
            state.exoPlayer.pause();
        }
    }

    /** Shows the video's view again when its page comes back; playback waits for the user. */
    public void resumeMedia() {
        // Only player is resumed. exoPlayer was paused by pauseMedia and is not restarted here, so
        // playback stays stopped until the user starts it.
        BlogFeedbackVideoHolder holder = getVideoHolder();
        BlogFeedbackVideoHolder.VideoState state = holder != null ? holder.getVideoState() : null;
        if (state != null && state.player != null) {
            state.player.onResume();
        }
    }

    /** Stops the video of the list and resets its row. */
    public void stopMedia() {
        // Hands cleanup to the holder's release. Unlike pauseMedia, the video state is not read
        // here.
        BlogFeedbackVideoHolder holder = getVideoHolder();
        if (holder != null) {
            holder.release();
        }
    }
}
