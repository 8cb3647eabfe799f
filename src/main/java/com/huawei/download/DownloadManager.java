package com.huawei.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.clientplayer.ClientBinder;
import com.huawei.dmpbase.DmpBase;
import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.Pair;
import com.huawei.remoteplayer.RemoteParameter;
import com.huawei.util.MathUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/******************************************************************************
 * Download Media Manager prevode native download media function. 
 *****************************************************************************/
public class DownloadManager {

    /** Log Tag . */
    public static final String TAG = "DownloadManager";

    /**
     * Content id that marks an event as applying to every task; doDownLoadEvent pauses all tasks
     * when it sees it.
     */
    public static final String GLOBAL_ID = "00000000-0000-0000-0000-000000000000";

    /** Event key . */
    public static final String EVENT_ID = "EventId";
    
    public static final String EVENT_LEVEL = "EventLevel";
    
    public static final String EVENT_CONTENT_ID = "EventContentId";
    
    public static final String EVENT_INFO = "EventInfo";
    
    public static final String EVENT_REASON = "EventReason";
    
    public static final String EVENT_SOURCE = "EventSource";
    
    /** Eop download state:start download status . */
    public static final int EOP_DOWNLOAD_STATUS_START = 101;

    /** Eop download state:suspend download status . */
    public static final int EOP_DOWNLOAD_STATUS_PAUSE = 102;

    /** Eop download state:waitting download status . */
    public static final int EOP_DOWNLOAD_STATUS_WAITING = 103;

    /** Eop download state:finish download status . */
    public static final int EOP_DOWNLOAD_STATUS_FINISHED = 104;

    /** Eop download state:failed download status . */
    public static final int EOP_DOWNLOAD_STATUS_FAILED = 105;
    
    /**
     * Eop download state: HA 上报 DRM网络信息.
     */
    public static final int EOP_HA_DRM_NET_INFO = 501;
    
    /** Eop download state:file write erro r. */
    public static final int EOP_FILE_WRITE_ERROR = 200;

    /** Eop download state:protocol parse failed . */
    public static final int EOP_PROTOCOL_PARSE_FAILED = 404;

    /** Eop download state:playlist download fail . */
    public static final int EOP_PLAYLIST_DOWNLOAD_FAILED = 202;

    /** Eop download state:ts download failed . */
    public static final int EOP_TS_DOWNLOAD_FAILED = 201;

    /** Eop download state:post data download finished . */
    public static final int EOP_DOWNLOAD_POST_FINISH = 110;

    /** Eop download state:download failed. */
    public static final int EOP_DOWNLOAD_FAILED_ROOT = 410;

    /** Eop download state:source not available. */
    public static final int EOP_SOURCE_NONAVAILABLE = 301;

    /** Eop download state:OSM file not exist. */
    public static final int EOP_OSM_FILE_NO_EXIST = 302;

    /** Eop download state:ODM check file failed. */
    public static final int EOP_ODM_CHECK_FILE_FAIL = 303;

    /** Eop download state:invalid server. */
    public static final int EOP_INVALID_SERVER = 201002;

    /** Eop download state:no SSL certificate. */
    public static final int EOP_NO_SSL_CERTIFICATE = 201001;

    /** Eop download state:download limit failed. */
    public static final int EOP_LICENSE_LIMITED = 200001;

    /** Eop download state:download sync finished . */
    public static final int EOP_DOWNLOAD_SYNC_FINISH = 409;

    /** Eop download state:eop NoFreeStorage. */
    public static final int EOP_NO_FREE_STORAGE = 401;

    /** Eop download state:Eop Download NotFondPath. */
    public static final int EOP_NOT_FONND_PATH = 402;

    /** Eop download state:Eop get ConfigReaded. */
    public static final int EOP_CONFIG_READED_FAILED = 403;

    /** Eop download state:Eop send data failed. */
    public static final int EOP_SEND_DATA_FAILED = 405;

    /** Eop download state:Eop Read data failed. */
    public static final int EOP_READ_DATA_FAILED = 406;

