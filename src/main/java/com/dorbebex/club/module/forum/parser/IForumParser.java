package com.dorbebex.club.module.forum.parser;

/**
 * The interface Forum parser.
 *
 * @param <T> the type parameter
 */
public interface IForumParser<T extends IForumElement>
        extends IForumElementsTurner<T>, IForumElementsGrouper<T> {
}
