package com.dorbebex.club.utils.exporter;

import android.content.Context;
import android.content.Intent;

import com.dorbebex.club.utils.exporter.export_intent.ExportIntentAgent;

/**
 *  功能描述: [授权页面的处理]<br>
 */
public abstract class BaseExporterOpen {
    //构造方法
    protected  BaseExporterOpen(){

    }
    /**
     * 返回是否满足条件的处理类
     */
    public abstract ExportIntentAgent createExportIntentAgent(Context sourceContext, Intent sourceIntent);
}
