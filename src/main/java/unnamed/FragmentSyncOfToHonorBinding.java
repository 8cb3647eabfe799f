/*
 * Binds the views of the fragment_sync_of_to_honor layout to typed fields, so callers reach them
 * without their own lookups. inflate builds the view tree and passes its root to bind. bind looks
 * up each child by id and wraps the nested progress layout in its own LayoutProgressBinding. It
 * then builds the instance, or throws naming the first required view it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;

public final class FragmentSyncOfToHonorBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView btnAgree;

    @NonNull
    public final TextView btnAgreeShadow;

    @NonNull
    public final TextView btnExit;

    @NonNull
    public final CheckedTextView ctvSync;

    @NonNull
    public final TextView honorInfo;
    @NonNull
    public final TextView honorTitle;
    @NonNull
    public final RelativeLayout container;
    /**
     * The same object as root: bind casts the root view itself instead of looking up a child.
     */
    @NonNull
    public final FrameLayout llSubmit;
    /**
     * A binding for an included layout, built from the view with id ly_progress.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;

    public FragmentSyncOfToHonorBinding (@NonNull RelativeLayout rootView,
                                          @NonNull TextView btnAgree,
                                          @NonNull TextView btnAgreeShadow,
                                          @NonNull TextView btnExit,
                                          @NonNull CheckedTextView ctvSync,
                                          @NonNull TextView honorInfo,
                                          @NonNull TextView honorTitle,
                                          @NonNull RelativeLayout container,
                                          @NonNull FrameLayout llSubmit,
                                          @NonNull LayoutProgressBinding progressLayout) {
        this.root = rootView;
        this.btnAgree = btnAgree;
        this.btnAgreeShadow = btnAgreeShadow;
        this.btnExit = btnExit;
        this.ctvSync = ctvSync;
        this.honorInfo = honorInfo;
        this.honorTitle = honorTitle;
        this.container = container;
        this.llSubmit = llSubmit;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentSyncOfToHonorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is never attached to anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSyncOfToHonorBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters, then adds the
        // root by hand when asked. When attachToParent is true, parent must not be null, or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_sync_of_to_honor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSyncOfToHonorBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id being checked, so breaking out of the labeled block leaves it on
        // the first missing view. The order of lookups decides which id is reported when several
        // are missing.
        missingId: {
            id = R.id.btn_agree;
            TextView btnAgree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }

            id = R.id.btn_agree_shadow;
            TextView btnAgreeShadow = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnAgreeShadow == null) {
                break missingId;
            }

            id = R.id.btn_exit;
            TextView btnExit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.ctv_sync;
            CheckedTextView ctvSync = (CheckedTextView) ViewBindings.findChildViewById(rootView, id);
            if (ctvSync == null) {
                break missingId;
            }

            id = R.id.honor_info;
            TextView honorInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (honorInfo == null) {
                break missingId;
            }

            id = R.id.honor_title;
            TextView honorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (honorTitle == null) {
                break missingId;
            }

            // No lookup here: the root is cast directly, so this step can never fail.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.ll_submit;
            FrameLayout llSubmit = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSubmit == null) {
                break missingId;
            }

            id = R.id.ly_progress;
            View lyProgress = ViewBindings.findChildViewById(rootView, id);
            if (lyProgress == null) {
                break missingId;
            }
            // Only the presence of the included view is checked here; its own children are
            // resolved inside LayoutProgressBinding.bind.
            LayoutProgressBinding progressLayout = LayoutProgressBinding.bind(lyProgress);

            return new FragmentSyncOfToHonorBinding((RelativeLayout) rootView, btnAgree, btnAgreeShadow,
                    btnExit, ctvSync, honorInfo, honorTitle, container, llSubmit, progressLayout);
        }
        // Turns the numeric id into its resource name, so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
