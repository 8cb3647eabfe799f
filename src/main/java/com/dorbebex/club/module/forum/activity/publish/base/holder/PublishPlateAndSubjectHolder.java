/*
 * Shows the plate (section) selector and the subject selector rows of the publish screen, with
 * their labels and required markers. bind decides from the callback's publish type and publish
 * info which rows are shown and how they share the width, and then calls justUpdate. justUpdate
 * refreshes whether the plate row is enabled and the texts shown in both rows. Taps on either row
 * are forwarded to the callback to open the matching selector.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.PublishPlateAndSubjectInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;
import com.dorbebex.club.module.forum.activity.publish.base.LinkItem;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;

import unnamed.ClickUtils;
import unnamed.NonNull;
import unnamed.StringUtils;

/**
 * 分区和主题的holder
 */
public class PublishPlateAndSubjectHolder extends AbstractBaseViewHolder {

	private final View mConvertView;
	private View mLayoutPlateSelector;
	private View mLayoutPlateSelectorContainer;
	private TextView mPlateSelector;
	private View mLayoutSubjectSelector;
	private View mLayoutSubjectSelectorContainer;
	private TextView mSubjectSelector;
	private TextView tv_subject_must;
	/**
	 * Set by bind. Click handling and justUpdate do nothing while it is null.
	 */
	private PublishCallback mPublishCallback;

	public PublishPlateAndSubjectHolder(@NonNull ViewGroup parent) {
		super(parent, R.layout.item_publish_plate_and_topics);

		mConvertView = itemView;
		mLayoutPlateSelector = $(R.id.layout_plate_selector);
		mLayoutPlateSelectorContainer = $(R.id.layout_plate_selector_container);
		mPlateSelector = (TextView) $(R.id.plate_selector);

		mLayoutSubjectSelector = $(R.id.layout_subject_selector);
		mLayoutSubjectSelectorContainer = $(R.id.layout_subject_selector_container);
		mSubjectSelector = (TextView) $(R.id.subject_selector);
		tv_subject_must=(TextView)$(R.id.tv_subject_must);

		mLayoutPlateSelector.setOnClickListener(mClick);
		mLayoutSubjectSelector.setOnClickListener(mClick);
	}

	/**
	 * Taps are ignored until a callback has been bound.
	 */
	private final View.OnClickListener mClick = new ClickUtils.SingleClickListener() {
		@Override
		public void onSingleClick(View v) {
			if (v == mLayoutPlateSelector) {
				if (mPublishCallback == null) {
					return;
				}
				mPublishCallback.doOpenPlateSelector();
			} else if (v == mLayoutSubjectSelector) {
				if (mPublishCallback == null) {
					return;
				}
				mPublishCallback.doOpenSubjectSelector();
			}
		}
	};

	/**
	 * A null callback returns early, which leaves the previous visibility and labels in place.
	 */
	public void bind(PublishCallback callback) {
		mPublishCallback = callback;
		if (mPublishCallback == null) {
			return;
		}


		PublishPlateAndSubjectInfo plateAndSubjectInfo = callback.getPublishInfo();
		//是否需要显示课程类型
		boolean isShowSubject = (plateAndSubjectInfo == null) ? false : plateAndSubjectInfo.isRequiredclass();
		// The plate row is hidden only in feedback mode.
		boolean isShowPlate = (callback.getPublishType() != PublishType.Type.MODE_FEEDBACK);
		// The subject row is shown in snapshot mode or whenever a subject is required, but the
		// required marker appears only in the second case.
		boolean isSureShowSubjectSelector = callback.getPublishType() == PublishType.Type.MODE_SNAPSHOT || isShowSubject;/*显示分区主体*/
		mLayoutPlateSelectorContainer.setVisibility(isShowPlate ? View.VISIBLE : View.GONE);
		mLayoutSubjectSelectorContainer.setVisibility(isSureShowSubjectSelector ? View.VISIBLE : View.GONE);
		tv_subject_must.setVisibility(isShowSubject?View.VISIBLE:View.GONE);/*必填标识*/
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLayoutPlateSelectorContainer.getLayoutParams();
		// When both rows are shown, they split the line equally. When only the plate row is shown,
		// it wraps its content. When the plate row is hidden, its layout params are left as they
		// were.
		if (isShowPlate && isSureShowSubjectSelector) {
			params.weight = 1;//等分
			params.width = 0;
		} else if (isShowPlate) {
			params.weight = 0;
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;//自适应
		}
		justUpdate();
	}

	@Override
	public void justUpdate() {
		if (mPublishCallback == null) {
			return;
		}
		final boolean editMode = mPublishCallback.isEditMode();
		mPublishCallback.isSnapActive();
		LinkItem linkItem = mPublishCallback.getLinkItem();
		// A missing link item is treated the same as a deleted one.
		final boolean isLinkItemDelete =linkItem == null ? true : linkItem.isDelete();
		// The plate row is disabled in edit mode, in snapshot mode, or while a link item is
		// attached and not deleted. The subject row's enabled state is not changed here.
		final boolean unClickAble = editMode || (mPublishCallback.getPublishType() == PublishType.Type.MODE_SNAPSHOT)|| !isLinkItemDelete;
		mLayoutPlateSelector.setEnabled(!unClickAble);
		PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = mPublishCallback.getPublishInfo();
		PlateItemInfo plateInfo = null;
		TopicTypeInfo subjectInfo = null;
		if (publishPlateAndSubjectInfo != null) {
			plateInfo = publishPlateAndSubjectInfo.getPlate();
			subjectInfo = publishPlateAndSubjectInfo.getSelectedTypePrepareDefault();
		}

		Context context = getContext();
		String defaultPlateName = context.getResources().getString(R.string.msg_tip_plate_selector);
		String defaultSubjectName = context.getResources().getString(R.string.msg_tip_subject_selector);

		// With no plate, the selector hint is shown. In snapshot mode, an empty plate name is
		// replaced by the snapshot plate name resource. Otherwise the plate's own name is used.
		String showPlateName = plateInfo != null ? ((mPublishCallback !=null && (mPublishCallback.getPublishType() == PublishType.Type.MODE_SNAPSHOT))?
				(StringUtils.isEmpty(plateInfo.getName())?HwFansApplication.getInstance().getResources().getString(R.string.name_plate_snape):plateInfo.getName())
				: plateInfo.getName()):defaultPlateName;
		String showSubjectName = subjectInfo != null ? subjectInfo.getName() : defaultSubjectName;
		// A subject with type id 0 is shown the same as no subject, with the default hint text.
		long subId=subjectInfo == null ? 0 : subjectInfo.getTypeid();


		mPlateSelector.setText(showPlateName);
		mSubjectSelector.setText(subId==0?defaultSubjectName: showSubjectName);

		// The content description for both rows adds a required marker after the shown text.
		mPlateSelector.setContentDescription(showPlateName + ";" + "必填");
		mSubjectSelector.setContentDescription((subId==0?defaultSubjectName: showSubjectName)+ ";" + "必填");
	}
}
