/* Stand-in for the ExoPlayer 2.7 API that the home screen calls (not served in that form); no decoding. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Leaves out the app's version name, which ExoPlayer's Util puts after a slash.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.7";
    }
}
