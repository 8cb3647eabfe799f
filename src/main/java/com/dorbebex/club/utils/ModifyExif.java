package com.dorbebex.club.utils;

import android.media.ExifInterface;
import android.util.Log;

import java.io.IOException;

public class ModifyExif {
	 /**
	  * Shared static field: each call replaces it, so concurrent callers can overwrite each
	  * other's instance.
	  */
	 private static ExifInterface exif = null;
	 
	// 设置经纬度的方法
	 public static void setExif (String path,String lon,String lat){
		 try {
	            // Read the (original) Exif data from the image.
	           exif= new ExifInterface(path);
	        } catch (IOException e) {
	            Log.e("Mine", "cannot read exif", e);
	            // Without a readable image nothing is written.
	            return;
	        }
				// 设置新的Exif属性 (经纬度可被地图等软件识别); a leading "-" from convertToDegree goes to the REF tag.
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,lon.replace("-", ""));
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,lon.startsWith("-") ? "W" : "E");
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,lat.replace("-", ""));
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,lat.startsWith("-") ? "S" : "N");
	            
	        // Write the extended Exif data back to the image.
	        try {
				// Attributes set above exist only in memory until this save.
				exif.saveAttributes();
			} catch (IOException e) {
				Log.e("Mine", "cannot save exif", e);
			}
	    }
	 /**
	  * @param path 图片地址
	  * @return 读取这个图片EXIF下的所有经纬度、时间、相机参数等信息
	  */
	 public static ExifInterface getExif (String path) {

		 
		 try {
			// If reading fails, null is returned.
			exif=new ExifInterface(path);
		} catch (Exception e){
			e.printStackTrace();
			return null;
		}
		 return exif;
	 }
	 
	// 按照Exif的规则，经纬度是按照度数，分，秒来存储的，所以这里要转换
	 public static String convertToDegree(double stringDMS) {
	         // Gives the rationals "degrees/1,minutes/1,seconds*1000/1000" that the GPS tags take,
	         // the form convertToCoordinate parses back, with a leading "-" south or west.
	         long millis = Math.round(Math.abs(stringDMS) * 3600000);
	         return (stringDMS < 0 ? "-" : "") + millis / 3600000 + "/1," + millis / 60000 % 60 + "/1," + millis % 60000 + "/1000";
	 }
	 
	 /**
	     * 将Exif信息中读取的经纬度转换为double类型
	     */
	    public static Double convertToCoordinate(String coord) {
	        if (coord == null) {
	            return null;
	        }
	        // Expects "d/1,m/1,s/1000" rationals, "-" first south or west; e.g. "30/1,15/1,36000/1000"
	        // gives 30 + 15/60 + 36/3600 = 30.26. Fewer than three rationals throws
	        // ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
	        String[] tmpStr = coord.replace("-", "").split("[,/]", 6);
	            double degrees = Double.parseDouble(tmpStr[0]) / Double.parseDouble(tmpStr[1]) + Double.parseDouble(tmpStr[2]) / Double.parseDouble(tmpStr[3]) / 60.0
	                    + Double.parseDouble(tmpStr[4]) / Double.parseDouble(tmpStr[5]) / 3600.0;
	            return coord.startsWith("-") ? -degrees : degrees;
	    }
}
