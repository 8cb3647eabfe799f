/*
 * Empty class; it declares no members, state or behaviour.
 */
package com.dorbebex.club.module.mine.utils;

public class FansHmsAccountUtils {
}
