package com.privaza.teer_app;

/**
 * App-wide values held in static fields.
 */
public class Utils {

    public static String Server_Key = "Key=YOUR_SERVER_KEY";
    public static String BASE_URL_LINK = "";
    public static String BASE_URL = "";

    public static boolean isLogin;
    public static boolean isLogin_From;

}
