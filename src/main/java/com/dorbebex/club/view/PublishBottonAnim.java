/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.dorbebex.club.view;

public class PublishBottonAnim {
}
