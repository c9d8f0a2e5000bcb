/*
 * Song record that carries its own ids, name and audio file, plus the album's and singer's names
 * and images, all set once by the constructor and read through getters.
 */
package com.garlelio.gaanbox.ModelNew;

public class SongNew {
    String id;
    String album_id;
    String singer_id;
    String name;
    String audio_file;
    String album_image;
    String album_name;
    String singer_image;
    String singer_name;

    /**
     * All nine parameters are Strings, so the compiler cannot catch swapped arguments. Callers
     * must pass them in exactly this order, for example album_id second and singer_id third.
     */
    public SongNew(String id, String album_id, String singer_id, String name, String audio_file, String album_image, String album_name, String singer_image, String singer_name) {
        this.id = id;
        this.album_id = album_id;
        this.singer_id = singer_id;
        this.name = name;
        this.audio_file = audio_file;
        this.album_image = album_image;
        this.album_name = album_name;
        this.singer_image = singer_image;
        this.singer_name = singer_name;
    }

    public String getId() {
        return id;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getSinger_id() {
        return singer_id;
    }

    public String getName() {
        return name;
    }

    public String getAudio_file() {
        return audio_file;
    }

    public String getAlbum_image() {
        return album_image;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getSinger_image() {
        return singer_image;
    }

    public String getSinger_name() {
        return singer_name;
    }
}
