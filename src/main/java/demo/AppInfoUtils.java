package demo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Facts about an installed package.
 */
public class AppInfoUtils {
    private static final AppInfoUtils INSTANCE = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The digest of the package's first signing certificate with the given algorithm, e.g. "SHA1",
     * as upper-case hex pairs joined by ':'. Null when the package or the algorithm is unknown.
     */
    public String getSignInfo(Context context, String packageName, String type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is read, so a package signed with several certificates
            // gives the digest of just one.
            byte[] digest = MessageDigest.getInstance(type).digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                if (hex.length() > 0) {
                    hex.append(':');
                }
                // Each byte becomes two upper-case hex digits, so a 20-byte SHA1 digest gives 59
                // characters: 20 pairs and 19 colons.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
