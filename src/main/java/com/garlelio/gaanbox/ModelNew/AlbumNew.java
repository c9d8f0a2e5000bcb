/*
 * Album record whose five strings are set once by the constructor and read through getters, plus a
 * shared comparator that sorts albums by name without regard to letter case.
 */
package com.garlelio.gaanbox.ModelNew;

import java.util.Comparator;

public class AlbumNew {
    String id;
    String name;
    String image;
    String category_id;
    String hit_album_status;

    public AlbumNew(String id, String name, String image, String category_id, String hit_album_status) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.category_id = category_id;
        this.hit_album_status = hit_album_status;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getHit_album_status() {
        return hit_album_status;
    }
    public static Comparator<AlbumNew> WordNameComparator = new Comparator<AlbumNew>() {

        // Lowercases both names with the default locale before comparing. For example, "beta" and
        // "Alpha" compare as "beta" against "alpha", so Alpha sorts first. A null name throws
        // NullPointerException.
        public int compare(AlbumNew s1, AlbumNew s2) {
            String Albumname1 = s1.getName().toLowerCase();
            String Albumname2 = s2.getName().toLowerCase();

            //ascending order
            return Albumname1.compareTo(Albumname2);
        }

    };
}
