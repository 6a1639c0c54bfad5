/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext, initialized
 * with the platform's default key managers, trust managers and random source. getSocketFactory
 * builds one around an empty keystore of the default type and returns null if any step throws.
 * Layered sockets are checked against the host name with the inherited hostname verifier before
 * they are returned.
 */
package com.dorvodex.activity.base;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class CustomerSocketFactory extends SSLSocketFactory{
    /**
     * The checked exception from getInstance is covered by the constructor's throws clause.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    
    public CustomerSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, 
    KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        sslContext.init(null, null, null);
    }
    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws when the certificate does not match host, so a mismatched socket is not
        // returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    /**
     * 得到SSL的SocketFactory
     * @return
     */
    public static SSLSocketFactory getSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        InputStream instr = null;
        try {
            // 此处可根据服务器的证书格式修改
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // instr is null here, so load creates an empty keystore.
            trustStore.load(instr, null);
            sSLSocketFactory = new CustomerSocketFactory(trustStore);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
				if (instr != null) {
				    instr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return sSLSocketFactory;
    }

}
