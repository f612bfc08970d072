/*
 * Turns an already-connected plain socket into a TLS socket whose SNI name and certificate check
 * use the connection's Host header rather than the host it was dialed with. Only the layered
 * createSocket overload builds a socket, and it reads the Host property from the connection given
 * to the constructor. TbsWebView installs it on HTTPS connections opened against an
 * HttpDNS-resolved IP, so the server is still asked for, and must prove, the original domain.
 */
package com.bokecc.ccdocview.view;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Opens TLS sockets using the connection's Host header as SNI and verified hostname.
public class HostHeaderSslSocketFactory extends SSLSocketFactory {
    private final String logTag = HostHeaderSslSocketFactory.class.getSimpleName();
    /**
     * Platform default verifier, taken when the factory is created; it checks the chosen name
     * against the peer certificate after the handshake.
     */
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    /**
     * The Host request property of this connection is read each time a socket is requested, not
     * when the factory is built.
     */
    private HttpsURLConnection connection;

    public HostHeaderSslSocketFactory(HttpsURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public Socket createSocket() throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(final Socket s, final String host, final int port, final boolean autoClose)
            throws IOException {
        String hostName;
        if (null != connection.getRequestProperty("Host")) {
            hostName = connection.getRequestProperty("Host");
        } else {
            hostName = host;
        }

        // The peer address is read before the plain socket may be closed, so the TLS socket can
        // reconnect to the same IP.
        InetAddress address = s.getInetAddress();

        if (autoClose) {
            // we don't need the plainSocket
            s.close();
        }

        // getDefault(0) sets no handshake timeout, and the TLS connection is opened fresh to the
        // address instead of being layered on s.
        SSLCertificateSocketFactory sslSocketFactory = (SSLCertificateSocketFactory) SSLCertificateSocketFactory
                .getDefault(0);
        SSLSocket ssl = (SSLSocket) sslSocketFactory.createSocket(address, port);

        // Every protocol the socket supports is enabled, not just its defaults.
        ssl.setEnabledProtocols(ssl.getSupportedProtocols());
        // SNI must be set before getSession on the next line, because that call starts the
        // handshake.
        sslSocketFactory.setHostname(ssl, hostName);
        SSLSession session = ssl.getSession();
        // On a mismatch the socket is closed before the exception is thrown, so it is not left
        // open.
        if (!hostnameVerifier.verify(hostName, session)) {
            ssl.close();
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + hostName);
        }

        return ssl;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return new String[0];
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return new String[0];
    }
}
