// Stand-in for the maker's player SDK exception: thrown when a player can't be created for a source.
package com.huawei.wisevideo.util.common;

public class WisePlayerCreateException extends Exception {

    public WisePlayerCreateException(String message) {
        super(message);
    }
}
