/*
 * Holds one promotion banner's id, name, image and audio file, set in the constructor; only the
 * name and image are read back.
 */
package com.garlelio.gaanbox.ModelNew;

public class PromoNew {
    String id;
    String banner_name;
    String image;
    String audio_file;

    public PromoNew(String id, String banner_name, String image, String audio_file) {
        this.id = id;
        this.banner_name = banner_name;
        this.image = image;
        this.audio_file = audio_file;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public String getImage() {
        return image;
    }
}
