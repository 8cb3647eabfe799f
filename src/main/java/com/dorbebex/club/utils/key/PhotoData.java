/*
 * Gives BaseDataSave the photo entry's fixed inputs: tag "photo", tag name "data_photo", a first
 * part decrypted from three Base64 constants, and a flag that rejects an empty result.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;

class PhotoData extends BaseDataSave {
    private static final String TAG = "photo";
    private static final String TAG_NAME = "data_photo";

    //以下都是base64编码
    private static final String PART_ONE_KEY = "RFvtI1PdSQLsBPAJ7z7p7g==\n";
    private static final String PART_ONE_IV = "AcompQCnfXcUW2C9SDV+6w==\n";
    private static final String PART_ONE = "2MFHkjDsi98zXqAldyTtpA==\n";

    public PhotoData(Context context) {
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
