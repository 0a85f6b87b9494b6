/*
 * Supplies the SSL context and hostname verifier that HttpRequest installs when trustAllCerts is
 * set.
 */
package app.http;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public abstract class SslUtils {

    /**
     * Delegates to the default verifier HttpsURLConnection holds at call time, so hostnames are
     * checked as they would be by default.
     */
    public static final HostnameVerifier ALLOW_ALL_HOSTNAMES = (hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);

    public static SSLContext createTrustAllContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key and trust managers make init fall back to the platform defaults.
            sslContext.init(null, null, new SecureRandom());
            return sslContext;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new RuntimeException(e);
        }
    }

}
