/*
 * Carries no fields of its own; everything comes from MineBaseBean.
 */
package com.dorbebex.club.module.mine.bean;

public class UpgradeToTryBean extends MineBaseBean {
}
