/*
 * Resolves numeric Exif and TIFF tag ids into descriptive enum constants, so a raw id read from an
 * image directory can become a name, a value format, an expected count and help text. Each ExifTag
 * constant carries its id as a hex string, which its constructor parses into an int. The static
 * block of the outer class then puts each listed constant into one shared HashMap keyed by that
 * int. findById is a plain lookup in that map, so it only sees constants that went through
 * register. The map is public and mutable, so register can also be called later to add or replace
 * entries.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the id-to-tag table as static state only and has no instance members, so every use goes
 * through the static methods or the map directly.
 */
public class ExifTags
{

	/**
	 * Keyed by the int tagId, not by the hex string or tagName; for example MAKE is stored under
	 * 0x010f = 271. This initializer comes before the static block in source order, so the map
	 * exists before the first register call; with the block placed above it, put would throw a
	 * NullPointerException. HashMap is not synchronized, so writes made after class initialization
	 * need outside coordination if other threads read the map.
	 */
	public static final Map<Integer,ExifTag> tagsById = new HashMap();
	/**
	 * Runs once, when ExifTags is first initialized. The first reference to ExifTag here also
	 * initializes the enum, so every constant and its parsed id exists before it is stored.
	 * Registration order matters only for colliding ids, because a later put replaces an earlier
	 * one. The constants listed here carry distinct ids, so each gets its own entry, including
	 * pairs that share a tagName such as CFAPATTERN_1 (0x828e) and CFAPATTERN_2 (0xa302).
	 */
	static
	{
		register(ExifTag.IMAGEDESCRIPTION);
		register(ExifTag.MAKE);
		register(ExifTag.MODEL);
		register(ExifTag.ORIENTATION);
		register(ExifTag.XRESOLUTION);
		register(ExifTag.YRESOLUTION);
		register(ExifTag.RESOLUTIONUNIT);
		register(ExifTag.SOFTWARE);
		register(ExifTag.DATETIME);
		register(ExifTag.WHITEPOINT);
		register(ExifTag.PRIMARYCHROMATICITIES);
		register(ExifTag.YCBCRCOEFFICIENTS);
		register(ExifTag.YCBCRPOSITIONING);
		register(ExifTag.REFERENCEBLACKWHITE);
		register(ExifTag.COPYRIGHT);
		register(ExifTag.EXIFOFFSET);
		register(ExifTag.EXPOSURETIME);
		register(ExifTag.FNUMBER);
		register(ExifTag.EXPOSUREPROGRAM);
		register(ExifTag.ISOSPEEDRATINGS);
		register(ExifTag.EXIFVERSION);
		register(ExifTag.DATETIMEORIGINAL);
		register(ExifTag.DATETIMEDIGITIZED);
		register(ExifTag.COMPONENTCONFIGURATION);
		register(ExifTag.COMPRESSEDBITSPERPIXEL);
		register(ExifTag.SHUTTERSPEEDVALUE);
		register(ExifTag.APERTUREVALUE);
		register(ExifTag.BRIGHTNESSVALUE);
		register(ExifTag.EXPOSUREBIASVALUE);
		register(ExifTag.MAXAPERTUREVALUE);
		register(ExifTag.SUBJECTDISTANCE);
		register(ExifTag.METERINGMODE);
		register(ExifTag.LIGHTSOURCE);
		register(ExifTag.FLASH);
		register(ExifTag.FOCALLENGTH);
		register(ExifTag.MAKERNOTE);
		register(ExifTag.USERCOMMENT);
		register(ExifTag.FLASHPIXVERSION);
		register(ExifTag.COLORSPACE);
		register(ExifTag.EXIFIMAGEWIDTH);
		register(ExifTag.EXIFIMAGEHEIGHT);
		register(ExifTag.RELATEDSOUNDFILE);
		register(ExifTag.EXIFINTEROPERABILITYOFFSET);
		register(ExifTag.FOCALPLANEXRESOLUTION);
		register(ExifTag.FOCALPLANEYRESOLUTION);
		register(ExifTag.FOCALPLANERESOLUTIONUNIT);
		register(ExifTag.SENSINGMETHOD);
		register(ExifTag.FILESOURCE);
		register(ExifTag.SCENETYPE);
		// Thumbnail-directory tags share the same map as main-image tags, so a lookup by id does
		// not tell which directory an entry came from.
		register(ExifTag.IMAGEWIDTH);
		register(ExifTag.IMAGELENGTH);
		register(ExifTag.BITSPERSAMPLE);
		register(ExifTag.COMPRESSION);
		register(ExifTag.PHOTOMETRICINTERPRETATION);
		register(ExifTag.STRIPOFFSETS);
		register(ExifTag.SAMPLESPERPIXEL);
		register(ExifTag.ROWSPERSTRIP);
		register(ExifTag.STRIPBYTECONUNTS);
		register(ExifTag.PLANARCONFIGURATION);
		register(ExifTag.JPEGIFOFFSET);
		register(ExifTag.JPEGIFBYTECOUNT);
		register(ExifTag.YCBCRSUBSAMPLING);
		// Plain TIFF tags are registered alongside the Exif ones, so findById resolves their ids
		// through the same table.
		register(ExifTag.NEWSUBFILETYPE);
		register(ExifTag.SUBFILETYPE);
		register(ExifTag.TRANSFERFUNCTION);
		register(ExifTag.ARTIST);
		register(ExifTag.PREDICTOR);
		register(ExifTag.TILEWIDTH);
		register(ExifTag.TILELENGTH);
		register(ExifTag.TILEOFFSETS);
		register(ExifTag.TILEBYTECOUNTS);
		register(ExifTag.SUBIFDS);
		register(ExifTag.JPEGTABLES);
		register(ExifTag.CFAREPEATPATTERNDIM);
		register(ExifTag.CFAPATTERN_1);
		register(ExifTag.BATTERYLEVEL);
		register(ExifTag.IPTC_NAA);
		register(ExifTag.INTERCOLORPROFILE);
		register(ExifTag.SPECTRALSENSITIVITY);
		register(ExifTag.GPSINFO);
		register(ExifTag.OECF);
		register(ExifTag.INTERLACE);
		register(ExifTag.TIMEZONEOFFSET);
		register(ExifTag.SELFTIMERMODE);
		register(ExifTag.FLASHENERGY_1);
		register(ExifTag.SPATIALFREQUENCYRESPONSE_1);
		register(ExifTag.NOISE);
		register(ExifTag.IMAGENUMBER);
		register(ExifTag.SECURITYCLASSIFICATION);
		register(ExifTag.IMAGEHISTORY);
		register(ExifTag.SUBJECTLOCATION_1);
		register(ExifTag.EXPOSUREINDEX_1);
		register(ExifTag.TIFF_EPSTANDARDID);
		register(ExifTag.SUBSECTIME);
		register(ExifTag.SUBSECTIMEORIGINAL);
		register(ExifTag.SUBSECTIMEDIGITIZED);
		register(ExifTag.FLASHENERGY_2);
		register(ExifTag.SPATIALFREQUENCYRESPONSE_2);
		register(ExifTag.SUBJECTLOCATION_2);
		register(ExifTag.EXPOSUREINDEX_2);
		register(ExifTag.CFAPATTERN_2);
	}

