/*
 * Helpers used across the SDK: connectivity checks, counting queued event files, dp-to-pixel
 * conversion and screen metrics, Base64 image and text decoding, SHA-1 and SHA-256 hex digests,
 * closing streams quietly, capturing stack traces, turning a map into JSON, and URL encoding. Most
 * string helpers return "" instead of null when input is blank or conversion fails, so callers
 * check for an empty result. Some helpers are static and others are instance methods reached
 * through INSTANCE.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import textutil.EncodingConstants;
import textutil.StringHelper;

public final class GlossomAdsUtils {
    public static final GlossomAdsUtils INSTANCE = new GlossomAdsUtils();

    /**
     * A null context gives false. From API 29 the capabilities of the active network are checked;
     * below that the older NetworkInfo.isConnected is used.
     */
    public static final boolean isConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                // A null capabilities object, as when no network is active, makes the result
                // false.
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                // Only the Wi-Fi, cellular and VPN transports count as connected.
                return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN));
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        }

        return false;
    }

    public final int getEventFileCount(String fileType) {
        // Passes the SDK's app context, the given type and ".q" to FileUtil.findMatchingFiles and
        // returns how many files it found.
        return FileUtil.Companion.findMatchingFiles(AdfurikunSdk.INSTANCE.getAppContext$sdk_release(), fileType, ".q").size();
    }

    public final float convertDpToPixel(Context context, int dp) {
        // Multiplies by the display density, so 16 dp on a density 2.0 screen gives 32.0 px.
        // context must not be null.
        return (float)dp * context.getResources().getDisplayMetrics().density;
    }

    public final DisplayMetrics getScreenSize(Context context) {
        // A new, empty DisplayMetrics is the fallback for a null context or a failed lookup, so
        // the result is never null.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context != null) {
            try {
                displayMetrics = context.getResources().getDisplayMetrics();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return displayMetrics;
    }

    public final Bitmap decodeBase64(String encodedImage) {
        if (encodedImage != null && !StringHelper.isBlank(encodedImage)) {
            // Bad Base64 makes decode throw IllegalArgumentException, which is not caught here.
            // Undecodable image bytes make BitmapFactory return null.
            byte[] decodedString = Base64.decode(encodedImage, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inMutable asks BitmapFactory for a bitmap that can be edited after decoding.
            options.inMutable = true;
            return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
        } else {
            return null;
        }
    }

    public final String convertToSHA1(String str) {
        // Stays "" only if SHA-1 is unavailable; a null str throws NullPointerException from
        // getBytes.
        String hash = "";

        try {
            // Hashing the UTF-8 bytes keeps the digest of non-ASCII text independent of the
            // device's default charset.
            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = str.getBytes(charset);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            messageDigest.update(bytes, 0, bytes.length);
            byte[] SHA1hash = messageDigest.digest();
            hash = bytesToHex(SHA1hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    public final String convertToSHA256(String str) {
        // Same flow as convertToSHA1 with SHA-256, giving 64 hex characters instead of 40.
        String hash = "";

        try {
            Charset charset = Charset.forName("UTF-8");
            byte[] bytes = str.getBytes(charset);
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(bytes, 0, bytes.length);
            byte[] SHA256hash = messageDigest.digest();
            hash = bytesToHex(SHA256hash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    // Lower-case hex, high nibble first for each byte
    public static String bytesToHex(byte[] bytes) {
        StringBuilder result = new StringBuilder();

        for (byte b : bytes) {
            // The first pass takes the high nibble, and the loop then loads the low nibble for the
            // second pass. The mask after >>> removes sign extension: byte 0xA5 (-91) gives 10,
            // appended as 'a', then 5, appended as '5', making "a5".
            int nibble = (b >>> 4) & 0xf;
            for (int half = 0; half < 2; half++) {
                if (nibble >= 0 && nibble <= 9) {
                    result.append((char)('0' + nibble));
                } else {
                    result.append((char)('a' + nibble - 10));
                }
                nibble = b & 0xf;
            }
        }

        return result.toString();
    }

    public final boolean isEmptyCollection(Collection<?> v) {
        return v == null || v.isEmpty();
    }

    /**
     * Closing a null stream does nothing, and any exception from close is printed, not rethrown;
     * the overloads below behave the same way.
     */
    public static final void close(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static final void close(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Java overload resolution sends a FileOutputStream argument here instead of to the
     * OutputStream version.
     */
    public static final void close(FileOutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static final void close(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes the whole trace, causes included, into a String instead of standard error.
     */
    public static final String printStackTrace(Exception exception) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        exception.printStackTrace(pw);
        pw.flush();
        String result = sw.toString();
        pw.close();
        return result;
    }

    /**
     * Returns "" for a null or empty map. A null value leaves its key out, because JSONObject.put
     * with a null value removes the key.
     */
    public static final String getJsonString(HashMap<String, String> params) {
        if (params != null && !params.isEmpty()) {
            try {
                JSONObject json = new JSONObject();
                Iterator<String> keyIterator = params.keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    json.put(key, params.get(key));
                }

                return json.toString();
            } catch (Exception e) {
                LogUtil.Companion logger = LogUtil.Companion;
                StringBuilder builder = new StringBuilder();
                String prefix = "*****error is ";
                logger.e("adfurikun", builder.append(prefix).append(e.getMessage()).toString());
                // The failure is logged with its message and reaches the caller only as an empty
                // string.
                return "";
            }
        } else {
            return "";
        }
    }

    public static final String encode(String s) {
        if (s != null && !StringHelper.isBlank(s)) {
            try {
                // Form encoding: "a b&c" becomes "a+b%26c".
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static final String decode(String s) {
        if (s != null && !StringHelper.isBlank(s)) {
            try {
                // Reverses encode, turning '+' back into a space. A malformed % escape throws
                // IllegalArgumentException, which is not caught here.
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    public static final String decode64(String encoded) {
        if (encoded != null && !StringHelper.isBlank(encoded)) {
            try {
                // Any decode or charset failure yields "", the same as blank input.
                byte[] decoded = Base64.decode(encoded, Base64.NO_WRAP);
                return new String(decoded, EncodingConstants.DEFAULT_CHARSET);
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
