/*
 * Builds MP4 files by copying encoded samples from MediaExtractor into MediaMuxer without
 * decoding. appendVideo joins several files one after another, and startTrim keeps one time range
 * of a file. Tracks are keyed by the first five characters of their MIME type, so "video/avc"
 * gives "video". A source track whose key has no muxer track is skipped. copy writes the samples
 * and returns the largest presentation time it wrote, and appendVideo uses that as the start of
 * the next file.
 */
package com.renvivo.parents.video.recorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * MP4 editing of the recorder: joins recorded segments into one video and cuts a time range out
 * of a video, copying the encoded samples (no re-encoding).
 */
public class FUckTest {
    /** Joins the videos at paths, in order, into out. */
    public static void appendVideo(String[] paths, String out) throws IOException {
        MediaMuxer muxer = new MediaMuxer(out, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        Map<String, Integer> tracks = new HashMap<>();
        // Running time offset in µs at which the next file's samples start.
        long offsetUs = 0;
        boolean started = false;
        try {
            for (String path : paths) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                extractor.setDataSource(path);
                // Track formats come from the first file only, because addTrack is allowed only
                // before start. Later files' samples are written into those same tracks.
                if (!started) {
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        tracks.put(format.getString(MediaFormat.KEY_MIME).substring(0, 5), muxer.addTrack(format));
                    }
                    // The muxer must be started after all tracks are added and before any sample
                    // is written.
                    muxer.start();
                    started = true;
                }
                long end = copy(extractor, muxer, tracks, 0, Long.MAX_VALUE, offsetUs);
                // The next file starts 1 µs after the last written sample. For example, a last
                // sample at 2,000,000 µs puts the next file's first sample at 2,000,001 µs.
                offsetUs = end + 1;
                } finally {
                    extractor.release();
                }
            }
        } finally {
            try {
                // stop runs only on a started muxer, since MediaMuxer.stop throws when the muxer
                // was never started. release runs either way.
                if (started) {
                    muxer.stop();
                }
            } finally {
                muxer.release();
            }
        }
    }

    /** Cuts fromMs..toMs of src into dst; true when something was written. */
    public static boolean startTrim(File src, File dst, double fromMs, double toMs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src.getAbsolutePath());
            muxer = new MediaMuxer(dst.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            Map<String, Integer> tracks = new HashMap<>();
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                tracks.put(format.getString(MediaFormat.KEY_MIME).substring(0, 5), muxer.addTrack(format));
            }
            muxer.start();
            // Converts ms to µs. For example, 1500 to 4000 ms reads samples from 1,500,000 to
            // 4,000,000 µs and shifts them by -1,500,000, so the cut starts near 0.
            long end = copy(extractor, muxer, tracks, (long) (fromMs * 1000), (long) (toMs * 1000), -(long) (fromMs * 1000));
            muxer.stop();
            // Returns true only when the last written time is above 0.
            return end > 0;
        } catch (Exception e) {
            // Any failure, including an unreadable source, makes the method return false.
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /** Copies the samples between fromUs and toUs of every track, shifted by shiftUs; returns the last time written. */
    private static long copy(MediaExtractor extractor, MediaMuxer muxer, Map<String, Integer> tracks,
                             long fromUs, long toUs, long shiftUs) {
        // Holds one sample at a time and is reused for every read.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        long last = 0;
        // Tracks are copied one after another, not interleaved: one whole track from fromUs, then
        // the next.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            Integer target = tracks.get(extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).substring(0, 5));
            if (target == null) {
                continue;
            }
            extractor.selectTrack(i);
            // Seeks to the sync sample at or before fromUs, so the first written frame is
            // decodable. Samples before fromUs clamp to time 0 after the shift.
            extractor.seekTo(fromUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                // Stops at the end of the track, when readSampleData returns -1, or at the first
                // sample later than toUs.
                if (info.size < 0 || time > toUs) {
                    break;
                }
                info.offset = 0;
                // Clamped at 0 because samples before fromUs would get negative times after the
                // shift.
                info.presentationTimeUs = Math.max(0, time + shiftUs);
                // Only the key-frame flag is carried over to the muxer.
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(target, buffer, info);
                last = Math.max(last, info.presentationTimeUs);
                extractor.advance();
            }
            // Unselecting keeps this track's samples out of the next track's reads.
            extractor.unselectTrack(i);
        }
        return last;
    }
}
