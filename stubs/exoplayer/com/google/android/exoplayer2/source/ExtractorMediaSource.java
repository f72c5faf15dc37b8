/* Stand-in for the ExoPlayer 2.7 API that the home screen calls (not served in that form); no decoding. */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    private ExtractorMediaSource() {
    }

    public static class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        /**
         * The uri is never read; nothing is loaded from it.
         */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource();
        }
    }
}
