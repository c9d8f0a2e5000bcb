/*
 * Holds one singer's id, name and image, and offers a comparator that orders singers by name
 * without regard to case.
 */
package com.garlelio.gaanbox.ModelNew;

import java.util.Comparator;

public class SingerNew {
    String id;
    String name;
    String image;

    public SingerNew(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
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
    /**
     * Both names are lower-cased before String.compareTo, so "bappi" sorts before "Imon"; a plain
     * comparison would put "Imon" first. A null name throws NullPointerException.
     */
    public static Comparator<SingerNew> WordNameComparator = new Comparator<SingerNew>() {

        public int compare(SingerNew s1, SingerNew s2) {
            String Singername1 = s1.getName().toLowerCase();
            String Singername2 = s2.getName().toLowerCase();

            //ascending order
            return Singername1.compareTo(Singername2);
        }

    };
}
