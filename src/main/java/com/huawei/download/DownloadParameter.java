package com.huawei.download;

/**
 * KEY_ENUM.
 *
 */
public enum DownloadParameter {

    /**
     * Numeric keys passed to the native option commands; the values must match what the library
     * expects, so they must not be renumbered.
     */
    EOP_DOWNLOAD_SPEED(1),

    EOP_DOWNLOAD_SIZE(2),

    /** playlist downloadbitrateuse Eop_download_bitrate*/
    EOP_DOWNLOAD_BITRATE_NO_USE(3),

    EOP_DOWNLOAD_STAREM_DURATION(4),

    EOP_DOWNLOAD_TASK_LIST(5),

    EOP_DOWNLOAD_SPEED_LIMIT(6),

    EOP_DOWNLOAD_PROGRESS(7),

    EOP_DOWNLOAD_FINISHED_SIZE(8),

    EOP_DOWNLOAD_SOURCE_SIZE(9),

    EOP_DOWNLOAD_FINISHED_PLAY_TIME(10),

    EOP_DOWNLOAD_BITRATE(11),

    EOP_DOWNLOAD_STATE(12),

    EOP_DOWNLOAD_POST_INFO(13),

    EOP_DOWNLOAD_POST_LOCAL_URL(14),

    EOP_DOWNLOAD_PARALLEL_NUM(15),

    EOP_DOWNLOAD_PRIORITY_LEVEL(16),

    EOP_DOWNLOAD_CA_MODE(17),

    EOP_DOWNLOAD_CHUNKS_RECEIVED(18),

    EOP_DOWNLOAD_CHUNKS_ABORTED(19),

    EOP_DOWNLOAD_CHUNKS_NON_AVALIABLE(20),

    EOP_DOWNLOAD_CHUNKS_EXPECT(21),

    EOP_DOWNLOAD_UNIQUE_DOWNLOAD(22),

    EOP_DOWNLOAD_SUCCESS(23),

    EOP_DOWNLOAD_ABORTED(24),

    EOP_DOWNLOAD_NON_AVALIABLE(25),

    EOP_DOWNLOAD_IN_COMPLETE(26),

    EOP_DOWNLOAD_SOURCE(27),

    /** Average download speed.*/
    EOP_DOWNLOAD_AVG_SPEED(28),

    EOP_DOWNLOAD_CA_PRE_INFO(29),

    EOP_DOWNLOAD_LAST_STATE(30),

    /** SSL verify path.*/
    EOP_DOWNLOAD_SSL_VERIFY_PATH(31),
    /** Whether to use IPV6.*/
    EOP_DOWNLOAD_SWITCH_IPV6(32),

    EOP_DOWNLOAD_TRACE_HEADER(33),

    EOP_DOWNLOAD_MULTI_THREADS(34),
    
    EOP_DOWNLOAD_BASESPEED(35),

    EOP_DOWNLOAD_EXTERNAL_SUBTITLES(36),

    /** real-time speed limiting set of download speed.*/
    EOP_USER_DOWNLOAD_SPEED(37),

    /** Chunk can be downloaded segments segmentation.*/
    EOP_DOWNLOAD_BIG_SIZE_SPLIT(38),

    /** Small block data to be segmented.*/
    EOP_DOWNLOAD_BIG_SEG_SIZE(39),

     /** Set local receiving buffer size.*/
    EOP_DOWNLOAD_RCV_BUFFSIZE(40),

    /** Set control rate time interval of download speed.*/
    EOP_DOWNLOAD_RATE_LIMIT(41),

    /** Increase download granularity when meet time interval.*/
    EOP_DOWNLOAD_INC_SIZE_TIME(42),

    /** Set whether to record the track of downloaded fragments.*/
    EOP_DOWNLOAD_SEGMENT_TRACK(43),
    
	//Set the chunk download strategy
    EOP_DOWNLOAD_SEG_SPLIT_POLICY(44),

    //Set the maximum number of segments allowed in a chunk
    EOP_DOWNLOAD_MAX_SEGNUM_IN_RANGE(45),
    
    //Write data cache size
    EOP_DOWNLOAD_WRITE_DATA_CACHE_SIZE(46),
    
    // Local server play uuid.
    EOP_LOCAL_SERVER_PLAY_UUID(105),

    /** Eop Save path. */
    EOP_SAVING_PATH(201),

    /** EOP remaining storage space. */
    EOP_SAVING_FREE_STORAGE(202),

    /** Config saved for a task, as contentId:name:value.*/
    EOP_SAVING_CONFIG(203),

    /** Set standby size.*/
    EOP_FREESPACE_THRESHOLD(206),

    /** Respecify command to query the remaining space on path.*/
    EOP_SPEC_PATH_FREE_STORAGE(207),

    /** Make download use path, different from EOP_SAVING_PATH.*/
    EOP_DOWNLOAD_TASK_PATH(208),

    /** Dodrm video download KeySetId.*/
    EOP_DOWNLOAD_DRM_OFFLINE_VIDEO_KEYSETID(209),

    /** Dodrm Audio download KeySetId.*/
    EOP_DOWNLOAD_DRM_OFFLINE_AUDIO_KEYSETID(210),

    EOP_EVENT_JSON(302),
    
    // Get download data no rewrite.
    EOP_WITHOUT_TS_TABLE(1000);
    
    /**
     * Set once by the constructor; the field is public and not final, so code elsewhere can change
     * the key a constant sends.
     */
    public int intValue = -1;

    DownloadParameter(int intValue) {
        this.intValue = intValue;
    }

    /**
     * This value, not the ordinal, is what goes over the binder.
     */
    public int getValue() {
        return intValue;
    }
}
