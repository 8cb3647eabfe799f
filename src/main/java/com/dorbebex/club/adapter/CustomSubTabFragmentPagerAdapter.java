/*
 * Feeds a ViewPager from a list of PageItem entries, each holding a ready-made Fragment and its
 * tab title. Page count, fragment and title are read straight from the list by position. Because
 * this is a FragmentStatePagerAdapter, a page that is destroyed and then shown again calls getItem
 * again, and getItem returns the same stored instance.
 */
package com.dorbebex.club.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 容许自由设置tab title的ViewPager adapter
 */
public class CustomSubTabFragmentPagerAdapter extends FragmentStatePagerAdapter {

  /**
   * Kept as passed, not copied, so getCount and the lookups read the caller's list as it is now.
   */
  public List<PageItem> items;

  public CustomSubTabFragmentPagerAdapter(FragmentManager fm, List<PageItem> items) {
    super(fm);
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Fragment getItem(int position) {
    return PageItem.getFragment(items.get(position));
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return PageItem.getTitle(items.get(position));
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    return super.instantiateItem(container, position);
  }

  public static final class PageItem {

    public Fragment fragment;
    /**
     * Each constructor sets only one of args or containerId, so the other stays null or 0.
     */
    public Bundle args;
    public String title;
    public int containerId;

    public PageItem(Fragment fragment, Bundle args, String title) {
      this.fragment = fragment;
      this.args = args;
      this.title = title;
    }

    public PageItem(Fragment fragment, int containerId, String title) {
      this.fragment = fragment;
      this.containerId = containerId;
      this.title = title;
    }

    public static Fragment getFragment(PageItem item) {
      return item.fragment;
    }

    public static String getTitle(PageItem item) {
      return item.title;
    }

    /**
     * Replaces the fragment that getItem returns for this entry the next time the page is created.
     */
    public void setFragment(Fragment fragment) {
      this.fragment = fragment;
    }
  }
}
