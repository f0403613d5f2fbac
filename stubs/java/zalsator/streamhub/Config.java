package zalsator.streamhub;

/**
 * Stand-in for the comments SDK's configuration (zalsator.streamhub, not served): where its
 * clients send their requests, scheme://domain/api/... A run points scheme and domain at the
 * comments service it uses (the tests and the start: the stand-in on this machine).
 */
public class Config {

    public static String scheme = "https";
    public static String domain = "zalsator.example";

    static String url(String path) {
        return scheme + "://" + domain + "/api/" + path;
    }
}
