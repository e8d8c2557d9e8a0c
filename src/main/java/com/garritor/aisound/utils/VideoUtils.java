/*
 * Reads a local video's duration and a scaled thumbnail with MediaMetadataRetriever, and releases
 * the retriever on every path. getVideoDuration lets failures from the data source or from parsing
 * reach the caller. getVideoThumbnail swallows runtime failures and returns null instead. The
 * thumbnail is taken at most one second into the video at a time chosen by getTimeFrame, then
 * scaled down so its longer side is at most 1024 pixels.
 */
package com.garritor.aisound.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class VideoUtils
{
    public static long getVideoDuration(Context context, File videoFile)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try
        {
            retriever.setDataSource(context, Uri.fromFile(videoFile));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // If the duration metadata is missing, parseLong throws NumberFormatException, which
            // reaches the caller after the finally block releases the retriever.
            return Long.parseLong(time);
        }

        finally
        {
            release(retriever);
        }
    }

    public static Bitmap getVideoThumbnail(Context context, File videoFile)
    {
        Bitmap thumbnail = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try
        {
            retriever.setDataSource(context, Uri.fromFile(videoFile));

            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeInMilliSec = Long.parseLong(time);

            // A zero or negative duration leaves the thumbnail null, so the method returns null.
            if (timeInMilliSec > 0)
            {
                // For example, a 450 ms clip gives a frame time of 450, which is requested as
                // 450000 microseconds.
                long timeFrame = getTimeFrame(timeInMilliSec);

                // getFrameAtTime takes microseconds.
                thumbnail = retriever.getFrameAtTime(timeFrame * 1000);
            }
        }

        catch (RuntimeException ex)
        {
            // no thumbnail for this file
        }

        finally
        {
            try
            {
                // Any runtime failure from release is caught here, so it cannot replace an already
                // extracted thumbnail.
                release(retriever);
            }

            catch (RuntimeException ex)
            {
                // ignored
            }
        }

        if (thumbnail == null)
            return null;

        int width = thumbnail.getWidth();
        int height = thumbnail.getHeight();
        int max = Math.max(width, height);

        // For example, 1920x1080 gives a scale of 1024/1920, about 0.533, which yields 1024x576;
        // images whose longer side is 1024 or less keep their size.
        if (max > 1024)
        {
            float scale = 1024f/max;
            int w = Math.round(scale * width);
            int h = Math.round(scale * height);
            thumbnail = Bitmap.createScaledBitmap(thumbnail, w, h, true);
        }

        return thumbnail;
    }

    /**
     * From API 29 release() declares IOException. The data has been read by then, so it is
     * ignored.
     */
    public static void release(MediaMetadataRetriever retriever)
    {
        try
        {
            retriever.release();
        }

        catch (IOException ex)
        {
            // ignored
        }
    }

    private static long getTimeFrame(long maxTimeFrame)
    {
        long time = 1000;

        // Steps down from 1000 by 10 until the value fits. A max of 2000 keeps 1000, 455 gives
        // 450, and anything under 10 gives 0, so the loop runs at most 100 times.
        while (time > maxTimeFrame)
            time -= 10;

        return time;
    }
}
