/*
 * Tests ListAdapter, a BaseQuickAdapter, inside a real RecyclerView. Each ListItem's constructor
 * argument comes back as its row's view type, and clicks report the adapter position. An empty
 * view stands in for an empty list, and a header row shifts the positions of the data items.
 * showList gives the list a fixed 480 by 800 size because RecyclerView binds no rows until it is
 * measured and laid out.
 */
package com.dorbebex.club.holder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ListAdapterTest {

    /**
     * Measures with EXACTLY specs and lays out at the same bounds, so rows are bound synchronously
     * and findViewHolderForAdapterPosition can return them.
     */
    private static RecyclerView showList(Activity activity, BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void showsEachItemInItsTypesLayoutAndDeliversClicksByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem<String>(2).setData("text"));
        items.add(new ListItem<String>(3).setData("photo"));
        items.add(new ListItem<String>(7).setData("follow"));
        ListAdapter adapter = new ListAdapter(items);
        // A one-element array lets the anonymous listener record the position, since captured
        // locals must be effectively final. The value -1 means no click yet.
        final int[] clicked = {-1};
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });

        RecyclerView list = showList(activity, adapter);

        // All three rows are bound within the 800-pixel height. Rows 1 and 2 report the types 3
        // and 7 given to their ListItem constructors.
        assertEquals(3, list.getChildCount());
        assertEquals(3, list.findViewHolderForAdapterPosition(1).getItemViewType());
        assertEquals(7, list.findViewHolderForAdapterPosition(2).getItemViewType());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void aHeaderComesFirstAndTheEmptyViewShowsWhileThereAreNoItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListAdapter adapter = new ListAdapter(new ArrayList<>());
        TextView empty = new TextView(activity);
        empty.setText("nothing yet");
        adapter.setEmptyView(empty);
        RecyclerView list = showList(activity, adapter);
        // With no data and an empty view set, the adapter reports one row, the empty view, with
        // type EMPTY_VIEW.
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, list.findViewHolderForAdapterPosition(0).getItemViewType());

        TextView header = new TextView(activity);
        adapter.addHeaderView(header);
        List<ListItem> items = new ArrayList<>();
        items.add(new ListItem<String>(0).setData("normal"));
        // Replacing the data removes the empty row, so the count becomes one header plus one item,
        // 2. Adapter position 1 maps to data index 0, which is why getItem(0) is the "normal"
        // item.
        adapter.setNewData(items);

        assertEquals(2, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.HEADER_VIEW, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals("normal", adapter.getItem(0).getData());
    }
}
