/*
 * Lets a plate screen's lists pull their data from the screen and push user actions back to it, on
 * top of the post actions of PostCallback. Every method has a default of null, zero, false or no
 * action, so a screen implements only what it shows. Holder sits between the lists and the screen:
 * it forwards every call to its current source and answers with the same defaults once the source
 * is set to null.
 */
package unnamed;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.bean.forum.PlateDetailsInfo;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.bean.forum.TopicTypeInfo;

import java.util.List;

/**
 * What the lists of a plate's screen read from the screen (the plate, its sub-plates, topic types,
 * top image and posts) and the actions they hand back to it. A screen answers those it has; the
 * rest keep these defaults.
 */
public interface PlateDataSource extends PostCallback<BlogItemInfo> {
    /**
     * Null means no list at all, so callers relying on these defaults have to handle null, not
     * only an empty list.
     */
    default List<BlogItemInfo> getBlogList() {
        return null;
    }

    /**
     * Zero stands for no plate; the int getters below likewise default to the first index, 0.
     */
    default long getPlateId() {
        return 0;
    }

    default List<PlateItemInfo> getPlates() {
        return null;
    }

    default int getSelectedIndex() {
        return 0;
    }

    default int getSelectedTopicTypeIndex() {
        return 0;
    }

    default List<PlateItemInfo> getSubPlates() {
        return null;
    }

    default int getTabType() {
        return 0;
    }

    default PlateDetailsInfo.TopImage getTopImage() {
        return null;
    }

    default int getTopicTypePosition() {
        return 0;
    }

    default List<TopicTypeInfo> getTopicTypes() {
        return null;
    }

    default boolean hasTopImage() {
        return false;
    }

    default boolean isNotPublic() {
        return false;
    }

    /**
     * Falls back on isNotPublic, so a screen that overrides only isNotPublic answers both
     * questions.
     */
    default boolean isNotPublicPlate() {
        return isNotPublic();
    }

    default boolean isPlatesExpanded() {
        return false;
    }

    default boolean isSubPlateExpanded() {
        return false;
    }

    /**
     * The action methods do nothing by default, so a list can call them without knowing whether
     * the screen handles them.
     */
    default void onApplyJoinGroup(PlateDetailsInfo plate) {
    }

    default void onFollowClick(PlateDetailsInfo plate) {
    }

    default void onJoinClick(PlateDetailsInfo plate) {
    }

    default void onJoinGroup(PlateDetailsInfo plate) {
    }

    default void onPlateClick(PlateItemInfo plate) {
    }

    default void onRecommendClick(BlogItemInfo.recommendBean recommend) {
    }

    default void onShowAllToggled(boolean showAll) {
    }

    default void onShowMoreToggled(boolean showMore) {
    }

    default void onTabTypeSelected(int tabType) {
    }

    default void onTopicTypeSelected(TopicTypeInfo topicType) {
    }

    default void openSearch(boolean inPlate) {
    }

    default void prepareUpdateData() {
    }

    default void switchTab(int tab) {
    }

