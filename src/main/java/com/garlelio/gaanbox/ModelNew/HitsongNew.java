/*
 * Holds one hit song's id, name, image and audio file, all set in the constructor; getters return
 * the first three.
 */
package com.garlelio.gaanbox.ModelNew;

public class HitsongNew {
    String id;
    String name;
    String image;
    String audio_file;

    public HitsongNew(String id, String name, String image, String audio_file) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.audio_file = audio_file;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
