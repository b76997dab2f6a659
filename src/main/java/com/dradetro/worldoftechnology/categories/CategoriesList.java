/*
 * Holds one category's id and display heading as strings, both set once in the constructor. The
 * heading arrives from CategoryListFragment already cut to at most 33 characters.
 */
package com.dradetro.worldoftechnology.categories;

public class CategoriesList {
    private String cat_id;
    private String cat_head;

    public CategoriesList(String cat_id, String cat_head) {
        this.cat_id = cat_id;
        this.cat_head = cat_head;
    }

    public String getCatId() {
        return cat_id;
    }

    public String getCatHead() {
        return cat_head;
    }

}
