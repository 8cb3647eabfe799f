/*
 * Binds the fans_mine_activity_privacymanagentment layout to typed fields: a LinearLayout root,
 * nine child containers and an androidx Toolbar. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks each child up by resource ID in a fixed order and builds the
 * binding only when all ten are found. A missing view ends the search with a NullPointerException
 * naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;

public final class PrivacyManagementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout applicationPermissionList;

  @NonNull
  public final RelativeLayout extendbusinessSetting;

  @NonNull
  public final LinearLayout personalInformationCollectionList;

  @NonNull
  public final LinearLayout personalInformationSharingList;

  @NonNull
  public final LinearLayout privacyConsultation;

  @NonNull
  public final LinearLayout recommendService;

  @NonNull
  public final LinearLayout statementOnGloryClubAndPrivacy;

  @NonNull
  public final LinearLayout statementRecommendServicesClubAndPrivacy;

  @NonNull
  public final LinearLayout thirdPartySdkList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns the given views directly, with no lookup or null check, so bind is the path that
   * ensures every field is present.
   */
  public PrivacyManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout applicationPermissionList,
      @NonNull RelativeLayout extendbusinessSetting,
      @NonNull LinearLayout personalInformationCollectionList,
      @NonNull LinearLayout personalInformationSharingList,
      @NonNull LinearLayout privacyConsultation, @NonNull LinearLayout recommendService,
      @NonNull LinearLayout statementOnGloryClubAndPrivacy,
      @NonNull LinearLayout statementRecommendServicesClubAndPrivacy,
      @NonNull LinearLayout thirdPartySdkList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.applicationPermissionList = applicationPermissionList;
    this.extendbusinessSetting = extendbusinessSetting;
    this.personalInformationCollectionList = personalInformationCollectionList;
    this.personalInformationSharingList = personalInformationSharingList;
    this.privacyConsultation = privacyConsultation;
    this.recommendService = recommendService;
    this.statementOnGloryClubAndPrivacy = statementOnGloryClubAndPrivacy;
    this.statementRecommendServicesClubAndPrivacy = statementRecommendServicesClubAndPrivacy;
    this.thirdPartySdkList = thirdPartySdkList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's own root, which bind needs. Because
    // attaching is done afterwards by hand, attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fans_mine_activity_privacymanagentment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyManagementBinding bind(@NonNull View rootView) {
    // Records the ID of the current lookup so the message after the block names the one that
    // failed.
    int id;
    missingId: {
      // Lookups stop at the first null, so when several views are absent only the earliest in this
      // order is reported.
      id = R.id.application_permission_list;
      LinearLayout applicationPermissionList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (applicationPermissionList == null) {
        break missingId;
      }

      id = R.id.extendbusiness_setting;
      // The only child bound as a RelativeLayout. A view of another type with this ID throws
      // ClassCastException instead of the missing-view error.
      RelativeLayout extendbusinessSetting = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (extendbusinessSetting == null) {
        break missingId;
      }

      id = R.id.personal_information_collection_list;
      LinearLayout personalInformationCollectionList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalInformationCollectionList == null) {
        break missingId;
      }

      id = R.id.personal_information_sharing_list;
      LinearLayout personalInformationSharingList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalInformationSharingList == null) {
        break missingId;
      }

      id = R.id.privacy_consultation;
      LinearLayout privacyConsultation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (privacyConsultation == null) {
        break missingId;
      }

      id = R.id.recommend_service;
      LinearLayout recommendService = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendService == null) {
        break missingId;
      }

      id = R.id.statement_on_glory_club_and_privacy;
      LinearLayout statementOnGloryClubAndPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statementOnGloryClubAndPrivacy == null) {
        break missingId;
      }

      id = R.id.statement_recommend_services_club_and_privacy;
      LinearLayout statementRecommendServicesClubAndPrivacy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statementRecommendServicesClubAndPrivacy == null) {
        break missingId;
      }

      id = R.id.third_party_sdk_list;
      LinearLayout thirdPartySdkList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdPartySdkList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast requires the androidx.appcompat Toolbar or a subclass. A platform Toolbar with
      // this ID would fail with ClassCastException.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root must itself be a LinearLayout for this
      // cast.
      return new PrivacyManagementBinding((LinearLayout) rootView, applicationPermissionList,
          extendbusinessSetting, personalInformationCollectionList, personalInformationSharingList,
          privacyConsultation, recommendService, statementOnGloryClubAndPrivacy,
          statementRecommendServicesClubAndPrivacy, thirdPartySdkList, toolbar);
    }
    // Resolves the numeric ID to its resource name for the message, for instance a name ending in
    // toolbar when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