	/**
	 * Indexes a tag by its parsed numeric id. HashMap.put replaces any tag already stored under
	 * the same id, so registering a second tag with an existing id makes findById return the newer
	 * one. A null argument fails with a NullPointerException when tag.tagId is read.
	 */
	public static void register(ExifTag tag)
	{
		tagsById.put(tag.tagId, tag);
	}

	/**
	 * Returns the registered tag for a raw id read from a directory entry, or null when no tag has
	 * that id, so callers must check the result before using it. For example findById(0x8769)
	 * returns EXIFOFFSET, while 0x0001 returns null because no constant has that id. The int is
	 * autoboxed to an Integer for the map lookup.
	 */
	public static ExifTag findById(int id)
	{
		return tagsById.get(id);
	}

	/**
	 * Static catalog of known tags, where each constant holds an id, a display name, format text,
	 * an expected value count, a help message and a sub-directory flag. The hex code decides
	 * identity; tagName is not unique, as the _1/_2 pairs show.
	 */
	public enum ExifTag
	{	
		/**
		 * Arguments are the hex id without a prefix, the name, the format text, the count in
		 * format units (-1 on entries given no fixed count, such as strings), and a help message
		 * that may be blank.
		 */
		IMAGEDESCRIPTION(				"010e", "ImageDescription",				"ascii string",		-1,"Describes image"),
		/** Shows manufacturer of digicam	*/
		MAKE(							"010f", "Make",							"ascii string",		-1,"Shows manufacturer of digicam"),
		MODEL(							"0110", "Model",						"ascii string",		-1,"Shows model number of digicam"),
		ORIENTATION(					"0112", "Orientation",					"unsigned short",	 1,"The orientation of the camera relative to the scene, when the image was captured. The start point of stored data is, '1' means upper left, '3' lower right, '6' upper right, '8' lower left, '9' undefined."),
		XRESOLUTION(					"011a", "XResolution",					"unsigned rational",	 1,"Display/Print resolution of image. Large number of digicam uses 1/72inch, but it has no mean because personal computer doesn't use this value to display/print out."),
		YRESOLUTION(					"011b", "YResolution",					"unsigned rational",	 1,""),
		RESOLUTIONUNIT(					"0128", "ResolutionUnit",				"unsigned short",	 1,"Unit of XResolution(0x011a)/YResolution(0x011b).\u00a0'1' means no-unit,\u00a0'2' means inch, '3' means centimeter."),
		SOFTWARE(						"0131", "Software",						"ascii string",		-1,"Shows firmware(internal software of digicam) version number."),
		/**
		 * The count of 20 matches the 19-character 'YYYY:MM:DD HH:MM:SS' text plus the terminating
		 * zero byte that the message describes.
		 */
		DATETIME(						"0132", "DateTime",						"ascii string",		20,"Date/Time of image was last modified. Data format is 'YYYY:MM:DD HH:MM:SS'+0x00, total 20bytes. In usual, it has the same value of DateTimeOriginal(0x9003)"),
		WHITEPOINT(						"013e", "WhitePoint",					"unsigned rational",	 2,"Defines chromaticity of white point of the image. If the image uses CIE Standard Illumination D65(known as international standard of 'daylight'), the values are '3127/10000,3290/10000'."),
		PRIMARYCHROMATICITIES(			"013f", "PrimaryChromaticities",		"unsigned rational",	 6,"Defines chromaticity of the primaries of the image. If the image uses CCIR Recommendation 709 primearies, values are '640/1000,330/1000,300/1000,600/1000,150/1000,0/1000'."),
		YCBCRCOEFFICIENTS(				"0211", "YCbCrCoefficients",			"unsigned rational",	 3,"When image format is YCbCr, this value shows a constant to translate it to RGB format. In usual, values are '0.299/0.587/0.114'."),
		YCBCRPOSITIONING(				"0213", "YCbCrPositioning",				"unsigned short",	 1,"When image format is YCbCr and uses 'Subsampling'(cropping of chroma data, all the digicam do that), defines the chroma sample point of subsampling pixel array. '1' means the center of pixel array, '2' means the datum point."),
		REFERENCEBLACKWHITE(			"0214", "ReferenceBlackWhite",			"unsigned rational",	 6,"Shows reference value of black point/white point. In case of YCbCr format, first 2 show black/white of Y, next 2 are Cb, last 2 are Cr. In case of RGB format, first 2 show black/white of R, next 2 are G, last 2 are B."),
		/** Shows copyright information	*/
		COPYRIGHT(						"8298", "Copyright",					"ascii string",		-1,"Shows copyright information"),
		/**
		 * Uses the six-argument constructor with hasSub true, marking its value as an offset to
		 * another directory rather than plain data; GPSINFO is the only other constant set this
		 * way.
		 */
		EXIFOFFSET(						"8769", "ExifOffset",					"unsigned long",		 1,"Offset to Exif Sub IFD",true),
		EXPOSURETIME(					"829a", "ExposureTime",					"unsigned rational",	 1,"Exposure time (reciprocal of shutter speed). Unit is second."),
		FNUMBER(						"829d", "FNumber",						"unsigned rational",	 1,"The actual F-number(F-stop) of lens when the image was taken."),
		EXPOSUREPROGRAM(				"8822", "ExposureProgram",				"unsigned short",	 1,"Exposure program that the camera used when image was taken. '1' means manual control, '2' program normal, '3' aperture priority, '4' shutter priority, '5' program creative (slow program), '6' program action(high-speed program), '7' portrait mode, '8' landscape mode."),
		ISOSPEEDRATINGS(				"8827", "ISOSpeedRatings",				"unsigned short",	 2,"CCD sensitivity equivalent to Ag-Hr film speedrate."),
		EXIFVERSION(					"9000", "ExifVersion",					"undefined",			 4,"Exif version number. Stored as 4bytes of ASCII character (like '0210')"),
		DATETIMEORIGINAL(				"9003", "DateTimeOriginal",				"ascii string",		20,"Date/Time of original image taken. This value should not be modified by user program."),
		DATETIMEDIGITIZED(				"9004", "DateTimeDigitized",			"ascii string",		20,"Date/Time of image digitized. Usually, it contains the same value of DateTimeOriginal(0x9003)."),
		COMPONENTCONFIGURATION(			"9101", "ComponentConfiguration",		"undefined",			-1,"Unknown. It seems value 0x00,0x01,0x02,0x03 always."),
		COMPRESSEDBITSPERPIXEL(			"9102", "CompressedBitsPerPixel",		"unsigned rational",	 1,"The average compression ratio of JPEG."),
		SHUTTERSPEEDVALUE(				"9201", "ShutterSpeedValue",			"signed rational",	 1,"Shutter speed. To convert this value to ordinary 'Shutter Speed'; calculate this value's power of 2, then reciprocal. For example, if value is '4', shutter speed is 1/(2^4)=1/16 second."),
		APERTUREVALUE(					"9202", "ApertureValue",				"unsigned rational",	 1,"The actual aperture value of lens when the image was taken. To convert this value to ordinary F-number(F-stop), calculate this value's power of root 2 (=1.4142). For example, if value is '5', F-number is 1.4142^5 = F5.6."),
		BRIGHTNESSVALUE(				"9203", "BrightnessValue",				"signed rational",	 1,"Brightness of taken subject, unit is EV."),
		EXPOSUREBIASVALUE(				"9204", "ExposureBiasValue",			"signed rational",	 1,"Exposure bias value of taking picture. Unit is EV."),
		MAXAPERTUREVALUE(				"9205", "MaxApertureValue",				"unsigned rational",	 1,"Maximum aperture value of lens. You can convert to F-number by calculating power of root 2 (same process of ApertureValue(0x9202)."),
		SUBJECTDISTANCE(				"9206", "SubjectDistance",				"signed rational",	 1,"Distance to focus point, unit is meter."),
		METERINGMODE(					"9207", "MeteringMode",					"unsigned short",	 1,"Exposure metering method. '1' means average, '2' center weighted average, '3' spot, '4' multi-spot, '5' multi-segment."),
		LIGHTSOURCE(					"9208", "LightSource",					"unsigned short",	 1,"Light source, actually this means white balance setting. '0' means auto, '1' daylight, '2' fluorescent, '3' tungsten, '10' flash."),
		FLASH(							"9209", "Flash",						"unsigned short",	 1,"'1' means flash was used, '0' means not used."),
		FOCALLENGTH(					"920a", "FocalLength",					"unsigned rational",	 1,"Focal length of lens used to take image. Unit is millimeter."),
		MAKERNOTE(						"927c", "MakerNote",					"undefined",			-1,"Maker dependent internal data. Some of maker such as Olympus/Nikon/Sanyo etc. uses IFD format for this area."),
		USERCOMMENT(					"9286", "UserComment",					"undefined",			-1,"Stores user comment."),
		FLASHPIXVERSION(				"a000", "FlashPixVersion",				"undefined",			 4,"Stores FlashPix version. Unknown but 4bytes of ASCII characters '0100' exists."),
		COLORSPACE(						"a001", "ColorSpace",					"unsigned short",	 1,"Unknown, value is '1'."),
		EXIFIMAGEWIDTH(					"a002", "ExifImageWidth",				"unsigned\u00a0short/long",			 1,"Size of main image."),
		EXIFIMAGEHEIGHT(				"a003", "ExifImageHeight",				"unsigned\u00a0short/long",			 1,""),
		RELATEDSOUNDFILE(				"a004", "RelatedSoundFile",				"ascii string",		-1,"If this digicam can record audio data with image, shows name of audio data."),
		EXIFINTEROPERABILITYOFFSET(		"a005", "ExifInteroperabilityOffset",	"unsigned long",		 1,"Extension of 'ExifR98', detail is unknown. This value is offset to IFD format data. Currently there are 2 directory entries, first one is Tag0x0001, value is 'R98', next is Tag0x0002, value is '0100'."),
		FOCALPLANEXRESOLUTION(			"a20e", "FocalPlaneXResolution",		"unsigned rational",	 1,"CCD's pixel density."),
		FOCALPLANEYRESOLUTION(			"a20f", "FocalPlaneYResolution",		"unsigned rational",	 1,""),
		FOCALPLANERESOLUTIONUNIT(		"a210", "FocalPlaneResolutionUnit",		"unsigned short",	 1,"Unit of FocalPlaneXResoluton/FocalPlaneYResolution.\u00a0'1' means no-unit, '2' inch, '3' centimeter."),
		SENSINGMETHOD(					"a217", "SensingMethod",				"unsigned short",	 1,"Shows type of image sensor unit. '2' means 1 chip color area sensor, most of all digicam use this type."),
		FILESOURCE(						"a300", "FileSource",					"undefined",			 1,"Unknown but value is '3'."),
		SCENETYPE(						"a301", "SceneType",					"undefined",			 1,"Unknown but value is '1'."),
		// Thumbnail IFD tag
		IMAGEWIDTH(						"0100", "ImageWidth",					"unsigned\u00a0short/long",		1,"Shows size of thumbnail image."),
		IMAGELENGTH(					"0101", "ImageLength",					"unsigned\u00a0short/long",		1,"Shows size of thumbnail image."),
		BITSPERSAMPLE(					"0102", "BitsPerSample",				"unsigned short",	 3,"When image format is no compression, this value shows the number of bits per component for each pixel. Usually this value is '8,8,8'"),
		COMPRESSION(					"0103", "Compression",					"unsigned short",	 1,"Shows compression method. '1' means no compression, '6' means JPEG compression."),
		PHOTOMETRICINTERPRETATION(		"0106", "PhotometricInterpretation",	"unsigned short",	 1,"Shows the color space of the image data components. '1' means monochrome, '2' means RGB, '6' means YCbCr."),
		STRIPOFFSETS(					"0111", "StripOffsets",					"unsigned\u00a0short/long",		-1,"When image format is no compression, this value shows offset to image data. In some case image data is striped and this value is plural."),
		SAMPLESPERPIXEL(				"0115", "SamplesPerPixel",				"unsigned short",	 1,"When image format is no compression, this value shows the number of components stored for each pixel. At color image, this value is '3'."),
		ROWSPERSTRIP(					"0116", "RowsPerStrip",					"unsigned short/long",		1,"When image format is no compression and image has stored as strip, this value shows how many rows stored to each strip. If image has not striped, this value is the same as ImageLength(0x0101)."),
		STRIPBYTECONUNTS(				"0117", "StripByteConunts",				"unsigned\u00a0short/long",		-1,"When image format is no compression and stored as strip, this value shows how many bytes used for each strip and this value is plural. If image has not stripped, this value is single and means whole data size of image."),
		PLANARCONFIGURATION(			"011c", "PlanarConfiguration",			"unsigned short",	 1,"When image format is no compression YCbCr, this value shows byte aligns of YCbCr data. If value is '1', Y/Cb/Cr value is chunky format, contiguous for each subsampling pixel. If value is '2', Y/Cb/Cr value is separated and stored to Y plane/Cb plane/Cr plane format."),
		JPEGIFOFFSET(					"0201", "JpegIFOffset",					"unsigned long",		 1,"When image format is JPEG, this value show offset to JPEG data stored."),
		JPEGIFBYTECOUNT(				"0202", "JpegIFByteCount",				"unsigned long",		 1,"When image format is JPEG, this value shows data size of JPEG image."),
		YCBCRSUBSAMPLING(				"0212", "YCbCrSubSampling",				"unsigned short",	 2,"When image format is YCbCr and uses subsampling(cropping of chroma data, all the digicam do that), this value shows how many chroma data subsampled. First value shows horizontal, next value shows vertical subsample rate."),
		/**
		 * 0x00fe = 254 is the smallest id in the catalog, and it is placed after larger ones;
		 * neither the enum order nor the map depends on ids being sorted.
		 */
		NEWSUBFILETYPE(					"00fe", "NewSubfileType",				"unsigned long",			 1,""),
		// tags used in TIFF.
		SUBFILETYPE(					"00ff", "SubfileType",					"unsigned short",	 1,""),
		TRANSFERFUNCTION(				"012d", "TransferFunction",				"unsigned short",	 3,""),
		ARTIST(							"013b", "Artist",						"ascii string",		-1,""),
		PREDICTOR(						"013d", "Predictor",					"unsigned short",	 1,""),
		TILEWIDTH(						"0142", "TileWidth",					"unsigned short",	 1,""),
		TILELENGTH(						"0143", "TileLength",					"unsigned short",	 1,""),
		TILEOFFSETS(					"0144", "TileOffsets",					"unsigned long",			-1,""),
		TILEBYTECOUNTS(					"0145", "TileByteCounts",				"unsigned short",	-1,""),
		SUBIFDS(						"014a", "SubIFDs",						"unsigned long",			-1,""),
		JPEGTABLES(						"015b", "JPEGTables",					"undefined",			-1,""),
		CFAREPEATPATTERNDIM(			"828d", "CFARepeatPatternDim",			"unsigned short",	 2,""),
		/**
		 * Described as 'unsigned byte' with no fixed count, while CFAPATTERN_2 under the same name
		 * uses 'undefined' with count 1, so the two entries differ in more than the id.
		 */
		CFAPATTERN_1(					"828e", "CFAPattern",					"unsigned byte",		-1,""),
		BATTERYLEVEL(					"828f", "BatteryLevel",					"unsigned rational",	 1,""),
		IPTC_NAA(						"83bb", "IPTC/NAA",						"unsigned long",			-1,""),
		INTERCOLORPROFILE(				"8773", "InterColorProfile",			"undefined",			-1,""),
		SPECTRALSENSITIVITY(			"8824", "SpectralSensitivity",			"ascii string",		-1,""),
		/**
		 * Flagged through hasSub in the same way as EXIFOFFSET, so code that follows nested
		 * directories treats its value as an offset.
		 */
		GPSINFO(						"8825", "GPSInfo",						"unsigned long",			 1,"",true),
		OECF(							"8828", "OECF",							"undefined",			-1,""),
		INTERLACE(						"8829", "Interlace",					"unsigned short",	 1,""),
		TIMEZONEOFFSET(					"882a", "TimeZoneOffset",				"signed short",		 1,""),
		SELFTIMERMODE(					"882b", "SelfTimerMode",				"unsigned short",	 1,""),
		FLASHENERGY_1(					"920b", "FlashEnergy",					"unsigned rational",	 1,""),
		SPATIALFREQUENCYRESPONSE_1(		"920c", "SpatialFrequencyResponse",		"undefined",			-1,""),
		NOISE(							"920d", "Noise",						"undefined",			-1,""),
		IMAGENUMBER(					"9211", "ImageNumber",					"unsigned long",			 1,""),
		SECURITYCLASSIFICATION(			"9212", "SecurityClassification",		"ascii string",		 1,""),
		IMAGEHISTORY(					"9213", "ImageHistory",					"ascii string",		-1,""),
		SUBJECTLOCATION_1(				"9214", "SubjectLocation",				"unsigned short",	 4,""),
		EXPOSUREINDEX_1(				"9215", "ExposureIndex",				"unsigned rational",	 1,""),
		TIFF_EPSTANDARDID(				"9216", "TIFF/EPStandardID",			"unsigned byte",		 4,""),
		SUBSECTIME(						"9290", "SubSecTime",					"ascii string",		-1,""),
		SUBSECTIMEORIGINAL(				"9291", "SubSecTimeOriginal",			"ascii string",		-1,""),
		SUBSECTIMEDIGITIZED(			"9292", "SubSecTimeDigitized",			"ascii string",		-1,""),
		/**
		 * Same tagName as FLASHENERGY_1 but a different id, 0xa20b instead of 0x920b, so the two
		 * become separate map entries; keying on tagName would merge them.
		 */
		FLASHENERGY_2(					"a20b", "FlashEnergy",					"unsigned rational",	 1,""),
		SPATIALFREQUENCYRESPONSE_2(		"a20c", "SpatialFrequencyResponse",		"unsigned short",	 1,""),
		SUBJECTLOCATION_2(				"a214", "SubjectLocation",				"unsigned short",	 1,""),
		EXPOSUREINDEX_2(				"a215", "ExposureIndex",				"unsigned rational",	 1,""),
		CFAPATTERN_2(					"a302", "CFAPattern",					"undefined",			 1,"");

