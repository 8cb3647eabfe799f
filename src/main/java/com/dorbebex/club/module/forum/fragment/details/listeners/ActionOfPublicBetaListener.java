package com.dorbebex.club.module.forum.fragment.details.listeners;

/**
 * 基本公测的接口
 */
public interface ActionOfPublicBetaListener {

    /**
     * 请求参与公测
     */
    void onClickToPublicBeta() ;
}
