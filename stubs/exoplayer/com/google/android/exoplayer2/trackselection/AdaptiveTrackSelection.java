/* Stand-in for the ExoPlayer 2.7 API that the home screen calls (not served in that form); no decoding. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static class Factory implements TrackSelection.Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
