package com.dormelio.bitcoin;

public class Constant {

    /**
     * Base server address shared by the app.
     */
    static public String baseurl="http://server.example/btc/";


    /**
     * App-private paths; they depend on the package name com.dormelio.bitcoin.
     */
    public static final String dbpath = "/data/data/com.dormelio.bitcoin";
    public static final String sharepath = "/data/data/com.dormelio.bitcoin/shared_prefs/setting.xml";

}
