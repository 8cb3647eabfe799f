/*
 * Abstract view holder for one publish unit; the constructors pass through to
 * AbstractBaseViewHolder. Subclasses expose the item view, the edit and picture containers and the
 * EditText, and implement binding and refresh. The controller calls bind right after creating a
 * holder, inserts getItemView into its container, and for the first unit hides getPictsContainer.
 */
package com.dorbebex.club.module.forum.activity.publish.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.normal.PublishView;

import unnamed.NonNull;

public abstract class AbPublishUnitHolder<U extends BasePublishUnit> extends AbstractBaseViewHolder {

    public AbPublishUnitHolder(@NonNull Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }

    public AbPublishUnitHolder(@NonNull ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public AbPublishUnitHolder(@NonNull Context context, @NonNull View itemView) {
        super(context, itemView);
    }

    public abstract View getItemView();

    public abstract ViewGroup getEditContainer();

    public abstract ViewGroup getPictsContainer();

    public abstract EditText getEditText();

    public abstract void bind(U unit, PublishView publishView);

    public abstract CharSequence cutTextAfterCursor();

    public abstract void update();

    public abstract void updatePics();

}