    /** Eop download state:Eop local server init failed. */
    public static final int EOP_LOCAL_SERVER_INIT_FAILED = 407;

    /** Eop download state:Eop CA start failed. */
    public static final int EOP_CA_FAILED = 408;

    /** Eop download state:init failed . */
    public static final String EOP_INIT_FAILED = "101";

    /** Eop download state:init success . */
    public static final String EOP_INIT_SUCCESS = "100";

    /** Eop download state: download ts success . */
    public static final int EPP_TS_DOWNLOAD_OK = 0;

    /** Eop download state:download ts abort . */
    public static final int EPP_TS_DOWNLOAD_ABORTED = 1;

    /** Eop download state:download ts failed . */
    public static final int EPP_TS_DOWNLOAD_FAILED = 2;

    /** Eop download state:download ts expected . */
    public static final int EPP_TS_DOWNLOAD_EXPECTED = 3;
    
    /** Eop StorePath Success. */
    public static final String EOP_STORE_PATH_SUCCESS = "200";

    /** Eop StorePath Failed. */
    public static final String EOP_STORE_PATH_INVALID = "201";

    /** message:callback event . */
    public static final int MSG_CALLBACK_EVENT = 101;
    
    /** handle event thread . */
    public static final HandlerThread DOWNLOAD_EVENT_THREAD = new HandlerThread("DownloadEvent_LoopThread :");

    static {
        // Started once per process in the static initializer, so its looper exists before any
        // constructor asks for it. release() quits it, and a thread cannot be restarted, so
        // managers built later in the same process start their own event thread instead.
        DOWNLOAD_EVENT_THREAD.start();
    }

    /**
     * Receives only EOP_HA_DRM_NET_INFO events; when null those events are dropped without
     * reaching eventCallback.
     */
    public HAEventListener haEventListener = null;

    public ClientBinder binder = null;

    /**
     * 下载业务事件上报回调.
     */
    public interface DownloadListener {
        void onError(String contentID, int errorId, int catData, String addal);

        void onDownLoadEvent(String contentID, int eventID, int catData, String addal);
    }

    /**
     * 下载业务事件上报回调,目前只负责HA部分的数据采集上报.
     */
    public interface HAEventListener {

        /**
         * just data Statistics
         * @param moudle is event摘要
         * @param statisticsData 本次上报的数据
         */
        void onHAEvent(String moudle, String statisticsData);
    }

    public static final String DOWNLOAD_EVENT_THREAD_NAME = "DownloadEvent_LoopThread :";

    public DownloadEventHandler mEventHandler = null;

    /** Event thread owned by this manager when the shared one has already been quit. */
    private HandlerThread mOwnEventThread = null;

    /**
     * call back callback
     */
    public DownloadListener eventCallback = null;

    /**
     * download constructions
     * 
     * @param context Application context
     */
    public DownloadManager(Context context) {
        DmpLog.i(TAG, "DownloadManager constructor with context");
        // The binder is shared across the process; this manager registers its handler on it, so
        // events go to whichever manager was constructed last.
        binder = ClientBinder.getInstance(context);
        HandlerThread eventThread = DOWNLOAD_EVENT_THREAD;
        if (!eventThread.isAlive()) {
            mOwnEventThread = new HandlerThread(DOWNLOAD_EVENT_THREAD_NAME);
            mOwnEventThread.start();
            eventThread = mOwnEventThread;
        }
        if (null != eventThread.getLooper()) {
            // Events from the binder are handled on the event thread, not the caller's
            // thread, so listener callbacks run there.
            mEventHandler = new DownloadEventHandler(eventThread.getLooper());
            binder.setDownloadEventHandler(mEventHandler);
        } else {
            DmpLog.e(TAG, "DownloadManager event thread loop is null");
        }
    }

    /**
     * set event listenter, and report error message
     * 
     * @param callback DownloadListener
     */
    public synchronized void setEventCallback(DownloadListener callback) {
        // Written under the instance lock, but doDownLoadEvent and executeCommand read it without
        // one, so a callback set from another thread may not be seen at once.
        this.eventCallback = callback;
    }

