/*
 * Computes the app's signing-certificate fingerprint in the constructor. It reads the package's
 * first signature and parses it as an X.509 certificate. It then hashes the encoded certificate
 * with SHA-1 and stores the result in sha1Fingerprint as colon-separated uppercase hex. Checked
 * exceptions from the digest step are printed and swallowed, which leaves the field null.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public final class SignatureHash {

    public final Context context;
    public String sha1Fingerprint = null;
    public String certHash = null;

    public SignatureHash(Activity activity) {
        context = activity;
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo packageInfo = null;
        try {
            // GET_SIGNATURES returns the certificates the package was signed with; only the first
            // one is used below.
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
        ByteArrayInputStream is = new ByteArrayInputStream(signatureBytes);
        CertificateFactory certFactory = null;
        try {
            certFactory = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }
        X509Certificate cert = null;
        try {
            cert = (X509Certificate) certFactory.generateCertificate(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert.getEncoded());
            sha1Fingerprint = toHexString(publicKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns bytes into pairs of uppercase hex digits joined by colons; for example, {0x0A, 0xFF}
     * gives "0A:FF".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            // Bytes are signed, so a negative byte widens to eight hex digits, for example -1
            // gives "ffffffff", and only the last two digits are kept below.
            String hexString = Integer.toHexString(bytes[i]);
            int length = hexString.length();
            if (length == 1) {
                hexString = "0" + hexString;
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            builder.append(hexString.toUpperCase());
            // No colon is added after the last byte, and an empty array yields an empty string.
            if (i < bytes.length - 1) {
                builder.append((char) 58);
            }
        }
        return builder.toString();
    }
}
