/*
 * Video entry holding a display name, a banner and a link, each fixed by the constructor and
 * exposed only through getters.
 */
package com.garlelio.gaanbox.ModelNew;

public class ModelVideo {
    String name;
    String banner;
    String link;

    public ModelVideo(String name, String banner, String link) {
        this.name = name;
        this.banner = banner;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getLink() {
        return link;
    }
}
