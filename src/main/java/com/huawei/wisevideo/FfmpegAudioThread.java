/*
 * Plays decoded audio from an FFVPlayer on its own thread. run asks the player for the channel
 * count, sample rate and a zero-terminated codec name, and maps them to an AudioTrack
 * configuration. outputBuf then pulls PCM with getAudioData and writes it in a loop until
 * interrupt clears misRunAudioThread, after which the track is stopped and released. Rates above
 * 48000 Hz are played at half rate by dropping every other sample. Data is discarded, and silence
 * written, until resumeAudio is called; pauseAudio returns to that state.
 */
package com.huawei.wisevideo;

import android.media.AudioTrack;

import com.huawei.wisevideo.util.log.Logger;

import java.io.UnsupportedEncodingException;

public class FfmpegAudioThread extends Thread {
    public static final String TAG = "FfmpegAudioThread";

    public static final int BYTE_SIZE = 100;

    public static final int DEFAULT_SAMPLE_RATE_IN_HERTZ = 44100;

    public static final int MIN_SUPPORT_SAMPLE_RATE = 400;

    public static final int MAX_SUPPORT_SAMPLE_RATE = 48000;

    public AudioTrack mAudioTrack = null;

    public int mSampleRateInHertz = DEFAULT_SAMPLE_RATE_IN_HERTZ;

    public int mChannels = 2;

    public byte[] pAudioDataBuffer = null;

    /**
     * Volatile because interrupt clears it from another thread while the playback loop reads it.
     */
    public volatile boolean misRunAudioThread = true;

    public int mChannelsConfig = 3;

    public String mAudioCodeType = null;

    public FFVPlayer mTPlayer = null;

    /**
     * Starts true, so output is silent until resumeAudio is called.
     */
    public boolean mDiscardData = true;

    public FfmpegAudioThread(FFVPlayer tPlayer) {
        this.mTPlayer = tPlayer;
    }

    private void createAudioTrack(boolean isHalfRate, int bufSize) {
        try {
            // Stream type 3 is STREAM_MUSIC, encoding 2 is 16-bit PCM and mode 1 is streaming. Any
            // failure clears the run flag, so outputBuf never loops and release finds a null
            // track.
            this.mAudioTrack = new AudioTrack(3, this.mSampleRateInHertz,
                this.mChannelsConfig, 2, bufSize, 1);
            this.mAudioTrack.play();
            // At half rate, twice bufSize bytes are fetched, so bufSize bytes remain to write
            // after every other sample is dropped.
            if (isHalfRate) {
                this.pAudioDataBuffer = new byte[bufSize * 2];
            } else {
                this.pAudioDataBuffer = new byte[bufSize];
            }
        } catch (IllegalStateException e) {
            Logger.w(TAG, "run() Catch IllegalStateException error.");
            this.misRunAudioThread = false;
        } catch (IllegalArgumentException e) {
            Logger.w(TAG, "run() Catch IllegalArgumentException error. samplerate = " + this.mSampleRateInHertz + ",bufsize = " + bufSize);
            this.misRunAudioThread = false;
        }
    }

    /**
     * Returns "" when the length is 0 or not smaller than the array; this covers a name with no
     * terminator in the 100-byte buffer.
     */
    private String getAudioType(byte[] byteAudioCodeType, int nLength) {
        String strAudioCodeType = "";
        if (nLength <= 0 || nLength >= byteAudioCodeType.length)
            return "";
        try {
            strAudioCodeType = new String(byteAudioCodeType, 0, nLength, "ASCII");
            Logger.d(TAG, "mAudioCodeType is " + this.mAudioCodeType);
        } catch (UnsupportedEncodingException e) {
            Logger.e(TAG, "Catch exception error.");
        }
        return strAudioCodeType;
    }

    private boolean isAudioRun() {
        return (this.misRunAudioThread && !isInterrupted());
    }

