/*
 * Checks VideoUtils against Robolectric's shadow retriever: a duration and a frame are registered
 * for a file's data source, then read back through VideoUtils. The files are never created; the
 * shadow answers for the registered data sources.
 */
package com.garritor.aisound.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoUtilsTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Registers the duration, in milliseconds as a string, for the data source built from the
     * file's URI.
     */
    private DataSource clip(File file, String durationMillis) {
        DataSource source = DataSource.toDataSource(mContext, Uri.fromFile(file));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMillis);
        return source;
    }

    @Test
    public void theDurationAndAThumbnailWhoseLongerSideIsAtMost1024() {
        File wide = new File(mContext.getCacheDir(), "wide.mp4");
        // The frame is registered at 1,000,000 microseconds, one second in; 2048x1024 halved gives
        // the expected 1024x512.
        ShadowMediaMetadataRetriever.addFrame(clip(wide, "3000"), 1000000, Bitmap.createBitmap(2048, 1024, Bitmap.Config.ARGB_8888));
        assertEquals(3000, VideoUtils.getVideoDuration(mContext, wide));
        Bitmap thumbnail = VideoUtils.getVideoThumbnail(mContext, wide);
        assertEquals(1024, thumbnail.getWidth());
        assertEquals(512, thumbnail.getHeight());

        File noFrame = new File(mContext.getCacheDir(), "still.mp4");
        // Only a duration is registered here, so no frame exists and no thumbnail is expected.
        clip(noFrame, "455");
        assertNull(VideoUtils.getVideoThumbnail(mContext, noFrame));
    }
}
