/*
 * Holds the URL strings the app requests. The instance URLs are built by appending file names to
 * two fixed prefix fields and are read through getters. The public static strings cover download,
 * subscription and number lookup, are read directly, and can be reassigned at runtime because none
 * of them is final.
 */
package com.garlelio.gaanbox.Model;

public class ApiURL {

    /**
     * This must stay declared above the fields that concatenate it. Instance initializers run top
     * to bottom, so declaring it later would leave it null at that point, and every derived URL
     * would start with the text "null".
     */
    private String api_header="http://203.0.113.10/gaanbox/api/";
    private String link_header="http://203.0.113.10/gaanbox/img/";

    public String getSingerSong() {
        return SingerSong;
    }

    public String getSongs() {
        return Songs;
    }

    public String getAlbumSong() {
        return AlbumSong;
    }

    private String Category = api_header+"categories.json";
    private String Hitsong = api_header+"HitSongs.json";
    private String PromotedSong = api_header+"PromotedSongs.json";
    private String Album = api_header+"albums.json";
    /**
     * Ends in "?id=" so callers append an id; for example, id 12 gives songs.json?id=12. AlbumSong
     * and SingerSong are the only prefix-built fields shaped this way.
     */
    private String AlbumSong = api_header+"songs.json?id=";
    private String Singer = api_header+"singers.json";
    private String SingerSong = api_header+"songs/singers_song.json?id=";
    private String Songs = api_header+"songs.json";

    /**
     * Download Link
     */
    public static String link_head = "http://media-content.example";
    public static String link_videoContent = "http://media-content.example/user/DSS/videoContent.php";
    public static String getSubscriptionHead = "http://203.0.113.20:8088/gaan/subscriber.php?msisdn=";
    public static String getMobileNumber = "http://service-api.example/usermobileno.php";
    public static String SubscriptionSubs = "http://service-api.example/garlelio_airtel_api/subscription.php?keyword=GAANBOX&requestType=subs&msisdn=";
    public static String SubscriptionUnsubs = "http://service-api.example/garlelio_airtel_api/subscription.php?keyword=GAANBOX&requestType=unsubs&msisdn=";
    public static String SubscriptionCheck = "http://service-api.example/garlelio_airtel_api/subscription.php?keyword=GAANBOX&requestType=checkST&msisdn=";
    public static String SubscriptionRobi = "http://service-api.example/club/gaanbox2tire.php";
    public static String UnsubscriptionRobi = "http://service-api.example/api/robi_unsubscribe.php?productId=YOUR_PRODUCT_ID&msisdn=";
    /**
     * These three hold only a query fragment that starts with "&", so they must be appended to a
     * URL that already has a "?" query part.
     */
    public static String getSubscription = "&requestType=subs";
    public static String getUnsubcription = "&requestType=unsubs";
    public static String getCheckSubscription = "&requestType=checkST";

    public String getCategory() {
        return Category;
    }

    public String getHitsong() {
        return Hitsong;
    }

    public String getPromotedSong() {
        return PromotedSong;
    }

    public String getAlbum() {
        return Album;
    }

    public String getSinger() {
        return Singer;
    }

    public String getLink_header() {
        return link_header;
    }

}
