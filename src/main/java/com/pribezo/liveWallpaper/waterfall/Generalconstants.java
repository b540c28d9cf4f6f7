package com.pribezo.liveWallpaper.waterfall;

public class Generalconstants {
	//StartApp application id
	public static String startAppId="YOUR_STARTAPP_APP_ID";
	//StartApp developer id
	public static String developerId="YOUR_STARTAPP_DEVELOPER_ID";
	/**
	 * Flipped on every online pager opening; ads load only while true.
	 */
	public static boolean adShown=false;
	public static boolean isShown=false;

}
