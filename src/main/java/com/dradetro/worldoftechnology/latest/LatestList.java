package com.dradetro.worldoftechnology.latest;

/**
 * One post of the blog's WordPress posts list, as Gson reads it. Title, excerpt and content are
 * HTML, each under "rendered".
 */
public class LatestList {
    private String id;
    private Rendered title;
    private Rendered excerpt;
    private Rendered content;

    public static class Rendered {
        private String rendered;

        public String getRendered() {
            return rendered;
        }
    }

    public String getId() {
        return id;
    }

    public Rendered getTitle() {
        return title;
    }

    public Rendered getExcerpt() {
        return excerpt;
    }

    public Rendered getContent() {
        return content;
    }
}
