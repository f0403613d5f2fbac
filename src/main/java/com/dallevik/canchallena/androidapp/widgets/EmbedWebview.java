/*
 * A WebView that shows an embedded tweet. When it is attached to a window, it reads the tweet id
 * from its tag and requests the oEmbed JSON from the Twitter API through a QueryTask. On
 * completion it extracts the returned HTML snippet and loads it with a viewport meta tag
 * prepended. The view registers itself as the task's listener and tells responses apart by request
 * code.
 */
package com.dallevik.canchallena.androidapp.widgets;

import android.content.Context;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.dallevik.canchallena.androidapp.util.AsyncTaskCompleteListener;
import com.dallevik.canchallena.androidapp.util.HttpClient;
import com.dallevik.canchallena.androidapp.util.QueryTask;
import com.dallevik.canchallena.androidapp.util.ServiceResponse;
import com.dallevik.canchallena.androidapp.util.TwitterEmbedHTMLTask;

import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbedWebview extends WebView implements AsyncTaskCompleteListener {

  /**
   * Sent with each request and matched again in onTaskCompleted.
   */
  private static final int REQUEST_CODE_GET_TWITTER_EMBED = 1;

  private Context contexto;

  public EmbedWebview(Context context) {
    super(context);
    contexto = context;
  }

  @Override
  protected void onAttachedToWindow() {

    // The tag must be set before attaching and must be a decimal number string. Parsing it through
    // Long normalizes it, so "0042" becomes "42" before it goes into the URL.
    Long statusId = Long.valueOf(getTag().toString());
    getHTMLforEmbed(String.valueOf(statusId));

    super.onAttachedToWindow();
  }

  private TwitterEmbedHTMLTask _twitterEmbedQueryTask;
  private QueryTask _twitterQueryTask;

  private void getHTMLforEmbed(long statusId) {
    if (_twitterEmbedQueryTask == null || _twitterEmbedQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
      _twitterEmbedQueryTask = new TwitterEmbedHTMLTask(contexto, this, REQUEST_CODE_GET_TWITTER_EMBED);

      _twitterEmbedQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(statusId));
    }
  }

  private void getHTMLforEmbed (String statusId) {
    // Only one request runs at a time: if an earlier task is still pending or running, reattaching
    // starts nothing new.
    if (_twitterQueryTask == null || _twitterQueryTask.getStatus() == AsyncTask.Status.FINISHED) {
      _twitterQueryTask = new QueryTask(contexto, this, REQUEST_CODE_GET_TWITTER_EMBED);
      _twitterQueryTask.execute("https://api.twitter.com/1/statuses/oembed.json?id=" + statusId + "&align=center&maxwidth=550");
    }

  }

  @Override
  public void onTaskCompleted(int requestCode, List result) {
    switch (requestCode) {
      case REQUEST_CODE_GET_TWITTER_EMBED:

        try {

          // Expects the first element of the result list to be a ServiceResponse whose extras hold
          // the response body as an InputStream.
          ServiceResponse response = (ServiceResponse) result.get(0);

          InputStream iStream = (InputStream) response.get_extras();
          String json = HttpClient.convertInputStreamToString(iStream, contexto);

          JSONObject tweetJson = new JSONObject(json);

          String html = "<meta name=\"viewport\" content=\"initial-scale=1.0, user-scalable=no\" />";
          String tweet = tweetJson.getString("html");
          // "tweet" viene desde twitter con escape sequences
          // se las quitamos
          tweet = tweet.replace("\\", "");
          // Turns the protocol-relative script URL into an absolute https one, so it no longer
          // depends on the scheme of the empty base URL used below.
          tweet = tweet.replace("//platform.twitter.com/widgets.js", "https://platform.twitter.com/widgets.js");

          html = html.concat(tweet);

          this.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");

          break;
        } catch (JSONException e) {
          e.printStackTrace();
        }
    }
  }

  @Override
  public void onTaskError(int requestCode, ServiceResponse response) { }
}
