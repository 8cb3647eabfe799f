/*
 * Names the ActionOfWebListener callbacks for the web detail screen without adding any methods.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

public interface OnBlogDetailWebListener<T> extends ActionOfWebListener<T> {

}
