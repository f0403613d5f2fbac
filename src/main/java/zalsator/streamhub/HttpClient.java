/*
 * Holds a single static AsyncHttpClient instance shared by all callers.
 */
package zalsator.streamhub;

import com.loopj.android.http.AsyncHttpClient;

public class HttpClient
{
    public static AsyncHttpClient client = new AsyncHttpClient();
}
