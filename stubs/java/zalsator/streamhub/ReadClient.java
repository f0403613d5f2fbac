package zalsator.streamhub;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Stand-in for the comments SDK's read client (zalsator.streamhub, not served): a real HTTP get,
 * through the SDK's shared client, of the collection of an article of a site on the comments
 * service that Config names. The answer is JSON: collectionId, isModerator (for the user of the
 * token, if any) and content, the messages, each with id, parentId, bodyHtml, authorId,
 * displayName, avatar, createdAt (epoch seconds), type (0 comment, 1 reply, -1 deleted) and
 * status (1 shown, 0 deleted).
 */
public class ReadClient {

    public static void getCollection(String siteId, String articleId, String userToken,
                                     JsonHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("siteId", siteId);
        params.put("articleId", articleId);
        params.put("lftoken", userToken);
        HttpClient.client.get(Config.url("collection"), params, handler);
    }
}
