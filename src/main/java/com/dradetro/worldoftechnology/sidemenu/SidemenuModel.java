package com.dradetro.worldoftechnology.sidemenu;

/**
 * Immutable text row of the side menu, and of the other plain text lists.
 */
public class SidemenuModel {
    private String title;

    public SidemenuModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
