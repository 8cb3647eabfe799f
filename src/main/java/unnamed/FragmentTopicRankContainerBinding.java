/*
 * Binds the topic-ranking container layout, holding its root LinearLayout and five child views
 * found by ID. inflate builds the view tree and hands its root to bind. bind looks up each child
 * and either returns a filled binding or throws naming the first child it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class FragmentTopicRankContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlFragmentContainer;

  @NonNull
  public final LinearLayout rootAsPageItem;

  @NonNull
  public final TextView tvHotBlogRanking;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTopicBlogRanking;

  public FragmentTopicRankContainerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlFragmentContainer, @NonNull LinearLayout rootAsPageItem,
      @NonNull TextView tvHotBlogRanking, @NonNull TextView tvTip,
      @NonNull TextView tvTopicBlogRanking) {
    this.rootView = rootView;
    this.rlFragmentContainer = rlFragmentContainer;
    this.rootAsPageItem = rootAsPageItem;
    this.tvHotBlogRanking = tvHotBlogRanking;
    this.tvTip = tvTip;
    this.tvTopicBlogRanking = tvTopicBlogRanking;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicRankContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicRankContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the inflated layout's own root;
    // attaching is done by hand afterwards, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_topic_rank_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicRankContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = R.id.rl_fragment_container;
      RelativeLayout rlFragmentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlFragmentContainer == null) {
        break missingId;
      }

      id = R.id.root_as_page_item;
      LinearLayout rootAsPageItem = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootAsPageItem == null) {
        break missingId;
      }

      id = R.id.tv_hot_blog_ranking;
      TextView tvHotBlogRanking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHotBlogRanking == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_topic_blog_ranking;
      TextView tvTopicBlogRanking = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTopicBlogRanking == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of another type fails with a
      // ClassCastException even when every child is present.
      return new FragmentTopicRankContainerBinding((LinearLayout) rootView, rlFragmentContainer,
          rootAsPageItem, tvHotBlogRanking, tvTip, tvTopicBlogRanking);
    }
    // The missing id's resource name goes into the exception message; for example, a layout
    // without tv_tip fails naming that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
