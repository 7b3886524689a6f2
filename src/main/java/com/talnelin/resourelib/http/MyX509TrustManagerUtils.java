/*
 * Keeps a process-wide X509TrustManager that init creates from the application; getInstance
 * returns null until init has run. Its server check passes through gates in order: a non-empty
 * chain, the ECDHE_RSA auth type, and the platform's default trust managers. Last, it compares the
 * leaf certificate's public key, subject and issuer with a certificate stored in the app's assets.
 * A failing gate throws CertificateException, which rejects the handshake.
 */
package com.talnelin.resourelib.http;

import com.talnelin.resourelib.base.AppApplication;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyX509TrustManagerUtils {

    public static AppApplication appApplication;

    private static MyX509TrustManager myX509TrustManager;

    public static void init(AppApplication appApp) {
        appApplication = appApp;
        myX509TrustManager = new MyX509TrustManager(appApplication);
    }

    public static MyX509TrustManager getInstance() {
        return myX509TrustManager;
    }


    public static class MyX509TrustManager implements X509TrustManager {

        private AppApplication appApplication;

        public MyX509TrustManager(AppApplication appApp) {
            appApplication = appApp;
        }

        /**
         * Client chains pass through with no check; only checkServerTrusted enforces rules.
         */
        @Override
        public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
            if (cert == null) {
                throw new CertificateException("checkServerTrusted: X509Certificate array is null");
            }

            if (!(cert.length > 0)) {
                throw new CertificateException("checkServerTrusted: X509Certificate is empty");
            }

            // Any other auth type, or null, fails here before any certificate is examined.
            if (!(null != authType && authType.equals("ECDHE_RSA"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
            }

            try {
                TrustManagerFactory tmf = TrustManagerFactory
                        .getInstance("X509");
                // A null KeyStore makes the factory use the platform's default trusted CAs, so the
                // chain must also validate the usual way. A CertificateException from a default
                // manager propagates.
                tmf.init((KeyStore) null);

                for (TrustManager trustManager : tmf.getTrustManagers()) {
                    ((X509TrustManager) trustManager).checkServerTrusted(cert, authType);
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }

            // 读取本地证书的公钥、subject 与 issuer，读取失败时均为空串，后续校验不通过
            String old_publickey = "";
            String old_name = "";
            String old_userDN = "";
            try {
                // A CertificateException from parsing the asset is not caught here, so an
                // unreadable certificate file also fails the check.
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                InputStream open = appApplication.getAssets().open("ytoCA.cer");
                X509Certificate generateCertificate;
                try {
                    generateCertificate = (X509Certificate) factory.generateCertificate(open);
                } finally {
                    // Closed in finally so the asset stream is released even when parsing throws.
                    open.close();
                }
                // Keys are compared as hex of their encoded bytes. Signum 1 keeps the BigInteger
                // non-negative, and leading zero bytes drop out of the hex; for example, bytes
                // 0x00 0x3F give "3f".
                old_publickey = new BigInteger(1, generateCertificate.getPublicKey().getEncoded()).toString(16);
                old_name = generateCertificate.getSubjectDN().getName();
                old_userDN = generateCertificate.getIssuerDN().getName();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // Only cert[0], the server's own certificate, is compared with the stored one.
            X509Certificate x509Certificate = cert[0];
            PublicKey publicKey = x509Certificate.getPublicKey();
            String currentPublicKey = new BigInteger(1, publicKey.getEncoded()).toString(16);
            if (!old_publickey.equals(currentPublicKey)) {//验证publickey
                throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
            }
            String name = x509Certificate.getSubjectDN().getName();

            if (!old_name.equals(name)) {//验证服务器的subject
                throw new CertificateException("server's subject is not equals to client's subject");
            }
            String userDN = x509Certificate.getIssuerDN().getName();
            if (!old_userDN.equals(userDN)) {//验证服务器issuser
                throw new CertificateException("server's issuser is not equals to client's issuser");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