    /**
     * Each pass fetches one buffer. When nothing arrives, or data is being discarded, bufSize zero
     * bytes are written instead to keep the track fed. The run flag is rechecked after each
     * blocking call so the loop ends promptly.
     */
    private void outputBuf(boolean isHalfRate, int bufSize) {
        while (isAudioRun()) {
            int nGetSize = 0;
            if (isAudioRun() && this.mTPlayer != null)
                if (isHalfRate) {
                    nGetSize = this.mTPlayer.getAudioData(this.pAudioDataBuffer, bufSize * 2);
                } else {
                    nGetSize = this.mTPlayer.getAudioData(this.pAudioDataBuffer, bufSize);
                }
            if (this.mDiscardData)
                nGetSize = 0;
            if (isAudioRun()) {
                if (nGetSize > 0) {
                    if (isHalfRate) {
                        // Keeps every other 2-byte sample, packed to the front: with nGetSize 8
                        // the loop runs for index 0 and 2, copying bytes 0-1 and 4-5 into 0-3, and
                        // then 4 bytes are written.
                        for (int index = 0; index + 1 < nGetSize / 2; index += 2) {
                            this.pAudioDataBuffer[index] = this.pAudioDataBuffer[index * 2];
                            this.pAudioDataBuffer[index + 1] = this.pAudioDataBuffer[index * 2 + 1];
                        }
                        this.mAudioTrack.write(this.pAudioDataBuffer, 0, nGetSize / 2);
                    } else {
                        this.mAudioTrack.write(this.pAudioDataBuffer, 0, nGetSize);
                    }
                } else {
                    for (int i = 0; i < bufSize; i++)
                        this.pAudioDataBuffer[i] = 0;
                    this.mAudioTrack.write(this.pAudioDataBuffer, 0, bufSize);
                }
            } else {
                break;
            }
        }
    }

    private void release() {
        Logger.w(TAG, "release()");
        if (this.mAudioTrack != null) {
            Logger.w(TAG, "interrupt()");
            try {
                this.mAudioTrack.stop();
                this.mAudioTrack.release();
            } catch (IllegalStateException e) {
                Logger.w(TAG, "release() Catch IllegalStateException error.");
            } finally {
                this.mAudioTrack = null;
            }
        }
    }

    @Override
    public void interrupt() {
        Logger.w(TAG, "interrupt()");
        this.misRunAudioThread = false;
    }

    public boolean isRunning() {
        return this.misRunAudioThread;
    }

    public void pauseAudio() {
        this.mDiscardData = true;
    }

    public void resumeAudio() {
        this.mDiscardData = false;
    }

    @Override
    public void run() {
        Logger.i(TAG, "run()...ID = " + currentThread().getId());
        boolean result = false;
        int[] pChannels = new int[1];
        int[] pSampleRateInHertz = new int[1];
        boolean isHalfRate = false;
        byte[] audioCodeType = new byte[BYTE_SIZE];
        if (this.mTPlayer != null)
            result = this.mTPlayer.getAudioStreamInfo(0, pChannels, pSampleRateInHertz, audioCodeType);
        if (!result) {
            Logger.w(TAG, "getAudioStreamInfo failed");
            return;
        }
        // For example, 96000 Hz is played at 48000 with half rate, while 192000 Hz halves to
        // 96000, still above the limit, so the thread exits without playing. Rates under 400 Hz
        // also end the thread.
        if (pSampleRateInHertz[0] > MAX_SUPPORT_SAMPLE_RATE) {
            if (pSampleRateInHertz[0] / 2 > MAX_SUPPORT_SAMPLE_RATE) {
                Logger.w(TAG, "getAudioStreamInfo pSampleRateInHertz ERROR!!");
                return;
            }
            this.mSampleRateInHertz = pSampleRateInHertz[0] / 2;
            isHalfRate = true;
        } else {
            if (pSampleRateInHertz[0] < MIN_SUPPORT_SAMPLE_RATE) {
                Logger.w(TAG, "getAudioStreamInfo pSampleRateInHertz ERROR!!");
                return;
            }
            this.mSampleRateInHertz = pSampleRateInHertz[0];
        }
        this.mChannels = pChannels[0];
        // Channel configuration 3 (stereo) is used for two or more channels and 2 (mono) for one;
        // zero or negative counts end the thread.
        if (this.mChannels >= 2) {
            this.mChannelsConfig = 3;
        } else if (this.mChannels == 1) {
            this.mChannelsConfig = 2;
        } else {
            Logger.w(TAG, "getAudioStreamInfo audiochannels ERROR!!");
            return;
        }
        int nAudioCodeTypeSize = 0;
        int i;
        // Finds the length of the codec name up to its first zero byte; the length stays 0 when
        // there is no zero byte.
        for (i = 0; i < audioCodeType.length; i++) {
            if (audioCodeType[i] == 0) {
                nAudioCodeTypeSize = i;
                break;
            }
        }
        this.mAudioCodeType = getAudioType(audioCodeType, nAudioCodeTypeSize);
        // The platform minimum buffer for this rate, channel layout and 16-bit PCM sizes both the
        // track and each read.
        int minBufSize = AudioTrack.getMinBufferSize(this.mSampleRateInHertz, this.mChannelsConfig, 2);
        createAudioTrack(isHalfRate, minBufSize);
        outputBuf(isHalfRate, minBufSize);
        release();
    }
}
