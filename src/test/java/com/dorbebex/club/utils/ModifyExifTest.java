/*
 * Writes GPS coordinates into a freshly made JPEG with ModifyExif and reads them back, checking
 * that a southern latitude keeps its S reference and its sign.
 */
package com.dorbebex.club.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ModifyExifTest {
    @Test
    public void aSouthernCoordinateWrittenToAPictureIsReadBack() throws Exception {
        File file = File.createTempFile("exif", ".jpg");
        file.deleteOnExit();
        // An 8x8 black JPEG written with ImageIO gives ExifInterface a real file to edit.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // setExif takes the longitude first and the latitude second, as the getLatLong checks
        // below show.
        ModifyExif.setExif(file.getPath(), ModifyExif.convertToDegree(116.391), ModifyExif.convertToDegree(-39.907));

        ExifInterface exif = ModifyExif.getExif(file.getPath());
        assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        // The stored latitude has no sign because the S reference carries it, while converting a
        // signed degree string back keeps -39.907.
        assertEquals(39.907, ModifyExif.convertToCoordinate(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE)), 1e-6);
        assertEquals(-39.907, ModifyExif.convertToCoordinate(ModifyExif.convertToDegree(-39.907)), 1e-6);
        float[] latLong = new float[2];
        // getLatLong combines value and reference into a negative latitude. The 1e-4 tolerance
        // allows for float rounding.
        assertTrue(exif.getLatLong(latLong));
        assertEquals(-39.907f, latLong[0], 1e-4f);
        assertEquals(116.391f, latLong[1], 1e-4f);
    }
}
