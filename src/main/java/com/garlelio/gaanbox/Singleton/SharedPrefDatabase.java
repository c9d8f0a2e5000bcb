/*
 * Persists small pieces of app state as key-value pairs in the app's default SharedPreferences
 * file, with one Store/Retrive method pair per key constant. Each Store writes one value and
 * commits it synchronously before returning. Each Retrive reads the value back, giving null for an
 * absent string key and 0 for the position. Every instance opens the same default file, so values
 * stored through one instance are visible through any other and survive app restarts.
 */
package com.garlelio.gaanbox.Singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefDatabase {
   Context context;
   SharedPreferences sharedPreferences;
   /**
    * Created once in the constructor and reused by every Store method. Because each method commits
    * right after its put, no change is left pending between calls.
    */
   SharedPreferences.Editor editor;
    /**
     * These strings are the keys in the stored file. Renaming one makes values saved under the old
     * key unreachable, although they remain in the file.
     */
    public static final String PREFS_KEY_HITSONG = "AOP_PREFS_HITSONG";
    public static final String PREFS_KEY_SONG = "AOP_PREFS_SONGS";
    public static final String PREFS_KEY_SINGER = "AOP_PREFS_SINGER";
    public static final String PREFS_KEY_CATEGORY = "AOP_PREFS_CATEGORY";
    public static final String PREFS_KEY_POSITION= "AOP_PREFS_POSITION";
    public static final String PREFS_KEY_ALBUM = "AOP_PREFS_ALBUM";
    public static final String PREFS_KEY_ALBUM_CAT_ID = "AOP_PREFS_ALBUM_CAT_ID";
    public static final String PREFS_KEY_COMMON_ID = "AOP_PREFS_COMMON_ID";
    public static final String PREFS_KEY_ALBUM_ID = "AOP_PREFS_ALBUM_ID";
    public static final String PREFS_KEY_SINGER_ID = "AOP_PREFS_SINGER_ID";
    public static final String PREFS_KEY_SINGER_OR_ALBUM_NAME = "AOP_PREFS_SINGER_OR_ALBUM_NAME";
    public static final String PREFS_KEY_SINGER_OR_ALBUM_IMAGE = "AOP_PREFS_SINGER_OR_ALBUM_IMAGE";
    public static final String PREFS_KEY_CHECK_SUBSCRIPTION = "AOP_PREFS_CHECK_SUBSCRIPTION";
    public static final String PREFS_KEY_MAIN_SONG_TYPE = "AOP_PREFS_MAIN_SONG_TYPE";
    public static final String PREFS_KEY_PROMO = "AOP_PREFS_PROMO";
    public static final String PREFS_KEY_PROMO_LINK = "AOP_PREFS_PROMO_LINK";
    public static final String PREFS_KEY_CURRENT_LAYOUT = "AOP_PREFS_CURRENT_LAYOUT";
    public static final String PREFS_KEY_FAV_LIST = "AOP_PREFS_FAV_LIST";
    public static final String PREFS_KEY_FAV_OR_NOT = "AOP_PREFS_FAV_OR_NOT";
    public static final String PREFS_KEY_MOBILE_NO = "AOP_PREFS_MOBILE_NO";
    public static final String PREFS_KEY_CURRENT_LIST = "AOP_PREFS_CURRENT_LIST";
    public static final String PREFS_KEY_VIDEO_URL = "PREFS_KEY_VIDEO_URL";
    public static final String PREFS_KEY_VIDEO_NAME = "PREFS_KEY_VIDEO_NAME";
    /**
     * The context serves only to locate the default preferences file, and the instance keeps a
     * reference to it in the context field.
     */
    public SharedPrefDatabase(Context context) {
        this.context = context;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor=sharedPreferences.edit();
    }
    /**
     * commit blocks the calling thread until the write is done and returns whether it succeeded;
     * every Store method here discards that result. Passing null for a string removes the key, so
     * RetriveSong then returns null again.
     */
    public  void StoreSong(String value){
        editor.putString(PREFS_KEY_SONG,value);
        editor.commit();
    }
    /**
     * Returns null both when nothing was ever stored and after StoreSong(null), so callers must
     * check for null before using the value.
     */
    public String RetriveSong(){
        return sharedPreferences.getString(PREFS_KEY_SONG,null);
    }
    public  void StoreSinger(String value){
        editor.putString(PREFS_KEY_SINGER,value);
        editor.commit();
    }
    public String RetriveSinger(){
        return sharedPreferences.getString(PREFS_KEY_SINGER,null);
    }
    public  void StorePromo(String value){
        editor.putString(PREFS_KEY_PROMO,value);
        editor.commit();
    }
    public String RetrivePromo(){
        return sharedPreferences.getString(PREFS_KEY_PROMO,null);
    }
    public  void StoreHitsong(String value){
        editor.putString(PREFS_KEY_HITSONG,value);
        editor.commit();
    }
    public String RetriveHitsong(){
        return sharedPreferences.getString(PREFS_KEY_HITSONG,null);
    }
    public  void StoreCategory(String value){
        editor.putString(PREFS_KEY_CATEGORY,value);
        editor.commit();
    }
    public String RetriveCategory(){
        return sharedPreferences.getString(PREFS_KEY_CATEGORY,null);
    }
    /**
     * This is the only int entry and is written with putInt. If the same key were ever written as
     * a string, getInt would throw ClassCastException.
     */
    public void StorePosition(int value){
        editor.putInt(PREFS_KEY_POSITION,value);
        editor.commit();
    }
    /**
     * Defaults to 0 when nothing is stored, which cannot be told apart from a stored position of
     * 0, such as the first item of a list.
     */
    public int RetrivePosition(){
        return sharedPreferences.getInt(PREFS_KEY_POSITION,0);
    }
    public  void StoreAlbum(String value){
        editor.putString(PREFS_KEY_ALBUM,value);
        editor.commit();
    }
    public String RetriveAlbum(){
        return sharedPreferences.getString(PREFS_KEY_ALBUM,null);
    }
    public  void StoreAlbumCatID(String value){
        editor.putString(PREFS_KEY_ALBUM_CAT_ID,value);
        editor.commit();
    }
    public String RetriveAlbumCatID(){
        return sharedPreferences.getString(PREFS_KEY_ALBUM_CAT_ID,null);
    }

    public  void StoreCommonID(String value){
        editor.putString(PREFS_KEY_COMMON_ID,value);
        editor.commit();
    }
    public String RetriveCommonID(){
        return sharedPreferences.getString(PREFS_KEY_COMMON_ID,null);
    }

    public  void StoreAlbumID(String value){
        editor.putString(PREFS_KEY_ALBUM_ID,value);
        editor.commit();
    }
    public String RetriveAlbumID(){
        return sharedPreferences.getString(PREFS_KEY_ALBUM_ID,null);
    }

    public  void StoreSingerID(String value){
        editor.putString(PREFS_KEY_SINGER_ID,value);
        editor.commit();
    }
    public String RetriveSingerID(){
        return sharedPreferences.getString(PREFS_KEY_SINGER_ID,null);
    }

    /**
     * Singer and album names share this one key, and images share the next one. Storing an album's
     * name after a singer's replaces it, so readers get whichever was stored last.
     */
    public  void StoreSingerOrAlbumName(String value){
        editor.putString(PREFS_KEY_SINGER_OR_ALBUM_NAME,value);
        editor.commit();
    }
    public String RetriveSingerOrAlbumName(){
        return sharedPreferences.getString(PREFS_KEY_SINGER_OR_ALBUM_NAME,null);
    }

    public  void StoreSingerOrAlbumImage(String value){
        editor.putString(PREFS_KEY_SINGER_OR_ALBUM_IMAGE,value);
        editor.commit();
    }
    public String RetriveSingerOrAlbumImage(){
        return sharedPreferences.getString(PREFS_KEY_SINGER_OR_ALBUM_IMAGE,null);
    }
    /**
     * The subscription state is kept as a string. Any check against it compares text, and reading
     * it returns null until a first store.
     */
    public  void StoreCheckSubscription(String value){
        editor.putString(PREFS_KEY_CHECK_SUBSCRIPTION,value);
        editor.commit();
    }
    public String RetriveCheckSubscription(){
        return sharedPreferences.getString(PREFS_KEY_CHECK_SUBSCRIPTION,null);
    }
    public  void StoreMainSongType(String value){
        editor.putString(PREFS_KEY_MAIN_SONG_TYPE,value);
        editor.commit();
    }
    public String RetriveMainSongType(){
        return sharedPreferences.getString(PREFS_KEY_MAIN_SONG_TYPE,null);
    }
    public  void StorePromoLink(String value){
        editor.putString(PREFS_KEY_PROMO_LINK,value);
        editor.commit();
    }
    public String RetrivePromoLink(){
        return sharedPreferences.getString(PREFS_KEY_PROMO_LINK,null);
    }

    public  void StoreCurrentLayout(String value){
        editor.putString(PREFS_KEY_CURRENT_LAYOUT,value);
        editor.commit();
    }
    public String RetriveCurrentLayout(){
        return sharedPreferences.getString(PREFS_KEY_CURRENT_LAYOUT,null);
    }

    /**
     * The list is kept as one string, so callers must serialize it before storing and parse it
     * after retrieving. A larger list means a larger synchronous write on each call.
     */
    public  void StoreFavList(String value){
        editor.putString(PREFS_KEY_FAV_LIST,value);
        editor.commit();
    }
    public String RetriveFavList(){
        return sharedPreferences.getString(PREFS_KEY_FAV_LIST,null);
    }
    public  void StoreFavOrNot(String value){
        editor.putString(PREFS_KEY_FAV_OR_NOT,value);
        editor.commit();
    }
    public String RetriveFavOrNot(){
        return sharedPreferences.getString(PREFS_KEY_FAV_OR_NOT,null);
    }

    /**
     * Like every entry here, this survives restarts, so the number stays stored until it is
     * overwritten or set to null.
     */
    public  void StoreMobileNo(String value){
        editor.putString(PREFS_KEY_MOBILE_NO,value);
        editor.commit();
    }
    public String RetriveMobileNo(){
        return sharedPreferences.getString(PREFS_KEY_MOBILE_NO,null);
    }

    public  void StoreCurrentList(String value){
        editor.putString(PREFS_KEY_CURRENT_LIST,value);
        editor.commit();
    }
    public String RetriveCurrentList(){
        return sharedPreferences.getString(PREFS_KEY_CURRENT_LIST,null);
    }

    public  void StoreVideoUrl(String value){
        editor.putString(PREFS_KEY_VIDEO_URL,value);
        editor.commit();
    }
    public String RetriveVideoUrl(){
        return sharedPreferences.getString(PREFS_KEY_VIDEO_URL,null);
    }

    /**
     * StoreVideoUrl and StoreVideoName each commit separately. A reader running between the two
     * calls can therefore see a new URL paired with the old name.
     */
    public  void StoreVideoName(String value){
        editor.putString(PREFS_KEY_VIDEO_NAME,value);
        editor.commit();
    }
    public String RetriveVideoName(){
        return sharedPreferences.getString(PREFS_KEY_VIDEO_NAME,null);
    }
}
