/*
 * Lazily holds one BaseDataSave each for the cookie (UserData), photo and sign entries behind
 * static read, check and update calls. init must run first: it prepares AlgorithmUtil and the
 * database copy, stores the context, then gives each entry a failure callback and calls
 * saveWorkKeyFirst(false). Before a context is set the getters return null, so every static
 * accessor needs init or setContext to have run.
 */
package com.dorbebex.club.utils.key;

import android.content.Context;

public class SaveDataUtil {
    /**
     * volatile lets the double-checked lock below publish a fully built instance to other threads.
     */
    private volatile static SaveDataUtil instance;

    public static SaveDataUtil getInstance() {
        if (instance == null) {
            synchronized (SaveDataUtil.class) {
                if (instance == null) {
                    instance = new SaveDataUtil();
                }
            }
        }
        return instance;
    }

    private BaseDataSave mCookieData;
    private BaseDataSave mSignData;
    private BaseDataSave mPhotoData;
    private Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public static void init(Context context) {
        initBaseInfo(context, false);
        //获取数据
        SaveDataUtil.getInstance().setContext(context);
        initData(SaveDataUtil.getInstance().getCookieData(), context);
        initData(SaveDataUtil.getInstance().getPhotoData(), context);
        initData(SaveDataUtil.getInstance().getSignData(), context);
    }

    private static void initBaseInfo(Context context, boolean fromInit) {
        //初始化加密解密类
        AlgorithmUtil.initContext(context);
        //读取数据库
        DataBaseReader.init(context, fromInit);
    }

    private static void initData(BaseDataSave baseDataSave, final Context context) {
        baseDataSave.setICheckFailedCallback(new BaseDataSave.ICheckFailedCallback() {
            @Override
            public void getDataFailedCallback(BaseDataSave dataSave, boolean fromInit) {
                // fromInit true reruns setup with the directory-clearing path, so the database is
                // copied afresh before the map is cleared and the work key is made again with
                // true.
                if (fromInit) {
                    //验签或者解密出现了问题，需要重新初始化数据
                    initBaseInfo(context, true);
                }
                //清空数据
                dataSave.clearDataBaseMap();
                //重新生成workKey并且获取数据
                dataSave.saveWorkKeyFirst(true);
            }
        });
        //保存工作秘钥
        baseDataSave.saveWorkKeyFirst(false);
    }

    private BaseDataSave getCookieData() {
        if (mCookieData == null && mContext != null) {
            mCookieData = new UserData(mContext);
        }
        return mCookieData;
    }

    private BaseDataSave getPhotoData() {
        if (mPhotoData == null && mContext != null) {
            mPhotoData = new PhotoData(mContext);
        }
        return mPhotoData;
    }

    private BaseDataSave getSignData() {
        if (mSignData == null && mContext != null) {
            mSignData = new SignData(mContext);
        }
        return mSignData;
    }

    private void updateData(BaseDataSave baseDataSave, String newData) {
        baseDataSave.update(newData);
    }

    public static boolean hasUserData() {
        // Reads the same cookie entry as hasCookieData, so both always return the same result.
        return SaveDataUtil.getInstance().getCookieData().hasData();
    }

    private static final int MSG_RESULT = 1;

    public static boolean hasCookieData() {
        return SaveDataUtil.getInstance().getCookieData().hasData();
    }

    public static String readSignData() {
        return SaveDataUtil.getInstance().getSignData().getData(true);
    }

    public static String readCookieData() {
        return SaveDataUtil.getInstance().getCookieData().getData(true);
    }

    public static String readPhotoData() {
        return SaveDataUtil.getInstance().getPhotoData().getData(true);
    }

    /**
     * Only the cookie entry has an update path here.
     */
    public static void updateCookieData(String newData) {
        SaveDataUtil.getInstance().updateData(SaveDataUtil.getInstance().getCookieData(), newData);
    }
}