    default void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
    }

    /**
     * Hands the lists' calls on to a screen until the screen releases it with setSource(null), so
     * adapters that outlive the screen keep no reference to it.
     */
    class Holder implements PlateDataSource {
        /**
         * The only state: the screen answering now, or null after release. Every method reads it
         * afresh on each call, so a setSource takes effect at the next call.
         */
        private PlateDataSource source;

        public Holder(PlateDataSource source) {
            this.source = source;
        }

        /**
         * Pass null when the screen goes away; the adapters then get defaults, and the holder no
         * longer refers to the screen even while they still hold the holder.
         */
        public void setSource(PlateDataSource source) {
            this.source = source;
        }

        /**
         * Holder overrides every interface method, so the defaults above never answer for a live
         * source. A new interface method needs a forwarding override here too, or the holder will
         * answer with the default instead of asking the screen.
         */
        @Override
        public List<BlogItemInfo> getBlogList() {
            // Each getter returns the same value as the interface default when no source is set,
            // so lists see the same result as from a screen that lacks the method.
            return source != null ? source.getBlogList() : null;
        }

        @Override
        public long getPlateId() {
            return source != null ? source.getPlateId() : 0;
        }

        @Override
        public List<PlateItemInfo> getPlates() {
            return source != null ? source.getPlates() : null;
        }

        @Override
        public int getSelectedIndex() {
            return source != null ? source.getSelectedIndex() : 0;
        }

        @Override
        public int getSelectedTopicTypeIndex() {
            return source != null ? source.getSelectedTopicTypeIndex() : 0;
        }

        @Override
        public List<PlateItemInfo> getSubPlates() {
            return source != null ? source.getSubPlates() : null;
        }

        @Override
        public int getTabType() {
            return source != null ? source.getTabType() : 0;
        }

        @Override
        public PlateDetailsInfo.TopImage getTopImage() {
            return source != null ? source.getTopImage() : null;
        }

        @Override
        public int getTopicTypePosition() {
            return source != null ? source.getTopicTypePosition() : 0;
        }

        @Override
        public List<TopicTypeInfo> getTopicTypes() {
            return source != null ? source.getTopicTypes() : null;
        }

        @Override
        public boolean hasTopImage() {
            return source != null ? source.hasTopImage() : false;
        }

        @Override
        public boolean isNotPublic() {
            return source != null ? source.isNotPublic() : false;
        }

        @Override
        public boolean isNotPublicPlate() {
            // Asks the source's own isNotPublicPlate rather than this holder's isNotPublic, so a
            // screen that overrides isNotPublicPlate directly is still honored.
            return source != null ? source.isNotPublicPlate() : false;
        }

        @Override
        public boolean isPlatesExpanded() {
            return source != null ? source.isPlatesExpanded() : false;
        }

        @Override
        public boolean isSubPlateExpanded() {
            return source != null ? source.isSubPlateExpanded() : false;
        }

        /**
         * Actions arriving after release are dropped silently instead of reaching a screen that is
         * gone.
         */
        @Override
        public void onApplyJoinGroup(PlateDetailsInfo plate) {
            if (source != null) {
                source.onApplyJoinGroup(plate);
            }
        }

        @Override
        public void onFollowClick(PlateDetailsInfo plate) {
            if (source != null) {
                source.onFollowClick(plate);
            }
        }

        @Override
        public void onJoinClick(PlateDetailsInfo plate) {
            if (source != null) {
                source.onJoinClick(plate);
            }
        }

        @Override
        public void onJoinGroup(PlateDetailsInfo plate) {
            if (source != null) {
                source.onJoinGroup(plate);
            }
        }

        @Override
        public void onPlateClick(PlateItemInfo plate) {
            if (source != null) {
                source.onPlateClick(plate);
            }
        }

        @Override
        public void onRecommendClick(BlogItemInfo.recommendBean recommend) {
            if (source != null) {
                source.onRecommendClick(recommend);
            }
        }

        @Override
        public void onShowAllToggled(boolean showAll) {
            if (source != null) {
                source.onShowAllToggled(showAll);
            }
        }

        @Override
        public void onShowMoreToggled(boolean showMore) {
            if (source != null) {
                source.onShowMoreToggled(showMore);
            }
        }

        @Override
        public void onTabTypeSelected(int tabType) {
            if (source != null) {
                source.onTabTypeSelected(tabType);
            }
        }

        @Override
        public void onTopicTypeSelected(TopicTypeInfo topicType) {
            if (source != null) {
                source.onTopicTypeSelected(topicType);
            }
        }

        @Override
        public void openSearch(boolean inPlate) {
            if (source != null) {
                source.openSearch(inPlate);
            }
        }

        @Override
        public void prepareUpdateData() {
            if (source != null) {
                source.prepareUpdateData();
            }
        }

        @Override
        public void switchTab(int tab) {
            if (source != null) {
                source.switchTab(tab);
            }
        }

        @Override
        public void onTopImageClick(PlateDetailsInfo.TopImage topImage) {
            if (source != null) {
                source.onTopImageClick(topImage);
            }
        }

        /**
         * These five come from PostCallback and are forwarded the same way, so code that only
         * knows PostCallback also goes through the holder.
         */
        @Override
        public void onBlogClick(BlogItemInfo item) {
            if (source != null) {
                source.onBlogClick(item);
            }
        }

        @Override
        public void onAuthorClick(BlogItemInfo item) {
            if (source != null) {
                source.onAuthorClick(item);
            }
        }

        @Override
        public void onShareClick(BlogItemInfo item) {
            if (source != null) {
                source.onShareClick(item);
            }
        }

        @Override
        public void onTopicClick(BlogItemInfo item) {
            if (source != null) {
                source.onTopicClick(item);
            }
        }

        /**
         * Overload of onPlateClick for a post's plate, distinct from the PlateItemInfo version
         * above; a bare null argument would be ambiguous between the two at a call site.
         */
        @Override
        public void onPlateClick(BlogItemInfo item) {
            if (source != null) {
                source.onPlateClick(item);
            }
        }
    }

    /**
     * Adds nothing to Holder; it behaves the same and only gives the holder another type name.
     */
    class PlateDataSourceHolder extends Holder {
        public PlateDataSourceHolder(PlateDataSource source) {
            super(source);
        }
    }
}
