/*
 * Gives typed access to the views of the list_item_bottom_layout layout: a LinearLayout root and
 * 32 child views of the image, text, layout and TextDrawable kinds. The inflate methods build the
 * view tree and pass its root to bind. bind looks up each child by id in a fixed order and either
 * returns a binding holding all of them or throws naming the first id it could not find. The
 * fields are public and final, so they are set once by the constructor and read directly by
 * callers.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.widget.TextDrawable;

public final class ListItemBottomBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the view it receives to LinearLayout, so
   * the layout's top element has to be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout authorLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView headText;

  @NonNull
  public final ImageView header1;

  @NonNull
  public final ImageView header2;

  @NonNull
  public final ImageView header3;

  @NonNull
  public final RelativeLayout headerGroup;

  @NonNull
  public final ImageView isVip;

  @NonNull
  public final LinearLayout linearlayoutReadingNumber;

  @NonNull
  public final LinearLayout linearlayoutRepliesImg;

  @NonNull
  public final ImageView medalIconImg;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final FrameLayout nickNameLayout;

  @NonNull
  public final ImageView picturePraise2;

  @NonNull
  public final TextDrawable plateName;

  @NonNull
  public final ImageView readingNumberImage;

  @NonNull
  public final TextView readingNumberTextview;

  @NonNull
  public final ImageView repliesImg;

  @NonNull
  public final TextView repliesNum;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final LinearLayout shareLinearlayout;

  @NonNull
  public final TextView shareNum;

  @NonNull
  public final TextView subjectTime;

  @NonNull
  public final TextDrawable topicName;

  @NonNull
  public final RelativeLayout userHeadImgList;

  @NonNull
  public final TextView viewName;

  @NonNull
  public final TextView viewText;

  @NonNull
  public final ImageView viewsImg;

  @NonNull
  public final TextView viewsNum;

  @NonNull
  public final ImageView zanIcon;

  @NonNull
  public final LinearLayout zanLayout;

  @NonNull
  public final TextView zanNum;

  /**
   * Stores the views exactly as given, without checking them. bind is the path that makes sure
   * each one was found under the root before this runs.
   */
  public ListItemBottomBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout authorLayout,
      @NonNull ImageView avatar, @NonNull TextView headText, @NonNull ImageView header1,
      @NonNull ImageView header2, @NonNull ImageView header3, @NonNull RelativeLayout headerGroup,
      @NonNull ImageView isVip, @NonNull LinearLayout linearlayoutReadingNumber,
      @NonNull LinearLayout linearlayoutRepliesImg, @NonNull ImageView medalIconImg,
      @NonNull TextView nickName, @NonNull FrameLayout nickNameLayout,
      @NonNull ImageView picturePraise2, @NonNull TextDrawable plateName,
      @NonNull ImageView readingNumberImage, @NonNull TextView readingNumberTextview,
      @NonNull ImageView repliesImg, @NonNull TextView repliesNum, @NonNull ImageView shareIcon,
      @NonNull LinearLayout shareLinearlayout, @NonNull TextView shareNum,
      @NonNull TextView subjectTime, @NonNull TextDrawable topicName,
      @NonNull RelativeLayout userHeadImgList, @NonNull TextView viewName,
      @NonNull TextView viewText, @NonNull ImageView viewsImg, @NonNull TextView viewsNum,
      @NonNull ImageView zanIcon, @NonNull LinearLayout zanLayout, @NonNull TextView zanNum) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.avatar = avatar;
    this.headText = headText;
    this.header1 = header1;
    this.header2 = header2;
    this.header3 = header3;
    this.headerGroup = headerGroup;
    this.isVip = isVip;
    this.linearlayoutReadingNumber = linearlayoutReadingNumber;
    this.linearlayoutRepliesImg = linearlayoutRepliesImg;
    this.medalIconImg = medalIconImg;
    this.nickName = nickName;
    this.nickNameLayout = nickNameLayout;
    this.picturePraise2 = picturePraise2;
    this.plateName = plateName;
    this.readingNumberImage = readingNumberImage;
    this.readingNumberTextview = readingNumberTextview;
    this.repliesImg = repliesImg;
    this.repliesNum = repliesNum;
    this.shareIcon = shareIcon;
    this.shareLinearlayout = shareLinearlayout;
    this.shareNum = shareNum;
    this.subjectTime = subjectTime;
    this.topicName = topicName;
    this.userHeadImgList = userHeadImgList;
    this.viewName = viewName;
    this.viewText = viewText;
    this.viewsImg = viewsImg;
    this.viewsNum = viewsNum;
    this.zanIcon = zanIcon;
    this.zanLayout = zanLayout;
    this.zanNum = zanNum;
  }

  /**
   * Narrows the return type to LinearLayout, so callers get the concrete root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a binding with no parent and no attachment. The root then gets no layout params
   * from a parent until it is added somewhere.
   */
  @NonNull
  public static ListItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose: with attachment, inflate returns the parent rather than this
    // layout's root, and bind would then cast the wrong view. parent is still passed so the root's
    // layout params are made for it. attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBottomBinding bind(@NonNull View rootView) {
    // Keeps the id of the first missing child view for the error message.
    int id;
    // No binding is built from a partial set of views. Any null lookup breaks out before the
    // constructor runs, and id still holds the id that failed.
    missingId: {
      id = R.id.author_layout;
      RelativeLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported. If both avatar and zan_num are
      // missing, the break happens at avatar, the second lookup, and zan_num is never searched.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // header1, header2 and header3 are three separate ids, each checked on its own. Missing any
      // one of them stops the bind.
      id = R.id.header1;
      ImageView header1 = ViewBindings.findChildViewById(rootView, id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.header2;
      ImageView header2 = ViewBindings.findChildViewById(rootView, id);
      if (header2 == null) {
        break missingId;
      }

      id = R.id.header3;
      ImageView header3 = ViewBindings.findChildViewById(rootView, id);
      if (header3 == null) {
        break missingId;
      }

      id = R.id.header_group;
      RelativeLayout headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = R.id.is_vip;
      ImageView isVip = ViewBindings.findChildViewById(rootView, id);
      if (isVip == null) {
        break missingId;
      }

      id = R.id.linearlayout_reading_number;
      LinearLayout linearlayoutReadingNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutReadingNumber == null) {
        break missingId;
      }

      id = R.id.linearlayout_replies_img;
      LinearLayout linearlayoutRepliesImg = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRepliesImg == null) {
        break missingId;
      }

      id = R.id.medal_icon_img;
      ImageView medalIconImg = ViewBindings.findChildViewById(rootView, id);
      if (medalIconImg == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.nick_name_layout;
      FrameLayout nickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nickNameLayout == null) {
        break missingId;
      }

      id = R.id.picture_praise2;
      ImageView picturePraise2 = ViewBindings.findChildViewById(rootView, id);
      if (picturePraise2 == null) {
        break missingId;
      }

      // The plate_name view is taken as the app's TextDrawable widget type, as topic_name is
      // further down. A plain text view in the layout under this id would not match the field
      // type.
      id = R.id.plate_name;
      TextDrawable plateName = ViewBindings.findChildViewById(rootView, id);
      if (plateName == null) {
        break missingId;
      }

      id = R.id.reading_number_image;
      ImageView readingNumberImage = ViewBindings.findChildViewById(rootView, id);
      if (readingNumberImage == null) {
        break missingId;
      }

      id = R.id.reading_number_textview;
      TextView readingNumberTextview = ViewBindings.findChildViewById(rootView, id);
      if (readingNumberTextview == null) {
        break missingId;
      }

      id = R.id.replies_img;
      ImageView repliesImg = ViewBindings.findChildViewById(rootView, id);
      if (repliesImg == null) {
        break missingId;
      }

      id = R.id.replies_num;
      TextView repliesNum = ViewBindings.findChildViewById(rootView, id);
      if (repliesNum == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_linearlayout;
      LinearLayout shareLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLinearlayout == null) {
        break missingId;
      }

      id = R.id.share_num;
      TextView shareNum = ViewBindings.findChildViewById(rootView, id);
      if (shareNum == null) {
        break missingId;
      }

      id = R.id.subject_time;
      TextView subjectTime = ViewBindings.findChildViewById(rootView, id);
      if (subjectTime == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextDrawable topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // user_head_img_list is checked after header_group and header1 to header3, so a layout
      // missing several of these reports whichever comes first in this sequence.
      id = R.id.user_head_img_list;
      RelativeLayout userHeadImgList = ViewBindings.findChildViewById(rootView, id);
      if (userHeadImgList == null) {
        break missingId;
      }

      id = R.id.view_name;
      TextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.view_text;
      TextView viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      id = R.id.views_img;
      ImageView viewsImg = ViewBindings.findChildViewById(rootView, id);
      if (viewsImg == null) {
        break missingId;
      }

      id = R.id.views_num;
      TextView viewsNum = ViewBindings.findChildViewById(rootView, id);
      if (viewsNum == null) {
        break missingId;
      }

      id = R.id.zan_icon;
      ImageView zanIcon = ViewBindings.findChildViewById(rootView, id);
      if (zanIcon == null) {
        break missingId;
      }

      id = R.id.zan_layout;
      LinearLayout zanLayout = ViewBindings.findChildViewById(rootView, id);
      if (zanLayout == null) {
        break missingId;
      }

      // This is the last of the 32 lookups. Getting past it means every required child was found.
      id = R.id.zan_num;
      TextView zanNum = ViewBindings.findChildViewById(rootView, id);
      if (zanNum == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the field order.
      // Adding or reordering a view means changing the fields, the constructor and this call
      // together. The cast throws ClassCastException when the root is not a LinearLayout.
      return new ListItemBottomBinding((LinearLayout) rootView, authorLayout, avatar, headText,
          header1, header2, header3, headerGroup, isVip, linearlayoutReadingNumber,
          linearlayoutRepliesImg, medalIconImg, nickName, nickNameLayout, picturePraise2, plateName,
          readingNumberImage, readingNumberTextview, repliesImg, repliesNum, shareIcon,
          shareLinearlayout, shareNum, subjectTime, topicName, userHeadImgList, viewName, viewText,
          viewsImg, viewsNum, zanIcon, zanLayout, zanNum);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
