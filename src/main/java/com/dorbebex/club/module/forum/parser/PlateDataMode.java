package com.dorbebex.club.module.forum.parser;

import com.dorbebex.club.bean.forum.PlateDetailsInfo;

/**
 * The type Plate data mode.
 */
public class PlateDataMode {

    /**
     * The constant PLATE_TYPE_STICKY.
     */
    public static final String PLATE_TYPE_STICKY = "stick";
    /**
     * The constant PLATE_TYPE_REPLY.
     */
    public static final String PLATE_TYPE_REPLY = "replies";
    /**
     * The constant PLATE_TYPE_NEW.
     */
    public static final String PLATE_TYPE_NEW = "dateline";
    /**
     * The constant PLATE_TYPE_LAST_POST.
     */
    public static final String PLATE_TYPE_LAST_POST = "lastpost";
    /**
     * The constant PLATE_TYPE_SELECTION.
     */
    public static final String PLATE_TYPE_SELECTION = "stamp";

    /**
     * The Display type.
     */
    public final String displayType;
    /**
     * The Tab type.
     */
    public final int tabType;

    /**
     * Stays null until set, and every count getter then returns 0.
     */
    private PlateDetailsInfo plateDetails;
    private int dataOfTopicId = 0;
    private int subSelectedPosition;

    /**
     * Paging starts at 1, not 0.
     */
    private int mBeginPage = 1;

    /**
     * Instantiates a new Plate data mode.
     *
     * @param displayType the display type
     */
    public PlateDataMode(String displayType) {
        // Each known display type maps to a fixed tab index: stick 4, replies 3, dateline 2,
        // lastpost 1, stamp 0.
        if (PLATE_TYPE_STICKY.equals(displayType)) {
            this.displayType = displayType;
            this.tabType = 4;
        } else if (PLATE_TYPE_REPLY.equals(displayType)) {
            this.displayType = displayType;
            this.tabType = 3;
        } else if (PLATE_TYPE_NEW.equals(displayType)) {
            this.displayType = displayType;
            this.tabType = 2;
        } else if (PLATE_TYPE_LAST_POST.equals(displayType)) {
            this.displayType = displayType;
            this.tabType = 1;
        } else if (PLATE_TYPE_SELECTION.equals(displayType)) {
            this.displayType = displayType;
            this.tabType = 0;
        } else {
            // Null or unknown values fall back to the selection type with tab 0, so displayType is
            // never null.
            this.displayType = PLATE_TYPE_SELECTION;
            this.tabType = 0;
        }
    }

    /**
     * Clear.
     */
    public void clear() {
        // Empties the thread lists held in the details in place rather than dropping the details,
        // so counts read from them may change too.
        if (plateDetails != null && plateDetails.getThreadlist() != null) {
            plateDetails.getThreadlist().clear();
        }

        if (plateDetails != null && plateDetails.getStickythreadlist() != null) {
            plateDetails.getStickythreadlist().clear();
        }
    }

    /**
     * Gets normal count.
     *
     * @return the normal count
     */
    public int getNormalCount() {
        if (plateDetails != null) {
            return plateDetails.getNormalCount();
        }
        return 0;
    }

    /**
     * Gets total count.
     *
     * @return the total count
     */
    public int getTotalCount() {
        if (plateDetails != null) {
            return plateDetails.getTotalCount();
        }
        return 0;
    }

    /**
     * Gets begin page.
     *
     * @return the begin page
     */
    public int getBeginPage() {
        return this.mBeginPage;
    }

    /**
     * Gets data of topic id.
     *
     * @return the data of topic id
     */
    public int getDataOfTopicId() {
        return dataOfTopicId;
    }

    /**
     * Gets plate details.
     *
     * @return the plate details
     */
    public PlateDetailsInfo getPlateDetails() {
        return plateDetails;
    }

    /**
     * Gets sub selected position.
     *
     * @return the sub selected position
     */
    public int getSubSelectedPosition() {
        return subSelectedPosition;
    }

    /**
     * Sets begin page.
     *
     * @param beginPage the begin page
     */
    public void setBeginPage(int beginPage) {
        this.mBeginPage = beginPage;
    }

    /**
     * Sets data of topic id.
     *
     * @param dataOfTopicId the data of topic id
     */
    public void setDataOfTopicId(int dataOfTopicId) {
        this.dataOfTopicId = dataOfTopicId;
    }

    /**
     * Sets plate details.
     *
     * @param plateDetails the plate details
     */
    public void setPlateDetails(PlateDetailsInfo plateDetails) {
        this.plateDetails = plateDetails;
    }

    /**
     * Sets sub selected position.
     *
     * @param subSelectedPosition the sub selected position
     */
    public void setSubSelectedPosition(int subSelectedPosition) {
        this.subSelectedPosition = subSelectedPosition;
    }
}
