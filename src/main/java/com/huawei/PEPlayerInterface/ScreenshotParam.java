/*
 * Carries the watermark and quality settings for a screenshot as a Parcelable, so they can be
 * passed between Android components in a Parcel. The fields are public and are also exposed
 * through getters and setters. The no-argument constructor keeps the field defaults. writeToParcel
 * and the Parcel constructor must handle the seven fields in the same order, the string first and
 * then six ints, or the values end up in the wrong fields.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenshotParam implements Parcelable
{
    /**
     * watermark position in the right, used by watermark position
     */
    public static final int WATERMARKPOSTION_RIGHT = 0;
    
    /**
     * watermark position in the left, used by watermark position
     */
    public static final int WATERMARKPOSTION_LEFT = 1;
    
    public String watermark;
    
    /**
     * Default is 14, and the setter enforces no range.
     */
    public int watermarkScaleFactor = 14;
    
    /**
     * Meant to hold one of the WATERMARKPOSTION constants, but any int is accepted and parcelled
     * unchanged.
     */
    public int watermarkPosition = WATERMARKPOSTION_RIGHT;
    
    public int watermarkPaddingTop = 5;
    
    public int watermarkPaddingLeft = 2;
    
    public int watermarkPaddingRight = 2;
    
    /**
     * An int flag rather than a boolean, zero by default; its getter and setter use the name
     * ReduceQualityFlag.
     */
    public int needReduceQuality = 0;
    
    public int getReduceQualityFlag()
    {
        return needReduceQuality;
    }
    
    public String getWatermark()
    {
        return watermark;
    }
    
    public int getWatermarkPaddingLeft()
    {
        return watermarkPaddingLeft;
    }
    
    public int getWatermarkPaddingRight()
    {
        return watermarkPaddingRight;
    }
    
    public int getWatermarkPaddingTop()
    {
        return watermarkPaddingTop;
    }
    
    public int getWatermarkPosition()
    {
        return watermarkPosition;
    }
    
    public int getWatermarkScaleFactor()
    {
        return watermarkScaleFactor;
    }
    
    public void setReduceQualityFlag(int needReduceQuality)
    {
        this.needReduceQuality = needReduceQuality;
    }
    
    public void setWatermark(String watermark)
    {
        this.watermark = watermark;
    }
    
    public void setWatermarkPaddingLeft(int watermarkPaddingLeft)
    {
        this.watermarkPaddingLeft = watermarkPaddingLeft;
    }
    
    public void setWatermarkPaddingRight(int watermarkPaddingRight)
    {
        this.watermarkPaddingRight = watermarkPaddingRight;
    }
    
    public void setWatermarkPaddingTop(int watermarkPaddingTop)
    {
        this.watermarkPaddingTop = watermarkPaddingTop;
    }
    
    public void setWatermarkPosition(int watermarkPosition)
    {
        this.watermarkPosition = watermarkPosition;
    }
    
    public void setWatermarkScaleFactor(int watermarkScaleFactor)
    {
        this.watermarkScaleFactor = watermarkScaleFactor;
    }
    
    public int describeContents()
    {
        // Zero means no special objects, such as file descriptors, are flattened into the parcel.
        return 0;
    }
    
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeString accepts null, so an unset watermark comes back as null.
        dest.writeString(watermark);
        dest.writeInt(watermarkScaleFactor);
        dest.writeInt(watermarkPosition);
        dest.writeInt(watermarkPaddingTop);
        dest.writeInt(watermarkPaddingLeft);
        dest.writeInt(watermarkPaddingRight);
        dest.writeInt(needReduceQuality);
    }
    
    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an array of nulls.
     */
    public static final Parcelable.Creator<ScreenshotParam> CREATOR = new Parcelable.Creator<ScreenshotParam>()
    {
        public ScreenshotParam createFromParcel(Parcel in)
        {
            return new ScreenshotParam(in);
        }
        
        public ScreenshotParam[] newArray(int size)
        {
            return new ScreenshotParam[size];
        }
    };
    
    public ScreenshotParam(Parcel in)
    {
        // Reads in exactly the order writeToParcel wrote: watermark, scale factor, position, top,
        // left and right padding, then the quality flag.
        watermark = in.readString();
        watermarkScaleFactor = in.readInt();
        watermarkPosition = in.readInt();
        watermarkPaddingTop = in.readInt();
        watermarkPaddingLeft = in.readInt();
        watermarkPaddingRight = in.readInt();
        needReduceQuality = in.readInt();
    }
    
    /**
     * Keeps the initializer defaults: position right, scale 14, padding top 5, left 2, right 2,
     * quality flag 0 and a null watermark.
     */
    public ScreenshotParam()
    {
    }
}
