/*
 * Combines the normal detail listener with snapshot-recommendation actions in one interface.
 */
package com.dorbebex.club.module.forum.fragment.details.listeners;

public interface OnBlogDetailOfNormalSnapListener extends OnBlogDetailOfNormalListener , ActionOfNormalSnapListener{
}
