/*
 * Value holder for one post in a category: its id, its title and content as plain text, and its
 * image address. CategoriesSubListActivity fills it from the server's JSON, and SubCategoryAdapter
 * receives the list.
 */
package com.dradetro.worldoftechnology.categories;

public class CategoriesSubList {
    private String cat_id;
    private String cat_head;
    private String cat_detail;
    private String img_url;

    public CategoriesSubList(String cat_id, String cat_head, String cat_detail, String img_url) {
        this.cat_id = cat_id;
        this.cat_head = cat_head;
        this.cat_detail = cat_detail;
        this.img_url = img_url;
    }

    public String getCatId() {
        return cat_id;
    }

    public String getCatHead() {
        return cat_head;
    }

    public String getCatDetail() {
        return cat_detail;
    }

    public String getImgUrl() {
        return img_url;
    }

}
