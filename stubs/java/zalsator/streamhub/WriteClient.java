package zalsator.streamhub;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the comments SDK's write client (zalsator.streamhub, not served): real HTTP posts,
 * through the SDK's shared client, to the comments service that Config names. The service answers
 * JSON, and refuses with a JSON "msg" what the user token doesn't allow.
 */
public class WriteClient {

    /**
     * Posts a comment to the collection, or a reply when parentId is given.
     */
    public static void postContent(String collectionId, String parentId, String userToken,
                                   Map<String, Object> parameters, JsonHttpResponseHandler handler)
            throws MalformedURLException {
        String url = new URL(Config.url("collection/" + collectionId + "/post/")).toString();
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> parametro : parameters.entrySet()) {
            params.put(parametro.getKey(), String.valueOf(parametro.getValue()));
        }
        params.put("lftoken", userToken);
        if (parentId != null) {
            params.put("parent_id", parentId);
        }
        HttpClient.client.post(url, params, handler);
    }

    /**
     * Takes an action (edit, flag) on a message of the collection.
     */
    public static void postAction(String collectionId, String contentId, String userToken,
                                  LFSActions action, RequestParams parameters,
                                  JsonHttpResponseHandler handler) {
        parameters.put("collection_id", collectionId);
        parameters.put("lftoken", userToken);
        HttpClient.client.post(Config.url("message/" + contentId + "/" + action.path() + "/"),
                parameters, handler);
    }
}
