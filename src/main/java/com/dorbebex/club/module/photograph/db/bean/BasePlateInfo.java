/*
 * Holds one plate's id, type, title, icon URLs, parent id, display order and visibility, and
 * carries it across Android Parcels. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order, because a parcel holds no field names. Equality and hashing are
 * keyed on the id, and natural ordering follows the display order, so sorted collections list
 * plates by mOrder. SubPlateInfo and ForumPlateInfo build on these fields to add post counts,
 * topic types and child plates.
 */
package com.dorbebex.club.module.photograph.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePlateInfo
        implements Parcelable, Comparable<BasePlateInfo>{

    /**
     * Rebuilds instances through the private Parcel constructor; newArray only allocates the array
     * and leaves every slot null.
     */
    public static final Parcelable.Creator<BasePlateInfo> CREATOR = new Parcelable.Creator<BasePlateInfo>()
    {
        @Override
        public BasePlateInfo createFromParcel(Parcel source)
        {
            return new BasePlateInfo(source);
        }

        @Override
        public BasePlateInfo[] newArray(int size)
        {
            return new BasePlateInfo[size];
        }
    };

    //板块ID
    private int mId;

    //板块类型
    private String mType;

    //版块名或分区名
    private String mTitle;

    //分区icon
    private String mIconUrl;

    //分区icon,emui5.0
    private String mEMUI5IconUrl;

    //父板块ID
    private int mParentPlateId;

    //排序
    private int mOrder;

    //是否可见
    private boolean isVisible;

    /**
     * Stores every argument as given with no null checks, so any string field may be null, and
     * equals handles that case.
     */
    public BasePlateInfo(int id, String type, String title,
            String iconUrl, String emui5IconUrl, int parentPlateId, int order, boolean isVisible)
    {
        this.mId = id;
        this.mType = type;
        this.mTitle = title;
        this.mIconUrl = iconUrl;
        this.mEMUI5IconUrl = emui5IconUrl;
        this.mParentPlateId = parentPlateId;
        this.mOrder = order;
        this.isVisible = isVisible;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    private BasePlateInfo(Parcel source)
    {
        mId = source.readInt();
        mType = source.readString();
        mTitle = source.readString();
        mIconUrl = source.readString();
        mParentPlateId = source.readInt();
        mOrder = source.readInt();
        mEMUI5IconUrl = source.readString();
        // Visibility travels as a single byte; any nonzero value reads back as true, which matches
        // the 1 or 0 that writeToParcel writes.
        isVisible = source.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getEMUI5IconUrl()
    {
        return mEMUI5IconUrl;
    }

    public String getIconUrl()
    {
        return mIconUrl;
    }

    public int getId()
    {
        return mId;
    }

    public int getOrder()
    {
        return mOrder;
    }

    public int getParentPlateId()
    {
        return mParentPlateId;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getType()
    {
        return mType;
    }

    @Override
    public int hashCode()
    {
        // Returning only the id keeps hashing consistent with equals, since equal objects always
        // share mId. For example, two plates with the same id but different titles land in the
        // same hash bucket but are not equal.
        return mId;
    }

    public boolean isVisiBle()
    {
        return isVisible;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean result = false;
        if (object == null || !(object instanceof BasePlateInfo))
        {
            return result;
        }

        if (this == object)
        {
            return true;
        }

        BasePlateInfo basePlateInfo = (BasePlateInfo)object;
        // Fields are compared one at a time and the first mismatch returns false. mEMUI5IconUrl
        // and isVisible are not compared, so two plates that differ only in those fields are
        // equal.
        if (mId != basePlateInfo.mId)
        {
            return result;
        }

        // Null-aware comparison: two null types match, but a null type and a non-null type do not.
        // The same pattern is used for the title and icon URL below.
        if ((mType != null) ? !mType.equals(basePlateInfo.mType) : basePlateInfo.mType != null)
        {
            return result;
        }

        if ((mTitle != null) ? !mTitle.equals(basePlateInfo.mTitle) : basePlateInfo.mTitle != null)
        {
            return result;
        }

        if ((mIconUrl != null) ? !mIconUrl.equals(basePlateInfo.mIconUrl)
                : basePlateInfo.mIconUrl != null)
        {
            return result;
        }

        if (mParentPlateId != basePlateInfo.mParentPlateId) {
            return result;
        }

        if (mOrder != basePlateInfo.mOrder) {
            return result;
        }

        return true;
    }

    public void setEMUI5IconUrl(String emui5IconUrl)
    {
        this.mEMUI5IconUrl = emui5IconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.mIconUrl = iconUrl;
    }

    public void setId(int id)
    {
        this.mId = id;
    }

    public void setOrder(int order)
    {
        this.mOrder = order;
    }

    public void setParentPlateId(int parentPlateId)
    {
        this.mParentPlateId = parentPlateId;
    }

    public void setTitle(String title)
    {
        this.mTitle = title;
    }

    public void setType(String type)
    {
        this.mType = type;
    }

    public void setVisiBle(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    @Override
    public String toString()
    {
        // Only the id and title appear, for example "BasePlateInfo[id:12,name:Photos]".
        return "BasePlateInfo[id:" + mId + ",name:" + mTitle + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A new field must be written here and read in the Parcel constructor at the same
        // position; otherwise every later field is read from the wrong bytes.
        dest.writeInt(mId);
        dest.writeString(mType);
        dest.writeString(mTitle);
        dest.writeString(mIconUrl);
        dest.writeInt(mParentPlateId);
        dest.writeInt(mOrder);
        dest.writeString(mEMUI5IconUrl);
        dest.writeByte((byte) (isVisible ? 1 : 0));
    }

    @Override
    public int compareTo(BasePlateInfo another) {
        // Returns the difference between the two display orders. For example, order 3 against
        // order 5 gives -2, so this plate sorts first. Equal orders give 0 whatever the ids are,
        // even when equals would return false.
        return this.mOrder - another.mOrder;
    }
}
