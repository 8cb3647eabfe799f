/*
 * Shared constants for thread paging: the page size and the two sort-order codes.
 */
package com.dorbebex.club.bean.forum.blog_location;

public interface ILocation<T extends ILocation> {
    int LENGHT = 20;
    int ORDERBY_NORMAL = 1;
    int ORDERBY_REVERT = 2;
}
