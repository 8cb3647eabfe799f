/*
 * Builds one tab view per pager position for a SmartTabLayout. createTabView looks the position up
 * through getItem, which returns null for a null list or an out-of-range index, and then picks one
 * of three forms. An item implementing TabItem that asks for an image and gives a non-empty URL
 * gets an ImageView that Glide fills. Any other TabItem gets a text tab with its own title.
 * Anything else, null included, gets a text tab with the adapter's page title. Both text forms go
 * through createTextTab, which subclasses may override.
 */
package com.dorbebex.club.view.smarttablayout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import unnamed.TagUiCallback;

/**
 * Makes the tabs of a SmartTabLayout from a list of items: an image tab for an item that asks for
 * one and has an image, else a text tab with the item's title (or the page title).
 */
public class TabItemProvider<T> implements SmartTabLayout.TabProvider {
    /**
     * An item that a tab shows.
     */
    public interface TabItem {
        boolean isImageOrTitle();

        int getImageTitleWidth();

        int getImageTitleHeight();

        String getTabTitle();

        String getTabImageUrl();
    }

    protected final Context context;
    protected final List<T> items;
    /**
     * Optional and only read here: when set and its getUIContextTag() is non-null, that context is
     * the one Glide loads images with; otherwise the provider's own context is used.
     */
    protected TagUiCallback uiTag;

    public TabItemProvider(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public T getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        T item = getItem(position);
        if (item instanceof TabItem) {
            TabItem tabItem = (TabItem) item;
            String url = tabItem.getTabImageUrl();
            if (tabItem.isImageOrTitle() && url != null && !url.isEmpty()) {
                ImageView image = new ImageView(context);
                image.setContentDescription(tabItem.getTabTitle());
                float density = context.getResources().getDisplayMetrics().density;
                // Sizes from the item are in dp and are scaled by density, so 40 at density 2.5
                // gives 100 px. A size of 0 or less falls back to wrap_content for the width and
                // match_parent for the height.
                int width = tabItem.getImageTitleWidth() > 0 ? (int) (tabItem.getImageTitleWidth() * density)
                        : LinearLayout.LayoutParams.WRAP_CONTENT;
                int height = tabItem.getImageTitleHeight() > 0 ? (int) (tabItem.getImageTitleHeight() * density)
                        : LinearLayout.LayoutParams.MATCH_PARENT;
                image.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                Context uiContext = uiTag != null && uiTag.getUIContextTag() != null ? uiTag.getUIContextTag() : context;
                Glide.with(uiContext).load(url).into(image);
                return image;
            }
            return createTextTab(tabItem.getTabTitle());
        }
        // Also reached for an out-of-range position, since getItem then returns null and null is
        // never a TabItem.
        return createTextTab(adapter.getPageTitle(position));
    }

    protected TextView createTextTab(CharSequence title) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Twelve dp of side padding, for example 36 px at density 3, keeps each title off its
        // neighbours.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, 0, padding, 0);
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return text;
    }
}
