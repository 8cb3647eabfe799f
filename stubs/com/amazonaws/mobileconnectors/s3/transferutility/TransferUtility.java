// Stand-in for the AWS S3 transfer utility (not served): the code only holds and hands on the instance; the upload itself goes through the app's uploader to the server's stand-in.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferUtility {
}
