package com.dorbebex.club.module.forum.parser;

import java.util.List;

/**
 * The interface Forum elements turner.
 *
 * @param <T> the type parameter
 */
public interface IForumElementsTurner<T extends IForumElement> {

    /**
     * Parser to elements list.
     *
     * @param text the text
     * @return the list
     */
    List<T> parserToElements(String text);
}
