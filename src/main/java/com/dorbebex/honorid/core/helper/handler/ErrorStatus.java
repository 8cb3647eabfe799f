/*
 * Carries an integer error code and an optional reason string between components, and can cross
 * process or component boundaries through Android's Parcel mechanism. The static constants are the
 * codes that callers construct or compare against, such as 48, which the trust circle use case
 * reports. Two string constants, "1" and "0", sit among the int codes. writeToParcel and CREATOR
 * must keep the same field order: the code first, then the reason.
 */
package com.dorbebex.honorid.core.helper.handler;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorStatus implements Parcelable {

    /**
     * 调用异常:参数错误
     */
    public static final int ILLEGAL_ARGUMENT_EXCEPTION = 1002;

    /**
     * Each ERROR_CODE_n constant carries its value in its name, and the sequence has gaps, for
     * example no 36 or 52, so an unlisted number is not defined by this class.
     */
    public static final int ERROR_CODE_5 = 5;

    public static final int ERROR_CODE_6 = 6;

    public static final int ERROR_CODE_12 = 12;

    public static final int ERROR_CODE_13 = 13;

    public static final int ERROR_CODE_15 = 15;

    public static final int ERROR_CODE_17 = 17;

    public static final int ERROR_CODE_19 = 19;

    public static final int ERROR_CODE_20 = 20;

    public static final int ERROR_CODE_21 = 21;

    public static final int ERROR_CODE_22 = 22;

    public static final int ERROR_CODE_23 = 23;

    public static final int ERROR_CODE_24 = 24;

    public static final int ERROR_CODE_25 = 25;

    public static final int ERROR_CODE_26 = 26;

    public static final int ERROR_CODE_27 = 27;

    public static final int ERROR_CODE_28 = 28;

    public static final int ERROR_CODE_29 = 29;

    public static final int ERROR_CODE_30 = 30;

    public static final int ERROR_CODE_31 = 31;

    public static final int ERROR_CODE_32 = 32;

    public static final int ERROR_CODE_33 = 33;

    public static final int ERROR_CODE_34 = 34;

    public static final int ERROR_CODE_35 = 35;

    public static final int ERROR_CODE_37 = 37;

    public static final int ERROR_CODE_38 = 38;

    public static final int ERROR_CODE_39 = 39;

    public static final int ERROR_CODE_40 = 40;

    public static final int ERROR_CODE_41 = 41;

    public static final int ERROR_CODE_42 = 42;

    public static final int ERROR_CODE_43 = 43;

    public static final int ERROR_CODE_44 = 44;

    public static final int ERROR_CODE_45 = 45;

    public static final int ERROR_CODE_46 = 46;

    public static final int ERROR_CODE_47 = 47;

    /**
     * These are string flags rather than error codes, so they can never be compared with the int
     * errorCode.
     */
    public static final String FLAG_ENABLED = "1";

    /**
     * 信任圈未验证
     */
    public static final int ERROR_TRUST_CIRCLE_NOT_VERIFIED = 48;

    public static final String FLAG_DISABLED = "0";

    public static final int ERROR_CODE_49 = 49;

    public static final int ERROR_CODE_50 = 50;

    public static final int ERROR_CODE_51 = 51;

    public static final int ERROR_CODE_53 = 53;

    public static final int ERROR_CODE_54 = 54;

    /**
     * The 300x codes lie outside the 5 to 54 range and are declared in descending order, which has
     * no effect.
     */
    public static final int ERROR_CODE_3004 = 3004;
    public static final int ERROR_CODE_3003 = 3003;
    public static final int ERROR_CODE_3002 = 3002;

    /**
     * Rebuilds an instance by reading the int code and then the reason string, the same order
     * writeToParcel writes them. Changing one side without the other would shift the fields.
     */
    public static final Parcelable.Creator<ErrorStatus> CREATOR = new Parcelable.Creator<ErrorStatus>() {
        public ErrorStatus createFromParcel(Parcel in) {
            ErrorStatus status = new ErrorStatus();
            status.errorCode = in.readInt();
            status.errorReason = in.readString();
            return status;
        }

        public ErrorStatus[] newArray(int size) {
            return new ErrorStatus[size];
        }
    };

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * Free-text explanation that may be null, for example after the no-argument constructor;
     * toString leaves it out.
     */
    public String errorReason;

    /**
     * Leaves errorCode at 0 and errorReason null; CREATOR uses this constructor and then assigns
     * both fields directly.
     */
    public ErrorStatus() {
    }

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
    }

    /**
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public String toString() {
        // Only the code is printed, so new ErrorStatus(48, "trust circle is not verified") prints
        // as "[ErrorCode]:48".
        return "[ErrorCode]:" + errorCode;
    }
}
