// Stand-in for the blog's servers, which can't be had here: one small HTTP server on 127.0.0.1:80,
// reached under the app's host names through stubs/hosts. It answers each request that the app
// makes, computing the answer from one JSON data file (stubs/blog-data.json by default), and
// serves every .png or .jpg path that the data names from stubs/placeholder.png.
package blogserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlogServer {
    public static final String DEFAULT_DATA = "stubs/blog-data.json";
    private static final String POSTS = "/wp-json/wp/v2/posts";
    private static final String BLOG_APP = "/wp-content/themes/app/post_new.php";
    private static final String CATEGORIES_APP = "/blog/wp-content/themes/blog-theme/app/categories_new.php";
    private static final String WALLPAPER_APP = "/blog/wp-content/themes/theme-blog/app/post_new.php";

    private final JsonObject data;
    private final HttpServer server;

    private BlogServer(String json) throws IOException {
        data = new Gson().fromJson(json, JsonObject.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on the given data, a JSON text. */
    public static BlogServer start(String json) throws IOException {
        return new BlogServer(json);
    }

    /** Starts the server on a data file. */
    public static BlogServer startWithFile(String path) throws IOException {
        return new BlogServer(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] answer;
        String type = "application/json";
        if (path.endsWith(".png") || path.endsWith(".jpg")) {
            answer = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
            type = "image/png";
        } else {
            JsonArray array = answer(path, form(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            answer = array == null ? null : array.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (answer == null) {
            // A /wp-json route this server does not know gets a 404 with an empty body, whereas
            // the WordPress REST API answers such a route with a 404 whose body is a JSON error
            // object.
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
        exchange.close();
    }

    /** The fields of a multipart/form-data body, by name. */
    static Map<String, String> form(String contentType, byte[] body) {
        Map<String, String> fields = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) {
            return fields;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : new String(body, StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(part);
            if (start >= 0 && m.find() && m.start() < start) {
                String value = part.substring(start + 4);
                fields.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
        }
        return fields;
    }

    /** The JSON array that answers a request, or null where none is known. */
    private JsonArray answer(String path, Map<String, String> form) {
        String function = form.getOrDefault("function", "");
        switch (path + "#" + function) {
            case POSTS + "#":
                return wordPressPosts();
            case BLOG_APP + "#viewpost_new":
                return viewPost(post(form.get("postid")));
            case BLOG_APP + "#feed":
                return feed();
            case BLOG_APP + "#partners":
                return list("partners");
            case BLOG_APP + "#moreapps":
                return list("apps");
            case CATEGORIES_APP + "#allcategory":
                return categories();
            case CATEGORIES_APP + "#fetchcatdata":
                return categoryPage(form.get("catid"), Integer.parseInt(form.getOrDefault("page", "1")));
            case WALLPAPER_APP + "#photoalbums":
                return project("albums", "id", "id", "title", "title");
            case WALLPAPER_APP + "#viewphotoalbum":
                return album(form.get("postid"));
            default:
                return null;
        }
    }

    private JsonArray list(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private JsonObject post(String id) {
        for (JsonElement post : list("posts")) {
            if (post.getAsJsonObject().get("id").getAsString().equals(id)) {
                return post.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static JsonObject rendered(String html) {
        JsonObject object = new JsonObject();
        object.addProperty("rendered", html);
        return object;
    }

    /** The WordPress posts list: the featured image, then each text part followed by its image. */
    private JsonArray wordPressPosts() {
        // Every post in the data comes back in one answer, and the query string (page, per_page,
        // search and the like) is ignored. The WordPress REST API instead returns 10 posts per
        // page by default and honours those parameters. Each item here also carries only id, link,
        // title, excerpt and content, where WordPress sends many more fields such as date and
        // slug.
        JsonArray answer = new JsonArray();
        for (JsonElement element : list("posts")) {
            JsonObject post = element.getAsJsonObject();
            JsonArray parts = post.has("parts") ? post.getAsJsonArray("parts") : new JsonArray();
            JsonArray images = post.has("images") ? post.getAsJsonArray("images") : new JsonArray();
            StringBuilder content = new StringBuilder();
            if (post.has("image")) {
                content.append("<img src=\"").append(text(post, "image")).append("\" />");
            }
            for (int i = 0; i < parts.size(); i++) {
                content.append("<p>").append(parts.get(i).getAsString()).append("</p>");
                if (i < images.size()) {
                    content.append("<img src=\"").append(images.get(i).getAsString()).append("\" />");
                }
            }
            JsonObject item = new JsonObject();
            item.add("id", post.get("id"));
            item.addProperty("link", "http://blog.example/?p=" + text(post, "id"));
            item.add("title", rendered(text(post, "title")));
            item.add("excerpt", rendered("<p>" + text(post, "excerpt") + "</p>"));
            item.add("content", rendered(content.toString()));
            answer.add(item);
        }
        return answer;
    }

    /** viewpost_new: the text parts split by [img] markers, in the order of imagearray. */
    private JsonArray viewPost(JsonObject post) {
        JsonArray answer = new JsonArray();
        if (post == null) {
            return answer;
        }
        JsonArray imageArray = new JsonArray();
        if (post.has("images")) {
            for (JsonElement image : post.getAsJsonArray("images")) {
                JsonObject item = new JsonObject();
                item.add("image", image);
                imageArray.add(item);
            }
        }
        StringBuilder content = new StringBuilder();
        if (post.has("parts")) {
            for (JsonElement part : post.getAsJsonArray("parts")) {
                content.append(content.length() == 0 ? "" : "\r\n[img]\r\n").append(part.getAsString());
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("title", text(post, "title"));
        item.addProperty("weburl", "http://blog.example/?p=" + text(post, "id"));
        item.addProperty("imgurl", text(post, "image"));
        item.addProperty("content_type", text(post, "type"));
        item.addProperty("imagearray", imageArray.toString());
        item.addProperty("content", content.toString());
        answer.add(item);
        return answer;
    }

    /** The feed: each post's id, title and date (GMT, yyyy-MM-dd HH:mm:ss), newest first. */
    private JsonArray feed() {
        List<JsonElement> entries = new ArrayList<>();
        project("posts", "id", "id", "title", "title", "date", "date").forEach(entries::add);
        entries.sort(Comparator.comparing((JsonElement entry) -> text(entry.getAsJsonObject(), "date")).reversed());
        JsonArray answer = new JsonArray();
        entries.forEach(answer::add);
        return answer;
    }

    /** allcategory: each category's catid and catname, then an object with their count. */
    private JsonArray categories() {
        JsonArray answer = project("categories", "id", "catid", "name", "catname");
        JsonObject count = new JsonObject();
        count.addProperty("totalcount", answer.size());
        answer.add(count);
        return answer;
    }

    /** fetchcatdata: one page of a category's posts, then an object with the number of pages. */
    private JsonArray categoryPage(String catid, int page) {
        int pageSize = data.has("pagesize") ? data.get("pagesize").getAsInt() : 10;
        JsonArray ids = new JsonArray();
        for (JsonElement element : list("categories")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(catid)) {
                ids = element.getAsJsonObject().getAsJsonArray("posts");
            }
        }
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(page * pageSize, ids.size()); i++) {
            JsonObject post = post(ids.get(i).getAsString());
            if (post != null) {
                JsonObject item = new JsonObject();
                item.add("id", post.get("id"));
                item.addProperty("title", text(post, "title"));
                item.addProperty("content", text(post, "excerpt"));
                item.addProperty("image", text(post, "image"));
                answer.add(item);
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("totalcount", (ids.size() + pageSize - 1) / pageSize);
        answer.add(count);
        return answer;
    }

    /** The given fields of each record of a list, renamed: a field's name, then its new name. */
    private JsonArray project(String name, String... fields) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list(name)) {
            JsonObject item = new JsonObject();
            for (int i = 0; i < fields.length; i += 2) {
                item.add(fields[i + 1], element.getAsJsonObject().get(fields[i]));
            }
            answer.add(item);
        }
        return answer;
    }

    /** viewphotoalbum: the album's title, web link and images as "thumb#;image#;" pairs. */
    private JsonArray album(String id) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : list("albums")) {
            JsonObject album = element.getAsJsonObject();
            if (album.get("id").getAsString().equals(id)) {
                StringBuilder content = new StringBuilder();
                for (JsonElement image : album.getAsJsonArray("images")) {
                    content.append(image.getAsString()).append("#;").append(image.getAsString()).append("#;");
                }
                JsonObject item = new JsonObject();
                item.add("title", album.get("title"));
                item.addProperty("weburl", "http://www.wallpaper-host.example/?p=" + id);
                item.addProperty("content", content.toString());
                answer.add(item);
            }
        }
        return answer;
    }
}
