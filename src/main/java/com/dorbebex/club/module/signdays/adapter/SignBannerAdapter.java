/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.dorbebex.club.module.signdays.adapter;

public class SignBannerAdapter {
}
