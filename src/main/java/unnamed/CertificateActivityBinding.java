/*
 * Holds typed references to the views of the activity_certificate layout so callers can reach them
 * without repeated lookups. inflate turns the layout resource into a view tree and hands its root
 * to bind. bind resolves 33 required child IDs in a fixed order and stops at the first missing one
 * with a NullPointerException naming that ID. Only when every lookup succeeds does bind call the
 * constructor, so each field of an instance built through bind is non-null. The instance keeps no
 * other state, and getRoot returns the root it was built from.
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout's concrete fields.
 */
public final class CertificateActivityBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the view it receives to FrameLayout, so a root of
   * another type fails with a ClassCastException at that cast, after all lookups have passed.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bitmapQrCode;

  @NonNull
  public final ImageView certificateDownload;

  @NonNull
  public final LinearLayout certificateImgChildLayout;

  /**
   * Bound from its own ID, separate from certificateImgChildLayout, and typed RelativeLayout where
   * that one is a LinearLayout. Changing either view's type means changing its field, its
   * constructor parameter and its bind lookup together.
   */
  @NonNull
  public final RelativeLayout certificateImgChildLayoutHot;

  @NonNull
  public final RelativeLayout certificateImgLayout;

  @NonNull
  public final ImageView certificateShare;

  /**
   * The four childLayoutMagintop fields map to the IDs child_layout_magintop_30, _30_2, _30_3 and
   * _60. Their names drop the underscores, so the 302 and 303 suffixes come from _30_2 and _30_3.
   */
  @NonNull
  public final LinearLayout childLayoutMagintop30;

  @NonNull
  public final LinearLayout childLayoutMagintop302;

  @NonNull
  public final LinearLayout childLayoutMagintop303;

  @NonNull
  public final LinearLayout childLayoutMagintop60;

  @NonNull
  public final TextView dateLineTv;

  @NonNull
  public final TextView dateTimeHot;

  @NonNull
  public final ImageView fansLogo;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView keyIconImg;

  @NonNull
  public final TextView likeNum;

  @NonNull
  public final TextView likeNumHot;

  @NonNull
  public final LinearLayout likeText;

  @NonNull
  public final RelativeLayout qrCodeLayout;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final LinearLayout readText;

  @NonNull
  public final TextView repliesNum;

  @NonNull
  public final TextView repliesNumHot;

  @NonNull
  public final LinearLayout repliesText;

  @NonNull
  public final ImageView subjectImg;

  @NonNull
  public final TextView threadCount;

  @NonNull
  public final TextView threadSubject;

  @NonNull
  public final LinearLayout threadSubjectLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userNameHot;

  @NonNull
  public final TextView viewNum;

  @NonNull
  public final TextView viewNumHot;

  /**
   * Stores each view as given and checks nothing. bind is the path that guarantees the non-null
   * contract, because it calls this only after every lookup succeeded. The parameter order must
   * match the argument order in bind's return statement: many neighbouring parameters share a
   * type, so a swap would still compile.
   */
  public CertificateActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView bitmapQrCode,
      @NonNull ImageView certificateDownload, @NonNull LinearLayout certificateImgChildLayout,
      @NonNull RelativeLayout certificateImgChildLayoutHot,
      @NonNull RelativeLayout certificateImgLayout, @NonNull ImageView certificateShare,
      @NonNull LinearLayout childLayoutMagintop30, @NonNull LinearLayout childLayoutMagintop302,
      @NonNull LinearLayout childLayoutMagintop303, @NonNull LinearLayout childLayoutMagintop60,
      @NonNull TextView dateLineTv, @NonNull TextView dateTimeHot, @NonNull ImageView fansLogo,
      @NonNull ImageView headerImg, @NonNull RelativeLayout headerLayout,
      @NonNull ImageView keyIconImg, @NonNull TextView likeNum, @NonNull TextView likeNumHot,
      @NonNull LinearLayout likeText, @NonNull RelativeLayout qrCodeLayout,
      @NonNull TextView qrCodeText, @NonNull LinearLayout readText, @NonNull TextView repliesNum,
      @NonNull TextView repliesNumHot, @NonNull LinearLayout repliesText,
      @NonNull ImageView subjectImg, @NonNull TextView threadCount, @NonNull TextView threadSubject,
      @NonNull LinearLayout threadSubjectLayout, @NonNull TextView userName,
      @NonNull TextView userNameHot, @NonNull TextView viewNum, @NonNull TextView viewNumHot) {
    this.rootView = rootView;
    this.bitmapQrCode = bitmapQrCode;
    this.certificateDownload = certificateDownload;
    this.certificateImgChildLayout = certificateImgChildLayout;
    this.certificateImgChildLayoutHot = certificateImgChildLayoutHot;
    this.certificateImgLayout = certificateImgLayout;
    this.certificateShare = certificateShare;
    this.childLayoutMagintop30 = childLayoutMagintop30;
    this.childLayoutMagintop302 = childLayoutMagintop302;
    this.childLayoutMagintop303 = childLayoutMagintop303;
    this.childLayoutMagintop60 = childLayoutMagintop60;
    this.dateLineTv = dateLineTv;
    this.dateTimeHot = dateTimeHot;
    this.fansLogo = fansLogo;
    this.headerImg = headerImg;
    this.headerLayout = headerLayout;
    this.keyIconImg = keyIconImg;
    this.likeNum = likeNum;
    this.likeNumHot = likeNumHot;
    this.likeText = likeText;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeText = qrCodeText;
    this.readText = readText;
    this.repliesNum = repliesNum;
    this.repliesNumHot = repliesNumHot;
    this.repliesText = repliesText;
    this.subjectImg = subjectImg;
    this.threadCount = threadCount;
    this.threadSubject = threadSubject;
    this.threadSubjectLayout = threadSubjectLayout;
    this.userName = userName;
    this.userNameHot = userNameHot;
    this.viewNum = viewNum;
    this.viewNumHot = viewNumHot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, so callers get the concrete root without
    // a cast.
    return rootView;
  }

  @NonNull
  public static CertificateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root's own layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards. That way the call
    // returns the layout's own root rather than the parent, and that root is what bind needs.
    // parent is still passed so that layout parameters for the root are generated from it.
    View root = inflater.inflate(R.layout.activity_certificate, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; null with true fails here
      // with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup under way. When a lookup fails and control breaks out of the
    // block, the code after it knows which ID was absent.
    int id;
    // Labelled block used as a forward jump. Each break skips the constructor call and lands on
    // the error path below, and the block can only end by a break or by its final return.
    missingId: {
      id = R.id.bitmap_qr_code;
      // Lookups stop at the first null. If both bitmap_qr_code and certificate_download were
      // absent, only bitmap_qr_code would be reported.
      ImageView bitmapQrCode = ViewBindings.findChildViewById(rootView, id);
      if (bitmapQrCode == null) {
        break missingId;
      }

      id = R.id.certificate_download;
      ImageView certificateDownload = ViewBindings.findChildViewById(rootView, id);
      if (certificateDownload == null) {
        break missingId;
      }

      id = R.id.certificate_img_childlayout;
      LinearLayout certificateImgChildLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateImgChildLayout == null) {
        break missingId;
      }

      id = R.id.certificate_img_childlayout_hot;
      RelativeLayout certificateImgChildLayoutHot = ViewBindings.findChildViewById(rootView, id);
      if (certificateImgChildLayoutHot == null) {
        break missingId;
      }

      id = R.id.certificate_img_layout;
      RelativeLayout certificateImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateImgLayout == null) {
        break missingId;
      }

      id = R.id.certificate_share;
      ImageView certificateShare = ViewBindings.findChildViewById(rootView, id);
      if (certificateShare == null) {
        break missingId;
      }

      id = R.id.child_layout_magintop_30;
      LinearLayout childLayoutMagintop30 = ViewBindings.findChildViewById(rootView, id);
      if (childLayoutMagintop30 == null) {
        break missingId;
      }

      id = R.id.child_layout_magintop_30_2;
      LinearLayout childLayoutMagintop302 = ViewBindings.findChildViewById(rootView, id);
      if (childLayoutMagintop302 == null) {
        break missingId;
      }

      id = R.id.child_layout_magintop_30_3;
      LinearLayout childLayoutMagintop303 = ViewBindings.findChildViewById(rootView, id);
      if (childLayoutMagintop303 == null) {
        break missingId;
      }

      id = R.id.child_layout_magintop_60;
      LinearLayout childLayoutMagintop60 = ViewBindings.findChildViewById(rootView, id);
      if (childLayoutMagintop60 == null) {
        break missingId;
      }

      id = R.id.date_line_tv;
      TextView dateLineTv = ViewBindings.findChildViewById(rootView, id);
      if (dateLineTv == null) {
        break missingId;
      }

      id = R.id.date_time_hot;
      TextView dateTimeHot = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeHot == null) {
        break missingId;
      }

      id = R.id.fans_logo;
      ImageView fansLogo = ViewBindings.findChildViewById(rootView, id);
      if (fansLogo == null) {
        break missingId;
      }

      id = R.id.header_img;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.key_icon_img;
      ImageView keyIconImg = ViewBindings.findChildViewById(rootView, id);
      if (keyIconImg == null) {
        break missingId;
      }

      id = R.id.like_num;
      TextView likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.like_num_hot;
      TextView likeNumHot = ViewBindings.findChildViewById(rootView, id);
      if (likeNumHot == null) {
        break missingId;
      }

      id = R.id.like_text;
      LinearLayout likeText = ViewBindings.findChildViewById(rootView, id);
      if (likeText == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      RelativeLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_text;
      TextView qrCodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeText == null) {
        break missingId;
      }

      id = R.id.read_text;
      LinearLayout readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      id = R.id.replies_num;
      TextView repliesNum = ViewBindings.findChildViewById(rootView, id);
      if (repliesNum == null) {
        break missingId;
      }

      id = R.id.replies_num_hot;
      TextView repliesNumHot = ViewBindings.findChildViewById(rootView, id);
      if (repliesNumHot == null) {
        break missingId;
      }

      id = R.id.replies_text;
      LinearLayout repliesText = ViewBindings.findChildViewById(rootView, id);
      if (repliesText == null) {
        break missingId;
      }

      id = R.id.subject_img;
      ImageView subjectImg = ViewBindings.findChildViewById(rootView, id);
      if (subjectImg == null) {
        break missingId;
      }

      id = R.id.thread_count;
      TextView threadCount = ViewBindings.findChildViewById(rootView, id);
      if (threadCount == null) {
        break missingId;
      }

      id = R.id.thread_subject;
      TextView threadSubject = ViewBindings.findChildViewById(rootView, id);
      if (threadSubject == null) {
        break missingId;
      }

      id = R.id.thread_subject_layout;
      LinearLayout threadSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (threadSubjectLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_hot;
      TextView userNameHot = ViewBindings.findChildViewById(rootView, id);
      if (userNameHot == null) {
        break missingId;
      }

      id = R.id.view_num;
      TextView viewNum = ViewBindings.findChildViewById(rootView, id);
      if (viewNum == null) {
        break missingId;
      }

      id = R.id.view_num_hot;
      TextView viewNumHot = ViewBindings.findChildViewById(rootView, id);
      if (viewNumHot == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned views. The cast assumes the root of
      // activity_certificate is a FrameLayout.
      return new CertificateActivityBinding((FrameLayout) rootView, bitmapQrCode, certificateDownload,
          certificateImgChildLayout, certificateImgChildLayoutHot, certificateImgLayout,
          certificateShare, childLayoutMagintop30, childLayoutMagintop302, childLayoutMagintop303,
          childLayoutMagintop60, dateLineTv, dateTimeHot, fansLogo, headerImg, headerLayout,
          keyIconImg, likeNum, likeNumHot, likeText, qrCodeLayout, qrCodeText, readText, repliesNum,
          repliesNumHot, repliesText, subjectImg, threadCount, threadSubject, threadSubjectLayout,
          userName, userNameHot, viewNum, viewNumHot);
    }
    // Turns the failing numeric ID into its package-qualified resource name for the message, for
    // example the entry for view_num if that view were removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause, and a layout mismatch surfaces as
    // a runtime crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
