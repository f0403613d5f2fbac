/*
 * The setting that points the app's AWS SNS client at the SNS stand-in: a request handler that the
 * client loads from its own handler list (com/amazonaws/services/sns/request.handler2s on the test
 * class path, read by every new AmazonSNSClient), sending each request to the base URL in the
 * system property "standins.sns" (SnsServer.base()) instead of the region's endpoint. Without the
 * property the requests go where the client's region sends them.
 */
package standins;

import com.amazonaws.Request;
import com.amazonaws.handlers.RequestHandler2;
import com.amazonaws.Response;

import java.net.URI;

public class SnsEndpointHandler extends RequestHandler2 {

    public static final String PROPIEDAD = "standins.sns";

    @Override
    public void beforeRequest(Request<?> request) {
        String base = System.getProperty(PROPIEDAD);
        if (base != null) {
            request.setEndpoint(URI.create(base));
        }
    }

    @Override
    public void afterResponse(Request<?> request, Response<?> response) {
    }

    @Override
    public void afterError(Request<?> request, Response<?> response, Exception e) {
    }
}
