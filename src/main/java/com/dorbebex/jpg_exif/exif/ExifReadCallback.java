/*
 * Callback that receives each IFD entry once it has been parsed into an IfdItem.
 */
package com.dorbebex.jpg_exif.exif;

/**
 * IFD条目读取回调
 */
public interface ExifReadCallback {

    void onIfdItemReaded(IfdItem item);
}
