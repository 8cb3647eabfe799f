/*
 * Empty marker interface; WidgetData implements it and gains no members from it.
 */
package com.dorbebex.club.bean;

public interface INoProguard {
}
