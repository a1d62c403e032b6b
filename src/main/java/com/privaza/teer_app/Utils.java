/*
 * Static fields shared app-wide: a server key, two base URL strings and two login flags.
 */
package com.privaza.teer_app;

public class Utils {

    public static String Server_Key = "Key=YOUR_SERVER_KEY";
    public static String BASE_URL_LINK = "";
    public static String BASE_URL = "https://127.0.0.1:8443/";

    public static boolean isLogin;
    public static boolean isLogin_From;

}