		/**
		 * Numeric form of the hex code and the key used in tagsById; for example "a20e" parses to
		 * 10*4096 + 2*256 + 14 = 41486.
		 */
		public final int tagId;
		/**
		 * The hex code with "0x" in front, for example "0x8769" for EXIFOFFSET; it is text for
		 * display, and findById uses tagId instead.
		 */
		public final String tagHexValue;
		/**
		 * Not unique across constants, so it cannot serve as a lookup key without losing one of
		 * each same-named pair.
		 */
		public final String tagName;
		/** Describe TIFF tpye (byte, ascii, short, rational, etc...)*/
		public final String format;
		/** signifies the length of the tag in terms of Type units*/
		public final int tagValueLen;
		/**
		 * Human-readable help text that is blank for many entries, so anything displaying it
		 * should handle a blank message.
		 */
		public final String tagMsg;
		/** its value is offset to sub IFD*/
		public final boolean hasSub;

		/**
		 * Shorthand for tags whose value is data rather than a sub-directory offset; it delegates
		 * to the full constructor with hasSub false.
		 */
		ExifTag(String tagHex, String tagName, String Tform, int tagvalLen, String msg)
		{
			this(tagHex, tagName, Tform, tagvalLen, msg, false);
		}

		/**
		 * Enum constructors run once per constant during enum initialization. A malformed hex code
		 * here throws NumberFormatException, which surfaces as an ExceptionInInitializerError and
		 * stops the enum, and ExifTags with it, from loading.
		 */
		ExifTag(String theTagHex, String theTagName, String theFrmt,
				int theTagValueLength, String theTagMsg, boolean theHasSub)
		{
			// The prefix is added only to the display copy, while the parse below uses the raw
			// code; Integer.parseInt with radix 16 rejects the 'x' in a leading "0x".
			tagHexValue = "0x" + theTagHex;
			// numeric tag id parsed from the hex code
			tagId = Integer.parseInt(theTagHex, 16);
			tagName = theTagName;
			format = theFrmt;
			tagMsg = theTagMsg;
			// Stored as given, with no check, so the -1 entries and any count pass through
			// unchanged to callers.
			tagValueLen = theTagValueLength;
			// Set only through the six-argument form, so constants built with five arguments
			// always read false here.
			hasSub = theHasSub;
		}
	}
}
