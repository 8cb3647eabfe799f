/*
 * Adds a search box to the single-choice page. initData2 attaches a text watcher after the base
 * setup, and every edit calls search. By default search passes the text as a keyword to a
 * searching adapter, whose setKeyword rebuilds the rows.
 */
package com.dorbebex.club.module.forum.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dorbebex.club.R;

import unnamed.NonNull;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;

/**
 * A single-choice page with a search box above the list: each change of the box's text goes to
 * search, and the list loads more at its end through onLoadMore.
 */
public abstract class BaseSingleSelectorWithSearchActivity<T> extends BaseSingleSelectorActivity<T>
        implements OnRefreshLoadMoreListener {

    /** Filters the loaded rows by the query; a page that searches its server overrides it. */
    public void search(CharSequence query) {
        // Adapters that do not extend BaseSelectorWithSearchAdapter ignore the query.
        if (getAdapter() instanceof BaseSelectorWithSearchAdapter) {
            ((BaseSelectorWithSearchAdapter<?>) getAdapter()).setKeyword(String.valueOf(query));
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must also carry the base page's ids, plus search_input and tv_no_result.
        return R.layout.activity_single_selector_with_search;
    }

    public EditText getSearchInput() {
        return findViewCached(R.id.search_input);
    }

    /** Shown by a page when its search matches nothing. */
    public View getNoResultView() {
        return findViewCached(R.id.tv_no_result);
    }

    @Override
    public void initData2() {
        // super runs first so the adapter exists before the watcher can call search.
        super.initData2();
        EditText input = getSearchInput();
        if (input != null) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs on every change, including text set from code, and each call rebuilds
                    // the rows.
                    search(s);
                }
            });
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    /**
     * Rows filtered by the search box's keyword; setting the keyword rebuilds them.
     */
    public abstract class BaseSelectorWithSearchAdapter<D> extends BaseSelectorAdapter<D> {
        public String keyword;

        public void setKeyword(String keyword) {
            // Rebuilds even when the keyword has not changed.
            this.keyword = keyword;
            updateData();
        }
    }
}
