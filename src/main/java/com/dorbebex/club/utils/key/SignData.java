/*
 * Gives BaseDataSave the sign entry's fixed inputs: tag "sign", tag name "data_sign", a first part
 * decrypted from three Base64 constants, and a flag that rejects an empty result.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;

public class SignData extends BaseDataSave {
    private static final String TAG = "sign";
    private static final String TAG_NAME = "data_sign";

    //以下都是base64编码
    private static final String PART_ONE_KEY = "tv3FHFH+iyDV8SKbLrO34w==\n";
    private static final String PART_ONE_IV = "msIl72WGfuzbVlTD/D1Yfg==\n";
    private static final String PART_ONE = "/PBpEBFYlmWQdDUWyN5emg==\n";

    public SignData(Context context) {
        super(context);
    }

    @Override
    protected String getPart1() {
        // Key and IV are turned into bytes first, while the ciphertext goes in as its string; each
        // call decrypts again.
        return AlgorithmUtil.decryptData(AlgorithmUtil.getBase64Bytes(PART_ONE_KEY), PART_ONE, AlgorithmUtil.getBase64Bytes(PART_ONE_IV));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected String getTagName() {
        return TAG_NAME;
    }

    @Override
    protected boolean resultCanBeEmpty() {
        return false;
    }
}
