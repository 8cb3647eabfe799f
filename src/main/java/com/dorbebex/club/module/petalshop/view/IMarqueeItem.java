/*
 * Lets an item expose its marquee message as a CharSequence, so styled text can pass through.
 */
package com.dorbebex.club.module.petalshop.view;

public interface IMarqueeItem {

    CharSequence marqueeMessage();
}
