/* Part of the stand-in servers (test class path only): an HTTPS server on this machine for the stand-ins whose clients call https only. */
package standin;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** An HTTPS server on 127.0.0.1 with a certificate for 127.0.0.1 and localhost made for this run by the JDK's keytool. */
public final class LoopbackHttps {
    public static final String STORE_PASSWORD = "standin";

    /** The server, not started yet. */
    public final HttpsServer server;
    /** The PKCS12 store (password {@link #STORE_PASSWORD}) holding the server's certificate, for a client's trust store. */
    public final File keyStore;
    /** An SSL context that trusts the server's certificate. */
    public final SSLContext trust;

    public LoopbackHttps(String name) throws IOException {
        try {
            keyStore = Files.createTempDirectory(name).resolve(name + ".p12").toFile();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", name, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                    "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
                    "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD).redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance("SunX509");
            km.init(keys, STORE_PASSWORD.toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance("SunX509");
            tm.init(keys);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(km.getKeyManagers(), null, null);
            trust = SSLContext.getInstance("TLS");
            trust.init(null, tm.getTrustManagers(), null);
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
