/*
 * Gives BaseDataSave the user entry's fixed inputs: tag "user", tag name "data_user", a first part
 * decrypted from three Base64 constants, and a flag that accepts an empty result.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;

class UserData extends BaseDataSave {
    private static final String TAG = "user";
    private static final String TAG_NAME = "data_user";

    //以下都是base64编码
    private static final String PART_ONE_KEY = "JIzS8VYszb7Ow7H9Mfvzgw==\n";
    private static final String PART_ONE_IV = "za10TvhPA5edvjogMwuUXA==\n";
    private static final String PART_ONE = "iI0r9g/oiwox9g6W6o3P2Q==\n";

    public static String defaults = "qSLZompfU2jkH55PGP9UxSGn";

    public UserData(Context context) {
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
        return true;
    }
}
