/*
 * Holds one category's id, name and image, set once in the constructor and only read back through
 * getters.
 */
package com.garlelio.gaanbox.ModelNew;

public class CategoryNew {
    String id;
    String name;
    String image;

    public CategoryNew(String id, String name, String image) {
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
}
