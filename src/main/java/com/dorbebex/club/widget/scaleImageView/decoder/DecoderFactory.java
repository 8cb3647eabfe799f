/*
 * Generic factory contract: make returns a non-null T and may throw any of the declared reflection
 * exceptions.
 */
package com.dorbebex.club.widget.scaleImageView.decoder;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

public interface DecoderFactory<T> {
    @NonNull
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
