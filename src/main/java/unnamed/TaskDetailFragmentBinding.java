/*
 * Typed holder for the views of the my_task_detail_fragment layout: the root RelativeLayout plus
 * one final field per required child. inflate builds the view tree and always hands it to bind.
 * bind looks up every child id in a fixed order and constructs the holder only when all lookups
 * return a view. The first missing child aborts binding with a NullPointerException naming that
 * id's resource, so a holder never contains a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;

/**
 * Every reference is final and set once by the constructor, so a binding always reflects the tree
 * it was made from; inflating again yields a new binding.
 */
public final class TaskDetailFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the passed view to RelativeLayout only after every
   * child lookup has succeeded, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each child field holds the view whose id is the snake_case form of its name, e.g. btnApply
   * from R.id.btn_apply and pbDetailPrecent from R.id.pb_detail_precent.
   */
  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final FrameLayout flHead;

  /**
   * line11, line12 and line14 are three distinct ImageViews, each looked up by its own id.
   */
  @NonNull
  public final ImageView line11;

  @NonNull
  public final ImageView line12;

  @NonNull
  public final ImageView line14;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView nvHeadImg;

  @NonNull
  public final ProgressBar pbDetailPrecent;

  @NonNull
  public final RelativeLayout rlApplyCycle;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlTaskDetailPre;

  /**
   * This is the androidx appcompat Toolbar, so the layout must declare that widget class or the
   * cast in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvApplyCycle;

  @NonNull
  public final TextView tvApplyCycleContent;

  @NonNull
  public final TextView tvPeopleNum;

  @NonNull
  public final TextView tvRedRewardNum;

  @NonNull
  public final TextView tvRewardNum;

  @NonNull
  public final TextView tvTaskDetailDescribe;

  @NonNull
  public final TextView tvTaskDetailDescribeContent;

  @NonNull
  public final TextView tvTaskDetailPre;

  @NonNull
  public final TextView tvTaskDetailPreContent;

  @NonNull
  public final TextView tvTaskDetailPreGroup;

  @NonNull
  public final TextView tvTaskDetailPrecent;

  @NonNull
  public final TextView tvTaskDetailProgress;

  @NonNull
  public final TextView tvTaskName;

  /**
   * Assigns each argument as given without checking it; bind is the path that ensures every view
   * is present before calling this.
   */
  public TaskDetailFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnCancel, @NonNull FrameLayout flHead, @NonNull ImageView line11,
      @NonNull ImageView line12, @NonNull ImageView line14, @NonNull LinearLayout llContent,
      @NonNull ImageView nvHeadImg, @NonNull ProgressBar pbDetailPrecent,
      @NonNull RelativeLayout rlApplyCycle, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlTaskDetailPre, @NonNull Toolbar toolbar,
      @NonNull TextView tvApplyCycle, @NonNull TextView tvApplyCycleContent,
      @NonNull TextView tvPeopleNum, @NonNull TextView tvRedRewardNum, @NonNull TextView tvRewardNum,
      @NonNull TextView tvTaskDetailDescribe, @NonNull TextView tvTaskDetailDescribeContent,
      @NonNull TextView tvTaskDetailPre, @NonNull TextView tvTaskDetailPreContent,
      @NonNull TextView tvTaskDetailPreGroup, @NonNull TextView tvTaskDetailPrecent,
      @NonNull TextView tvTaskDetailProgress, @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.flHead = flHead;
    this.line11 = line11;
    this.line12 = line12;
    this.line14 = line14;
    this.llContent = llContent;
    this.nvHeadImg = nvHeadImg;
    this.pbDetailPrecent = pbDetailPrecent;
    this.rlApplyCycle = rlApplyCycle;
    this.rlHead = rlHead;
    this.rlTaskDetailPre = rlTaskDetailPre;
    this.toolbar = toolbar;
    this.tvApplyCycle = tvApplyCycle;
    this.tvApplyCycleContent = tvApplyCycleContent;
    this.tvPeopleNum = tvPeopleNum;
    this.tvRedRewardNum = tvRedRewardNum;
    this.tvRewardNum = tvRewardNum;
    this.tvTaskDetailDescribe = tvTaskDetailDescribe;
    this.tvTaskDetailDescribeContent = tvTaskDetailDescribeContent;
    this.tvTaskDetailPre = tvTaskDetailPre;
    this.tvTaskDetailPreContent = tvTaskDetailPreContent;
    this.tvTaskDetailPreGroup = tvTaskDetailPreGroup;
    this.tvTaskDetailPrecent = tvTaskDetailPrecent;
    this.tvTaskDetailProgress = tvTaskDetailProgress;
    this.tvTaskName = tvTaskName;
  }

  /**
   * Returns the same view that was passed to bind, so after inflate(inflater) it has no parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_* attributes are not resolved
   * against any container.
   */
  @NonNull
  public static TaskDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, otherwise addView throws
   * NullPointerException.
   */
  @NonNull
  public static TaskDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from the
    // parent's type without adding the root yet.
    View root = inflater.inflate(R.layout.my_task_detail_fragment, parent, false);
    if (attachToParent) {
      // Adding by hand keeps root as the inflated view; inflating with attach true would return
      // the parent instead, and bind would look in the wrong tree.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree containing all 26 required child ids, whether it came from inflate
   * or from elsewhere.
   */
  @NonNull
  public static TaskDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Labeled block: any failed lookup breaks out past the return to the throw below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.btn_apply;
      // A null result means the child is absent. E.g. without tv_people_num, every lookup before
      // it succeeds, id becomes R.id.tv_people_num, and the throw reports that name.
      Button btnApply = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      // The lookup order only decides which missing id is reported first when several are absent.
      id = R.id.line11;
      ImageView line11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line12;
      ImageView line12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line14;
      ImageView line14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (line14 == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.nv_head_img;
      ImageView nvHeadImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nvHeadImg == null) {
        break missingId;
      }

      id = R.id.pb_detail_precent;
      ProgressBar pbDetailPrecent = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pbDetailPrecent == null) {
        break missingId;
      }

      id = R.id.rl_apply_cycle;
      RelativeLayout rlApplyCycle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlApplyCycle == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_task_detail_pre;
      RelativeLayout rlTaskDetailPre = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlTaskDetailPre == null) {
        break missingId;
      }

      // Cast to the appcompat Toolbar; a different toolbar class in the layout throws
      // ClassCastException here.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_apply_cycle;
      TextView tvApplyCycle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCycle == null) {
        break missingId;
      }

      id = R.id.tv_apply_cycle_content;
      TextView tvApplyCycleContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApplyCycleContent == null) {
        break missingId;
      }

      id = R.id.tv_people_num;
      TextView tvPeopleNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPeopleNum == null) {
        break missingId;
      }

      id = R.id.tv_red_reward_num;
      TextView tvRedRewardNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRedRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_reward_num;
      TextView tvRewardNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRewardNum == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_describe;
      TextView tvTaskDetailDescribe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailDescribe == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_describe_content;
      TextView tvTaskDetailDescribeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailDescribeContent == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_pre;
      TextView tvTaskDetailPre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailPre == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_pre_content;
      TextView tvTaskDetailPreContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailPreContent == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_pre_group;
      TextView tvTaskDetailPreGroup = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailPreGroup == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_precent;
      TextView tvTaskDetailPrecent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailPrecent == null) {
        break missingId;
      }

      id = R.id.tv_task_detail_progress;
      TextView tvTaskDetailProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDetailProgress == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view.
      return new TaskDetailFragmentBinding((RelativeLayout) rootView, btnApply, btnCancel, flHead,
          line11, line12, line14, llContent, nvHeadImg, pbDetailPrecent, rlApplyCycle, rlHead,
          rlTaskDetailPre, toolbar, tvApplyCycle, tvApplyCycleContent, tvPeopleNum, tvRedRewardNum,
          tvRewardNum, tvTaskDetailDescribe, tvTaskDetailDescribeContent, tvTaskDetailPre,
          tvTaskDetailPreContent, tvTaskDetailPreGroup, tvTaskDetailPrecent, tvTaskDetailProgress,
          tvTaskName);
    }
    // getResourceName gives the full "<package>:id/<name>" form, so the message names the layout
    // id itself; an id unknown to the resources would instead throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
