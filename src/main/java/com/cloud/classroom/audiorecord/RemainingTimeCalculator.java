package com.cloud.classroom.audiorecord;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Calculates remaining recording time, based on available disk space and
 * optionally a maximum recording file size.
 */

public class RemainingTimeCalculator {
    public static final int UNKNOWN_LIMIT = 0;
    public static final int FILE_SIZE_LIMIT = 1;
    public static final int DISK_SPACE_LIMIT = 2;

    // which of the two limits we will hit (or have hit) first
    private int currentLimit = UNKNOWN_LIMIT;

    // File on SD card that we are currently writing to
    private File recordFile;

    // Maximum file size in bytes.
    private long fileSizeLimit;

    // Available disk blocks at time of last update.
    private long diskSampleBlocks;

    // Time at which we last sampled fileSize and
    // availDiskSpace
    private long fileSampleTime;
    private long diskSampleTime;

    // recordFile size in bytes at time of last update.
    private long lastFileLength;

    /**
     * Treated as bytes per second by timeRemaining. It stays 0 until setBitRate is called, and
     * timeRemaining divides by it, so setBitRate must come first.
     */
    private int bitRate;

    /**
     * If called, the calculator will return the minimum of two estimates: how
     * long until we run out of disk space and how long until the file reaches
     * the specified size.
     *
     * @param file the file to watch
     * @param limit the limit in bytes
     */

    public void setFileSizeLimit(File file, long limit) {
        this.recordFile = file;
        this.fileSizeLimit = limit;
    }

    /*
     * Initialize the RemainingTimeCalculator at the beginning of recording. The
     * disk space and file size are sampled again on the next timeRemaining call.
     */
    public void reset() {
        currentLimit = UNKNOWN_LIMIT;
        // -1 means "not sampled yet", so the next timeRemaining call takes fresh disk and file
        // samples instead of reusing old ones.
        diskSampleTime = -1;
        fileSampleTime = -1;
    }

    /**
     * Returns how long (in seconds) we can continue recording.
     *
     * @return record time in seconds
     */
    public long timeRemaining() {
        // Calculate how long we can record based on free disk space

        long now = System.currentTimeMillis();
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Keeps 32 blocks in reserve, the same margin diskSpaceAvailable uses. The clamp below
        // stops the estimate going negative on a nearly full card.
        long blocks = fs.getAvailableBlocks() - 32;
        long blockSize = fs.getBlockSize();

        if (blocks < 0)
            blocks = 0;

        // The sample time moves only when the free block count changes. While StatFs reports the
        // same count, the elapsed time is subtracted, so the estimate counts down between updates.
        if (diskSampleTime == -1 || blocks != diskSampleBlocks) {
            diskSampleTime = now;
            diskSampleBlocks = blocks;
        }

        // Free bytes divided by bytes per second gives seconds. For example, 1000 blocks of 4096
        // bytes at 4096 B/s is 1000 s, minus the seconds elapsed since the sample.
        long secondsLeft = diskSampleBlocks * blockSize / bitRate - (now - diskSampleTime) / 1000;

        if (recordFile == null) {
            currentLimit = DISK_SPACE_LIMIT;
        } else {
            recordFile = new File(recordFile.getAbsolutePath());
            long fileLen = recordFile.length();

            if (fileSampleTime == -1 || fileLen != lastFileLength) {
                fileSampleTime = now;
                lastFileLength = fileLen;
            }

            // Keeps one extra second of margin. With a 409600-byte limit and 204800 bytes written
            // at 4096 B/s, this gives 50 - 1 = 49 s. It goes negative once the file passes the
            // limit.
            long fileSecsLeft = (fileSizeLimit - fileLen) / bitRate - (now - fileSampleTime) / 1000 - 1;

            // On a tie the file size limit wins.
            if (secondsLeft < fileSecsLeft) {
                currentLimit = DISK_SPACE_LIMIT;
            } else {
                currentLimit = FILE_SIZE_LIMIT;
                secondsLeft = fileSecsLeft;
            }
        }

        return secondsLeft;

    }

    /**
     * Fixes the rate at 4096 bytes per second.
     */
    public void setBitRate() {
        this.bitRate = 4096;
    }

    // True when more than 32 blocks are free on external storage.
    public boolean diskSpaceAvailable() {
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs stat = new StatFs(sdcard);
        long space = stat.getAvailableBlocks();

        if (space > 32) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Reflects the last timeRemaining call. It is UNKNOWN_LIMIT after reset until timeRemaining
     * runs again.
     */
    public int currentLowerLimit() {
        return currentLimit;
    }

}
