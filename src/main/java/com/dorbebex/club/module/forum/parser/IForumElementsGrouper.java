/*
 * Contract for splitting forum elements, given as a list or as raw text, into ordered groups.
 */
package com.dorbebex.club.module.forum.parser;

import java.util.List;

public interface IForumElementsGrouper<T extends IForumElement> {

    /**
     * Group by
     *
     * @param origin
     */
    List<List<T>> getElementGroups(List<T> origin);

    List<List<T>> getElementGroups(String origin);
}
