/*
 * Base forum parser that hands string-to-element conversion to an injected IForumElementsTurner.
 * It builds grouped output by parsing first and then passing the flat element list to the
 * list-taking getElementGroups overload.
 */
package com.dorbebex.club.module.forum.parser;

import java.util.List;

import unnamed.NonNull;

public abstract class AbForumParser implements IForumParser<ForumBaseElement> {

    private final IForumElementsTurner mStepParser;

    public AbForumParser(@NonNull IForumElementsTurner iForumElementsTurner) {
        this.mStepParser = iForumElementsTurner;
    }

    @Override
    public List<List<ForumBaseElement>> getElementGroups(String tempContent) {
        List<ForumBaseElement> elements = parserToElements(tempContent);
        return getElementGroups(elements);
    }

    @Override
    public List<ForumBaseElement> parserToElements(String tempContent) {
        return mStepParser.parserToElements(tempContent);
    }
}
