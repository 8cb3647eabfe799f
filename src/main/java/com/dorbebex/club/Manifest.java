/*
 * Declares string constants naming the app's own custom permissions, for code that must check or
 * require one by name. Each value is the package name, then .permission., then the constant's
 * name.
 */
package com.dorbebex.club;

public final class Manifest {
	/**
	 * The nested permission class makes the names read as Manifest.permission.NAME, in the same
	 * form as the platform's android.Manifest.permission.
	 */
	public static final class permission {
		public static final String ACCESS_ALL_DOWNLOADS = "com.dorbebex.club.permission.ACCESS_ALL_DOWNLOADS";
		public static final String ACCESS_DOWNLOAD_MANAGER = "com.dorbebex.club.permission.ACCESS_DOWNLOAD_MANAGER";
		public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED = "com.dorbebex.club.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
		public static final String DOWNLOAD_WITHOUT_NOTIFICATION = "com.dorbebex.club.permission.DOWNLOAD_WITHOUT_NOTIFICATION";
		public static final String PROCESS_PUSH_MSG = "com.dorbebex.club.permission.PROCESS_PUSH_MSG";
		public static final String PUSH_PROVIDER = "com.dorbebex.club.permission.PUSH_PROVIDER";
		public static final String PUSH_WRITE_PROVIDER = "com.dorbebex.club.permission.PUSH_WRITE_PROVIDER";
		public static final String REGISTER_CLOUD_ACCOUNT = "com.dorbebex.club.permission.REGISTER_CLOUD_ACCOUNT";
		public static final String REGISTER_NET_SAVE = "com.dorbebex.club.permission.REGISTER_NET_SAVE";
		public static final String SEND_DOWNLOAD_COMPLETED_INTENTS = "com.dorbebex.club.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
	}
}
