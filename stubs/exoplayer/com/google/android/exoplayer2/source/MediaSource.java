/* Stand-in for the ExoPlayer 2.7 API that the home screen calls (not served in that form); no decoding. */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
