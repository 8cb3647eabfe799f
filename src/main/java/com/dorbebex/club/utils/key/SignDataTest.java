/*
 * Gives BaseDataSave the inputs for a separate "sign_test" entry with tag name "data_sign_test", a
 * first part decrypted from its own three Base64 constants, and a flag that rejects an empty
 * result.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;

public class SignDataTest extends BaseDataSave {
    private static final String TAG = "sign_test";
    private static final String TAG_NAME = "data_sign_test";

    //以下都是base64编码
    private static final String PART_ONE_KEY = "F/0gKferQPjh7d2KhA2h6g==\n";
    private static final String PART_ONE_IV = "2TNwRptqzOma2MQvILBdSw==\n";
    private static final String PART_ONE = "OEMLWlZooUFl+MFeuokXdg==\n";

    public SignDataTest(Context context) {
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