    /**
     * set HAEVENT callback.
     * @param listener HA EVENT
     */
    public void setHAEventListener(HAEventListener listener) {
        this.haEventListener = listener;
    }

    /**
     * Runs on DOWNLOAD_EVENT_THREAD and turns MSG_CALLBACK_EVENT messages carrying a JSON string
     * into listener calls. Other message codes and non-string payloads are ignored.
     */
    private class DownloadEventHandler extends Handler {

        private DownloadEventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            DmpLog.d(TAG, "msg.what:" + msg.what);
            switch (msg.what) {
            case MSG_CALLBACK_EVENT:
                if (msg.obj instanceof String) {
                    doDownLoadEvent((String) msg.obj);
                }
                break;
            default:

            }

        }
    }

    /**
     * 事件回调 .
     * "OM100"表示HA
     * @param jsObject eventJson
     */
    private void doDownLoadEvent(String jsObject) {
        // Null or empty payloads are dropped without logging or callback.
        if (jsObject == null || jsObject.length() == 0) {
            return;
        }
        DmpLog.i(TAG, "doDownLoadEvent:" + jsObject);
        try {
            JSONObject event = new JSONObject(jsObject);

            // EventId is read first because the DRM net info event carries only EventInfo as an
            // object; reading the other keys before the branch would throw and drop it.
            int eventId = event.getInt(EVENT_ID);

            // Routed to the HA listener as module "OM100" and returned early, so eventCallback
            // never sees this event id.
            if (eventId == EOP_HA_DRM_NET_INFO) {
                String eventData = event.getJSONObject(EVENT_INFO).toString();
                DmpLog.d(TAG, "receive drm net info event, ha data:" + eventData);
                if (haEventListener != null) {
                    haEventListener.onHAEvent("OM100", eventData);
                }
                return;
            }
            // Every other event must carry EventLevel, EventContentId, EventInfo and EventReason;
            // a missing key throws JSONException and the whole event is dropped with only a
            // warning.
            int eventLevel = event.getInt(EVENT_LEVEL);
            String contentId = event.getString(EVENT_CONTENT_ID);
            String eventInfo = event.getString(EVENT_INFO);
            String eventReason = event.getString(EVENT_REASON);

            // A global event or a no-free-storage event pauses every task before the listener is
            // told, so the listener sees tasks already paused.
            if (contentId.equals(GLOBAL_ID) || eventId == EOP_NO_FREE_STORAGE) {
                eopPausAllTask();
            }
            
            if (eventCallback != null) {
                // Info and reason are joined with ':'. Example: info "net" and reason "timeout"
                // arrive as "net:timeout".
                eventCallback.onDownLoadEvent(contentId, eventId, eventLevel, eventInfo + ":" + eventReason);
            }
        } catch (JSONException e) {
            DmpLog.w(TAG, "eventLoop() json data parse failed ");
        }

    }

    /**
     * Sends one pause with an empty content id, which is used here as "all tasks". It skips the
     * pause when the task list is empty, which also covers the case where executeCommand mapped a
     * library error to "".
     */
    private void eopPausAllTask() {
        DmpLog.i(TAG, "eopPausAllTask");
        String taskList = getTaskList();
        if (!taskList.equals("")) {
            pauseDownload("");
        }
    }

    /**
     * EopDownlodStart:Initialization local server.
     *
     * @return EopCode Initialization state
     */
    public String init() {
        DmpLog.i(TAG, "init.");
        String result = binder.downloadInit();
        // An empty result from the native init means success; any text at all is reported as
        // failure.
        if (TextUtils.isEmpty(result)) {
            DmpLog.d(TAG, "init EOP_INIT_SUCCESS.");
            return EOP_INIT_SUCCESS;
        } else {
            DmpLog.d(TAG, "init EOP_INIT_FAILED.");
            return EOP_INIT_FAILED;
        }
    }

    /**
     * EopUninit:release
     */
    public void release() {
        DmpLog.i(TAG, "eop  Release :");
        // Holds the instance lock so uninit and handler teardown do not interleave with
        // setEventCallback on this instance.
        synchronized (this) {
            executeCommand(Local.CMD_EOP_UNINIT, 0, "", "");
            if (null != mEventHandler) {
                // remove all message callback
                mEventHandler.removeCallbacksAndMessages(null);
                mEventHandler = null;
            }
        }
        // Stops the shared static thread for the whole process, not just this manager; see the
        // note on the static initializer.
        DOWNLOAD_EVENT_THREAD.quit();
        if (null != mOwnEventThread) {
            mOwnEventThread.quit();
            mOwnEventThread = null;
        }
    }

    /**
     * get downlod list
     *
     * @return download list
     */
    public String getTaskList() {
        String reult = executeCommand(Local.CMD_GET_TASK_LIST, 0, "", "");
        DmpLog.d(TAG, "eop  GetTaskList:" + reult);
        return reult;
    }

    /**
     * getEopTaskByFilter.
     *
     * @param jsonInfo of filter
     * @return string
     */
    public String getTaskByFilter(String jsonInfo) {
        DmpLog.i(TAG, " eopGetTaskByFilter filterJson:" + jsonInfo);
        return executeCommand(Local.CMD_GET_TASK_BY_FILTER, 0, "", jsonInfo);
    }

    /**
     * EopDownlodPause:download suspend
     *
     * @param contentId CotentId
     */
    public void pauseDownload(String contentId) {
        DmpLog.i(TAG, "begin eop  PauseDownload contentid:" + contentId);
        executeCommand(Local.CMD_DOWNLOAD_STATUS_PAUSE, 0, contentId, "");
    }

    /**
     * downlod resume
     *
     * @param contentId CotentId
     */
    public void resumeDownload(String contentId) {
        DmpLog.i(TAG, "begin eop  ResumeDownload contentid:" + contentId);
        executeCommand(Local.CMD_DOWNLOAD_STATUS_START, 0, contentId, "");
    }

    /**
     * EopDownlodCreat:creat downlod
     *
     * @param jsonPram json
     * @return string
     */
    public String createDownload(String jsonPram) {
        DmpLog.d(TAG, "eop  createDownload url:" + jsonPram);
        String result = executeCommand(Local.CMD_DOWNLOAD_STATUS_CREAT, 0, "", jsonPram);
        DmpLog.d(TAG, "eop  createDownload end:");
        return result;
    }

    /**
     * EopDownlodStart:Drop request
     *
     * @param jsonPram json
     * @return string
     */
    public String startDownload(String jsonPram) {
        DmpLog.d(TAG, "eop  StartDownload url:" + jsonPram);
        String result = executeCommand(Local.CMD_START_DOWNLOAD, 0, "", jsonPram);
        DmpLog.d(TAG, "eop  StartDownload end:");
        return result;
    }

    /**
     * EopDownlodDelete:delete download
     *
     * @param contentId CotentId
     */
    public void deleteDownload(String contentId) {
        DmpLog.i(TAG, "eop  DeleteDownload contentid:" + contentId);
        executeCommand(Local.CMD_DOWNLOAD_STATUS_DELETE, 0, contentId, "");
    }

    /**
     * EopGetPlayUrl:get play url
     *
     * @param contentId contentId
     * @return download url string
     */
    public String getPlayUrl(String contentId) {
        DmpLog.i(TAG, "eop get Play url ");
        return executeCommand(Local.CMD_GET_PLAY_URL, 0, contentId, "");
    }

    /**
     * Download infomation
     *
     * @param jsonParam json param
     * @param mUri mUri
     * @param mNum mNum
     * @return download info
     */
    public String getDownloadInfo(String mUri, int mNum, String jsonParam) {
        // Order is fixed: uri, index as text, JSON parameter.
        String[] infos = new String[3];
        infos[0] = mUri;
        infos[1] = String.valueOf(mNum);
        infos[2] = jsonParam;
        return binder.dmpExecute(Local.METHOD_GET_DOWNLOAD_INFO, new RemoteParameter(infos));
    }
    
    /**
     * downlod download info
     *
     * @param mUri Cotent url
     * @param mNum Index
     * @return download info
     */
    public String getDownloadInfo(String mUri, int mNum) {
        String[] infos = new String[3];
        infos[0] = mUri;
        infos[1] = String.valueOf(mNum);
        infos[2] = "";
        return binder.dmpExecute(Local.METHOD_GET_DOWNLOAD_INFO, new RemoteParameter(infos));
    }

    /**
     * id Downlod id get config
     *
     * @param id Cotent infomation
     * @param configName Config name
     * @return config value
     */
    public String getConfig(String id, String configName) {
        // The id and name are sent as "id:name"; saveConfig stores "id:name:value", so the same
        // pair must be used to read a value back.
        String currentValue = getOption(DownloadParameter.EOP_SAVING_CONFIG, id + ":" + configName);
        DmpLog.i(TAG, "eopGetConfig id:" + id + " configName:" + configName);
        return currentValue;
    }

    /**
     * id Downlod id save config
     *
     * @param id Cotent infomation
     * @param configName Config name
     * @param value Config Value
     */
    public void saveConfig(String id, String configName, String value) {
        DmpLog.i(TAG, "eopSaveConfig id:" + id + " configName:" + configName);
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(":").append(configName).append(":").append(value);
        setOption(DownloadParameter.EOP_SAVING_CONFIG, sb.toString());
    }

    /**
     * EopGetOpt
     *
     * @param key optKey
     * @param deftValue optValue
     * @return result Get value
     */
    public String getOption(DownloadParameter key, String deftValue) {
        // For get commands the last argument carries the query key, not a default value.
        String result = executeCommand(Local.CMD_GET_EOP_OPT, key.getValue(), "", deftValue);
        DmpLog.d(TAG, "eop the " + key.name() + " is:" + result);
        return result;
    }

    /**
     * EopSetOpt
     *
     * @param key optKey
     * @param value optValue
     * @return result
     */
    public String setOption(DownloadParameter key, String value) {
        DmpLog.d(TAG, "eop  setEopOpt " + key + ", value:" + value);
        return executeCommand(Local.CMD_SET_EOP_OPT, key.getValue(), "", value);
    }
    
    /**
     * Set an option of one task.
     * @param contentId contentId
     * @param key key
     * @param value value
     */
    public void setTaskOption(String contentId, DownloadParameter key, String value ) {
        DmpLog.d(TAG, "eop  setTaskOption contentID:" + contentId + ", key:" + key + ", value:" + value);
        // Same set command as setOption, but scoped to one task by content id.
        executeCommand(Local.CMD_SET_EOP_OPT, key.getValue(), contentId, value);
    }

    /**
     * set play list download bitrate.
     * @param bitrate number.
     */
    @Deprecated
    public void setDownloadBitrate(int bitrate) {
        DmpLog.i(TAG, "eopSetDownloadBitrate:" + bitrate);
        setOption(DownloadParameter.EOP_DOWNLOAD_BITRATE, Integer.toString(bitrate));
    }

    /**
     * obj bitrate download height.
     * @param reso int[] bitrates
     * @param contentId content id
     * @return heights, 0 where the bitrate is unknown
     */
    @Deprecated
    public static int[] getHeightByBitrate(int[] reso, String contentId) {
        // Bitrates not found in the map leave 0 in the result array.
        Map<Integer, Pair<Integer, Integer>> hmap = getResolutionMap(contentId);
        int[] heigthList = new int[reso.length];
        int bitrate = 0;
        for (int i = 0; i < reso.length; i++) {
            bitrate = reso[i];
            if (hmap.containsKey(bitrate)) {
                heigthList[i] = hmap.get(bitrate).second;
            }

        }
        return heigthList;
    }

    /**
     * bitrate to resolution map.
     * @param contentId content id
     * @return map of bitrate to (width, height)
     */
    public static Map<Integer, Pair<Integer, Integer>> getResolutionMap(String contentId) {

        // Uses the process-wide binder with a null context, so the binder must already have been
        // created with a real context, for example by a DownloadManager constructor.
        ClientBinder binder = ClientBinder.getInstance(null);
        String[] infos = new String[3];
        infos[0] = contentId;
        // Index 2 selects the media info query; the reply is parsed as JSON with a "MediaInfo"
        // array.
        infos[1] = String.valueOf(2);
        infos[2] = "";

        String bitrate = binder.dmpExecute(Local.METHOD_GET_DOWNLOAD_INFO, new RemoteParameter(infos));
        Map<Integer, Pair<Integer, Integer>> bitrateResolution = new HashMap<Integer, Pair<Integer, Integer>>();

        if (null != bitrate) {
            try {
                JSONObject bitrJson = new JSONObject(bitrate);
                JSONArray jayArray = bitrJson.getJSONArray("MediaInfo");

                for (int i = 0; i < jayArray.length(); i++) {
                    JSONObject jayItem = jayArray.getJSONObject(i);

                    String bandwidth = jayItem.getString("StreamBitrate");
                    Pair<Integer, Integer> resolution = new Pair<Integer, Integer>(0, 0);

                    if (jayItem.has("StreamResolution")) {
                        String resol = jayItem.getString("StreamResolution");

                        // Expects "WIDTHxHEIGHT", for example "1280x720" gives (1280, 720).
                        // Entries without an 'x' keep (0, 0). Non-numeric parts throw
                        // NumberFormatException, which is not caught here.
                        String[] widthHeight = resol.split("x");
                        if (widthHeight.length >= 2) {
                            int width = Integer.parseInt(widthHeight[0]);
                            int height = Integer.parseInt(widthHeight[1]);
                            resolution = new Pair<Integer, Integer>(width, height);
                        }
                    }

                    // A repeated bitrate overwrites the earlier entry.
                    bitrateResolution.put(Integer.parseInt(bandwidth), resolution);
                }

                return bitrateResolution;

            } catch (JSONException e) {
                DmpLog.e(TAG, "getResolutionMap: " + e.getMessage());
            }
        }
        return bitrateResolution;
    }

    /**
     * obj bitrate download width.
     * @param reso int[] bitrates
     * @param contentId content id
     * @return widths, 0 where the bitrate is unknown
     */
    @Deprecated
    public static int[] getWidthByBitrate(int[] reso, String contentId) {
        Map<Integer, Pair<Integer, Integer>> hmap = getResolutionMap(contentId);
        int[] widthList = new int[reso.length];
        int bitrate = 0;
        for (int i = 0; i < reso.length; i++) {
            bitrate = reso[i];
            if (hmap.containsKey(bitrate)) {
                widthList[i] = hmap.get(bitrate).first;
            }

        }
        return widthList;
    }

    /**
     * Method getEopSqmInfo.
     * @return sqm info
     */
    public static String getEopSqmInfo() {
        return ClientBinder.getInstance(null).downloadExecute(Local.CMD_GET_EOP_SQM_INFO, 0, "", "");
    }
        
    public static int initEopSqm() {
    	ClientBinder binder = ClientBinder.getInstance(null);
    	// The library is initialised before the SQM init; the SQM result is parsed as an int, and
    	// -1 is returned when it cannot be parsed.
    	binder.downloadExecute(Local.CMD_EOP_INIT, 0, "", "");
    	return MathUtils.parseInt(binder.downloadExecute(Local.CMD_EOP_SQM_INIT, 0, "", ""), -1);
    }

    /**
     * set poster local file.
     * @param url poster config json
     * @param height int poster height.
     */
    @Deprecated
    public void setPosterInfo(String url, int height) {
        DmpLog.i(TAG, "eopSetPosterInfo url:" + DmpBase.darkenString(url) + " height:" + height);
        // Encoded as "height:url"; getPosterUrl must build the same key for the lookup.
        setOption(DownloadParameter.EOP_DOWNLOAD_POST_INFO, "" + height + ":" + url);
    }

    /**
     * get poster local url.
     * @param url poster url
     * @param height int poster height.
     * @return download url string
     */
    public String getPosterUrl(String url, int height) {
        String posterUrl = getOption(DownloadParameter.EOP_DOWNLOAD_POST_LOCAL_URL, "" + height + ":" + url);
        DmpLog.i(TAG, "getPosterUrl:" + posterUrl);
        return posterUrl;

    }

    /**
     * Set savepath.
     *
     * @param path store path
     * @return result
     */
    public String setStorePath(String path) {
        DmpLog.i(TAG, "setStorePath:" + path);
        String ret = setOption(DownloadParameter.EOP_SAVING_PATH, path);
        // As with init(), an empty reply means the path was accepted.
        if(TextUtils.isEmpty(ret)){
            DmpLog.d(TAG, "setStorePath EOP_STORE_PATH_SUCCESS.");
            return EOP_STORE_PATH_SUCCESS;
        }else{
            DmpLog.d(TAG, "setStorePath EOP_STORE_PATH_INVALID.");
            return EOP_STORE_PATH_INVALID;
            }
        }

    /**
     * set task list
     * @param tasksList task
     */
    public void setTaskListSync(String tasksList) {
        DmpLog.d(TAG, "eop  setTaskListSync:" + tasksList);
        executeCommand(Local.CMD_SET_TASK_LIST_SYNC, 0, tasksList, "");
    }
    
    /**
     * get Download Params Json
     * @param contentId content id
     * @param playUrl play url
     * @return params json, empty when playUrl is empty
     */
    public static String getDownloadParamsJson(String contentId, String playUrl) {
        
        // The equals and length checks both repeat the empty test; a null or empty url skips the
        // native call and returns "".
        if (playUrl ==null || playUrl.equals("") || playUrl.length() <= 0) {
            DmpLog.w(TAG, "getDownloadParamsJson is null ");
            return "";
        }

        String drmJson = ClientBinder.getInstance(null).downloadExecute(Local.DOWNLOAD_PARAMS_JSON, 0, contentId,
                playUrl);
        return drmJson;
    }

    /**
     * run command
     *
     * @param commandId commandId
     * @param key key
     * @param contentId contentId
     * @param infomation infomation
     * @return result
     */
    private String executeCommand(int commandId, int key, String contentId, String infomation) {
        // Every command goes through here so the two library failure strings become error
        // callbacks and an empty return. Callers therefore cannot tell a failure from a real empty
        // reply.
        String result = binder.downloadExecute(commandId, key, contentId, infomation);
        if (result.equals("Library is not initialed")) {
            if (eventCallback != null) {
                eventCallback.onError("", Local.EOP_SDK_NOT_INIT, 0, "");
            }
            return "";
        } else if (result.equals("Library is crashed")) {
            if (eventCallback != null) {
                eventCallback.onError("", Local.EOP_SO_CRASHED, 0, "");
            }
            return "";
        }
        return result;
    }

    // Interface for declaration
    private interface Local {
        // Value of Command
        static final int CMD_EOP_INIT = 101;

        static final int CMD_EOP_UNINIT = 110;

        static final int CMD_GET_TASK_LIST = 106;

        static final int CMD_SET_TASK_LIST_SYNC = 118;

        static final int CMD_GET_TASK_BY_FILTER = 113;

        static final int CMD_START_DOWNLOAD = 102;

        static final int CMD_DOWNLOAD_STATUS_PAUSE = 103;

        static final int CMD_DOWNLOAD_STATUS_START = 104;

        static final int CMD_DOWNLOAD_STATUS_CREAT = 117;

        static final int CMD_DOWNLOAD_STATUS_DELETE = 105;

        static final int CMD_GET_PLAY_URL = 107;

        static final int CMD_SET_EOP_OPT = 108;

        static final int CMD_GET_EOP_OPT = 109;

        static final int METHOD_GET_DOWNLOAD_INFO = 1112;
        
        static final int EOP_SDK_NOT_INIT = 101;
        
        static final int EOP_SO_CRASHED = 102;
        
        static final int CMD_EOP_SQM_INIT = 114;

        static final int CMD_GET_EOP_SQM_INFO = 115;

        static final int DOWNLOAD_PARAMS_JSON = 116;

    }

}
