/*
 * Routes static log calls to three JDKLogger file loggers (runtime, crash, stalling), kept in logs
 * under their unformatted file-name patterns. The public initialize overloads set the tag, the
 * level and optionally the sizes and path. The private initialize then builds the three patterns,
 * creates fresh loggers in initConfig and enables each with the process index, fixing file size
 * and count before the file opens. Logging methods check mLogLevel, look up the logger by its
 * current pattern, add the logTag prefix and, for errors, replace four exception types with fixed
 * text. initializeThird returns its own logger rather than storing it.
 */
package com.huawei.hvi.ability.component.log;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hvi.ability.component.init.LogConfig;
import com.huawei.hvi.ability.component.init.LogSizeConfig;
import com.huawei.hvi.ability.util.AppContext;
import com.huawei.hvi.ability.util.StringUtils;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * Log tool.
 *
 */
public final class Logger {

    /**
     * A call passes when mLogLevel is at or below its own level; for example, mLogLevel 2
     * (LOG_WARN) lets w, e and crash through and drops d, i and stalling. LOG_OFF (4) is above
     * every checked level, so nothing is written.
     */
    public static final int LOG_DEBUG = 0;

    public static final int LOG_INFO = 1;

    public static final int LOG_WARN = 2;

    public static final int LOG_ERROR = 3;

    public static final int LOG_OFF = 4;

    public static final String TAG = "HVI";

    public static final String THIRD_TAG = "THIRD";

    /**
     * default log file max volume
     */
    private static final int MAX_FILE_SIZE = 2 * 1024 * 1024;

    /**
     * 4 MiB, used with MAX_INDEX_RUNTIME_DEBUG (10) at LOG_DEBUG, so the runtime or third-party
     * log can reach 40 MiB.
     */
    private static final int MAX_FILE_SIZE_DEBUG = MAX_FILE_SIZE + 2 * 1024 * 1024;

    /**
     * crash log max file count
     */
    private static final int MAX_INDEX_CRASH = 2;

    /**
     * log path
     */
    private static final String ROOT = AppContext.getFileDirPath();

    /**
     * Path separator
     */
    private static final String FILE_SEPARATOR = "/";

    /**
     * log path
     */
    private static String workspace = ROOT + FILE_SEPARATOR + "log";

    /**
     * Separate root for initializeThird, replaced by a non-blank LogConfig path; it starts equal
     * to workspace.
     */
    private static String thirdLogWorkspace = ROOT + FILE_SEPARATOR + "log";

    /**
     * max log file count
     */
    private static final int MAX_INDEX_RUNTIME = 4;

    private static final int MAX_INDEX_RUNTIME_DEBUG = MAX_INDEX_RUNTIME + 6;

    /**
     * runtime log file path
     */
    private static String runtime;

    /**
     * crash log file path
     */
    private static String crashLogFile;

    /**
     * stalling log file path
     */
    private static String stall;

    /**
     * Joined to every tag as logTag + ":" + tag; it becomes "HVI" when initialize gets an empty
     * tag.
     */
    private static String logTag;

    /**
     * Receives the tag and message text of each error or crash that was written without
     * sensitive-text replacement.
     */
    private static ILogCollect iLogCollect;

    /**
     * When set, takes over only the two-argument d call and bypasses both the level check and the
     * tag prefix.
     */
    private static ILog otherLogUtils;

    public static void setiLogCollect(ILogCollect iLogCollect) {
        Logger.iLogCollect = iLogCollect;
    }

    public static void setOtherLogUtils(ILog otherLogUtils) {
        Logger.otherLogUtils = otherLogUtils;
    }

    /**
     * Keyed by the patterns in runtime, crashLogFile and stall, and refilled by initConfig on each
     * private initialize; before any initialize the lookups use a null key and find nothing.
     */
    private static Map<String, ILog> logs = new HashMap<String, ILog>();

    /**
     * Log level, Default: Off
     */
    private static int mLogLevel = LOG_OFF;

    /**
     * Used only to choose the third-party file sizes; it does not gate the static logging methods.
     */
    private static int thirdLogLevel = LOG_OFF;

    private static LogSizeConfig thirdLogSize = LogSizeConfig.build();

    /**
     * Default sizes until initialize(LogConfig) replaces them; read when the runtime and crash
     * loggers are enabled.
     */
    private static LogSizeConfig runtimeLogSize = LogSizeConfig.build();

    private static LogSizeConfig crashLogSize = LogSizeConfig.build();

    private Logger() {

    }

    private static void initialTag(String logTag) {
        if (StringUtils.isEmpty(logTag)) {
            // 默认Tag 为 HVI
            Logger.logTag = TAG;
        } else {
            Logger.logTag = logTag;
        }
    }

    private static void initLogSizeConfig(LogConfig logConfig) {
        runtimeLogSize = logConfig.getRuntimeLogSize();
        crashLogSize = logConfig.getCrashLogSize();
    }

    /**
     * Sets the tag.
     *
     */
    public static synchronized void initialize(int processIndex, boolean stallLogFlag, int logLevel) {
        // 默认Tag 为 HVI
        initialTag(TAG);
        // No path is passed, so workspace keeps its previous value.
        initialize(processIndex, stallLogFlag, logLevel, null);
    }

    public static synchronized void initialize(int processIndex, boolean stallLogFlag, int logLevel, String path,
        String tag) {
        initialTag(tag);
        // Unlike initialize(LogConfig), this leaves the size settings at their previous values.
        initialize(processIndex, stallLogFlag, logLevel, path);
    }

    public static synchronized void initialize(LogConfig logConfig) {
        // The sizes must be stored before delegating, because the per-path initialize reads
        // runtimeLogSize and crashLogSize when it enables the runtime and crash loggers.
        initLogSizeConfig(logConfig);
        // isEnable becomes the enable flag for all three files and also decides whether the
        // CrashExceptionHandler is started.
        initialize(logConfig.getProcessIndex(), logConfig.isEnable(), logConfig.getLogLevel(), logConfig.getlogPath(),
            logConfig.getLogTag());
    }

    public static synchronized ILog initializeThird(LogConfig logConfig) {

        // INITIA COMPONENTS configuration.
        thirdLogSize = logConfig.getThirdLogSize();
        thirdLogLevel = logConfig.getLogLevel();

        if (StringUtils.isNotBlank(logConfig.getlogPath())) {
            thirdLogWorkspace = logConfig.getlogPath();
        }
        // Example: logTag "sdk" gives thirdLogWorkspace + "/sdk_log/sdk_{0}.%g.log".
        String fullFileName =
            getWorkspacePath(true, logConfig.getLogTag() + "_log", logConfig.getLogTag() + "_{0}.%g.log");

        JDKLogger.Config config = new JDKLogger.Config();
        config.setFullFileNamePattern(fullFileName);
        // The constructor runs with enable false, so these sizes open no file; the per-path
        // initialize sets the values that apply before the file is opened.
        config.setLevel(Level.ALL);
        config.setMaxFileSize(MAX_FILE_SIZE);
        config.setMaxBackupIndex(MAX_INDEX_RUNTIME);

        JDKLogger jdkLogger = new JDKLogger(config);

        if (logConfig.isEnable()) {
            new CrashExceptionHandler().startup();
        }

        // INIT FILE NAME.
        initialize(logConfig.getProcessIndex(), fullFileName, logConfig.isEnable(), jdkLogger);
        // The logger is not put in logs, so the static methods reach it only if it is passed to
        // setOtherLogUtils, and then only from the two-argument d.
        return jdkLogger;
    }

    /**
     * Log initialization
     *
     */
    private static synchronized void initialize(int processIndex, boolean stallLogFlag, int logLevel, String path) {
        mLogLevel = logLevel;
        // A blank path keeps the current workspace, which starts as ROOT + "/log".
        if (StringUtils.isNotBlank(path)) {
            workspace = path;
        }

        // INIT FILE NAME.
        stall = getWorkspacePath(false, "stalling_log", "stalling_{0}.%g.log");
        // {0} is replaced by the process index.
        runtime = getWorkspacePath(false, "run_log", "runtime_{0}.%g.log");
        // Example: workspace "/x/log" gives "/x/log/crash_log/crash_{0}.%g.log"; {0} stays in
        // place until JDKLogger fills in the process index.
        crashLogFile = getWorkspacePath(false, "crash_log", "crash_{0}.%g.log");

        // CONFIG LOG FILE.
        initConfig();

        // The same flag both starts the crash handler and turns on file output for the three
        // loggers below.
        if (stallLogFlag) {
            new CrashExceptionHandler().startup();
        }
        // These calls must follow initConfig, because each one looks up the logger that initConfig
        // has just stored under the same pattern.
        initialize(processIndex, crashLogFile, stallLogFlag);
        initialize(processIndex, runtime, stallLogFlag);
        initialize(processIndex, stall, stallLogFlag);
    }

    /**
     * Initialization configuration
     *
     */
    private static void initConfig() {

        // Each pattern gets a fresh JDKLogger with enable false; its constructor closes any
        // handler still open for that pattern, so re-initializing releases the old files before
        // new ones are opened.
        JDKLogger.Config crashConfig = new JDKLogger.Config();
        // INIT NAME.
        crashConfig.setFullFileNamePattern(crashLogFile);

        crashConfig.setLevel(Level.ALL);
        crashConfig.setMaxFileSize(MAX_FILE_SIZE);
        // Crash output keeps 2 files of 2 MiB unless the per-path initialize applies crashLogSize.
        crashConfig.setMaxBackupIndex(MAX_INDEX_CRASH);
        logs.put(crashConfig.getFullFileNamePattern(), new JDKLogger(crashConfig));

        JDKLogger.Config runtimeConfig = new JDKLogger.Config();
        // INIT NAME.
        runtimeConfig.setFullFileNamePattern(runtime);

        runtimeConfig.setLevel(Level.ALL);
        runtimeConfig.setMaxFileSize(MAX_FILE_SIZE);
        runtimeConfig.setMaxBackupIndex(MAX_INDEX_RUNTIME);
        logs.put(runtimeConfig.getFullFileNamePattern(), new JDKLogger(runtimeConfig));

        JDKLogger.Config stalConfig = new JDKLogger.Config();
        // INIT NAME.
        stalConfig.setFullFileNamePattern(stall);

        stalConfig.setLevel(Level.ALL);
        stalConfig.setMaxFileSize(MAX_FILE_SIZE);
        stalConfig.setMaxBackupIndex(MAX_INDEX_RUNTIME);
        // Stalling keeps these 4 files of 2 MiB, because the per-path initialize changes sizes
        // only for the runtime, crash and third-party loggers.
        logs.put(stalConfig.getFullFileNamePattern(), new JDKLogger(stalConfig));
    }

    private static synchronized void initialize(int processIndex, String logPath, boolean stallLogFlag, ILog jdkLogger) {
        // A non-null jdkLogger (the third-party case) replaces the map lookup; if both are null,
        // the instanceof check fails and nothing happens.
        ILog objLogUtils = logs.get(logPath);

        if (jdkLogger != null) {
            objLogUtils = jdkLogger;
        }

        if (objLogUtils instanceof JDKLogger) {
            // Nothing to do when the enable flag is unchanged.
            JDKLogger jdkLoggerTemp = (JDKLogger) objLogUtils;

            // Fresh loggers start disabled, so a false flag returns here and leaves file output
            // off, while a true flag goes on to configure the logger and open its file.
            if (jdkLoggerTemp.getConfig().isEnable() == stallLogFlag) {
                return;
            }

            // Set before initLoggerFileHandler, which needs the index above -1 and formats it into
            // the file name.
            jdkLoggerTemp.getConfig().setProcessIndex(processIndex);
            jdkLoggerTemp.getConfig().setEnable(stallLogFlag);

            // third log config.
            if (jdkLogger != null) {
                // Third-party example: LOG_DEBUG gives 10 files of 4 MiB; any other level takes
                // thirdLogSize.
                if (thirdLogLevel == LOG_DEBUG) {
                    jdkLoggerTemp.getConfig().setMaxBackupIndex(MAX_INDEX_RUNTIME_DEBUG);
                    jdkLoggerTemp.getConfig().setMaxFileSize(MAX_FILE_SIZE_DEBUG);
                } else {
                    jdkLoggerTemp.getConfig().setMaxBackupIndex(thirdLogSize.getMaxBackupIndex());
                    jdkLoggerTemp.getConfig().setMaxFileSize(thirdLogSize.getMaxFileSize());
                }
            }

            // Runtime example: LOG_DEBUG gives 10 files of 4 MiB, up to 40 MiB; any other level
            // takes runtimeLogSize.
            if (logPath.equals(runtime)) {
                if (mLogLevel == LOG_DEBUG) {
                    jdkLoggerTemp.getConfig().setMaxBackupIndex(MAX_INDEX_RUNTIME_DEBUG);
                    jdkLoggerTemp.getConfig().setMaxFileSize(MAX_FILE_SIZE_DEBUG);
                } else {
                    jdkLoggerTemp.getConfig().setMaxBackupIndex(runtimeLogSize.getMaxBackupIndex());
                    jdkLoggerTemp.getConfig().setMaxFileSize(runtimeLogSize.getMaxFileSize());
                }

            }

            if (logPath.equals(crashLogFile)) {
                // At LOG_DEBUG the crash logger keeps the 2 files of 2 MiB from initConfig.
                if (mLogLevel != LOG_DEBUG) {
                    jdkLoggerTemp.getConfig().setMaxBackupIndex(crashLogSize.getMaxBackupIndex());
                    jdkLoggerTemp.getConfig().setMaxFileSize(crashLogSize.getMaxFileSize());
                }
            }

            // The sizes are set first because FileHandler reads limit and count only when it is
            // built here.
            jdkLoggerTemp.initLoggerFileHandler();
        }
    }

    private static synchronized void initialize(int processIndex, String logPath, boolean stallLogFlag) {
        initialize(processIndex, logPath, stallLogFlag, null);
    }

    public static boolean isDebuggable() {
        // True only for LOG_DEBUG or a lower value.
        return mLogLevel <= LOG_DEBUG;
    }

    public static void d(String tag, Object message) {
        // otherLogUtils receives the raw tag and is used whatever mLogLevel is.
        if (otherLogUtils != null) {
            otherLogUtils.debug(tag, message);
        } else if (mLogLevel <= LOG_DEBUG && logs.get(runtime) != null) {
            // Tag example: logTag "HVI" and tag "Player" give "HVI:Player"; BaseLogger then writes
            // the line to logcat and to the runtime file.
            logs.get(runtime).debug(Logger.logTag + ":" + tag, message);
        }
    }

    public static void i(String tag, Object message) {
        // Unlike d, this has no otherLogUtils branch: the line goes to the runtime logger whenever
        // the level and the map allow it.
        if (mLogLevel <= LOG_INFO && logs.get(runtime) != null) {
            logs.get(runtime).info(Logger.logTag + ":" + tag, message);
        }
    }

    public static void w(String tag, Object message) {
        if (mLogLevel <= LOG_WARN && logs.get(runtime) != null) {
            logs.get(runtime).warn(Logger.logTag + ":" + tag, message);
        }
    }

    public static void e(String tag, Object message) {
        if (mLogLevel <= LOG_ERROR && logs.get(runtime) != null) {
            // The message itself is checked, so an exception passed as the message is logged only
            // as fixed text, and the early return keeps it from iLogCollect.
            String resultCause = checkSensitiveException(message);
            if (resultCause != null) {
                logs.get(runtime).error(Logger.logTag + ":" + tag, resultCause);
                return;
            }
            logs.get(runtime).error(Logger.logTag + ":" + tag, message);

            if (null != iLogCollect) {
                // String.valueOf sends "null" for a null message.
                iLogCollect.logCollect(tag, String.valueOf(message));
            }
        }
    }

    public static void e(String tag, String format, Throwable e) {
        if (mLogLevel <= LOG_ERROR && logs.get(runtime) != null) {
            // Only the throwable is checked; when it matches, both format and stack trace are
            // dropped and only the fixed text is written.
            String resultCause = checkSensitiveException(e);
            if (resultCause != null) {
                logs.get(runtime).error(Logger.logTag + ":" + tag, resultCause);
                return;
            }
            // BaseLogger joins format, a newline and the stack trace, while iLogCollect below gets
            // format alone.
            logs.get(runtime).error(Logger.logTag + ":" + tag, format, e);

            if (null != iLogCollect) {
                iLogCollect.logCollect(tag, format);
            }
        }
    }

    /**
     * Crash log level. MAX_LEVEL=0 - Dubug, 1 - INFO, 2 - warn, 3 - error, 4- LOG_OFF
     *
     */
    public static void crash(String tag, Throwable ex) {
        // Goes to the crash file rather than the runtime file, with the same LOG_ERROR threshold
        // as e.
        if (mLogLevel <= LOG_ERROR && logs.get(crashLogFile) != null) {
            String resultCause = checkSensitiveException(ex);
            if (resultCause != null) {
                logs.get(crashLogFile).error(Logger.logTag + ":" + tag, resultCause);
                return;
            }
            // error(tag, Throwable) writes the stack trace only, with no message text.
            logs.get(crashLogFile).error(Logger.logTag + ":" + tag, ex);

            if (null != iLogCollect) {
                // iLogCollect gets the full stack trace text, whereas e forwards only the message.
                iLogCollect.logCollect(tag, Log.getStackTraceString(ex));
            }
        }
    }

    public static void stalling(String tag, Object message) {
        // Written only at LOG_DEBUG, even though stalling output has its own file.
        if (mLogLevel <= LOG_DEBUG && logs.get(stall) != null) {
            logs.get(stall).debug(Logger.logTag + ":" + tag, message);
        }
    }

    /**
     * Unlike the two-argument d, this does not consult otherLogUtils; enable decides whether
     * logcat also gets the line, and the file is written either way.
     */
    public static void d(String tag, Object message, boolean enable) {
        if (mLogLevel <= LOG_DEBUG && logs.get(runtime) != null) {
            logs.get(runtime).debug(Logger.logTag + ":" + tag, message, enable);
        }
    }

    public static void i(String tag, Object message, boolean enable) {
        if (mLogLevel <= LOG_INFO && logs.get(runtime) != null) {
            logs.get(runtime).info(Logger.logTag + ":" + tag, message, enable);
        }
    }

    public static void w(String tag, Object message, boolean enable) {
        if (mLogLevel <= LOG_WARN && logs.get(runtime) != null) {
            logs.get(runtime).warn(Logger.logTag + ":" + tag, message, enable);
        }
    }

    /**
     * Same flow as e(tag, message), with enable passed on to decide logcat output.
     */
    public static void e(String tag, Object message, boolean enable) {
        if (mLogLevel <= LOG_ERROR && logs.get(runtime) != null) {
            String resultCause = checkSensitiveException(message);
            if (resultCause != null) {
                logs.get(runtime).error(Logger.logTag + ":" + tag, resultCause, enable);
                return;
            }
            logs.get(runtime).error(Logger.logTag + ":" + tag, message, enable);

            if (null != iLogCollect) {
                iLogCollect.logCollect(tag, String.valueOf(message));
            }
        }
    }

    public static void e(String tag, String format, Throwable e, boolean enable) {
        if (mLogLevel <= LOG_ERROR && logs.get(runtime) != null) {
            String resultCause = checkSensitiveException(e);
            if (resultCause != null) {
                logs.get(runtime).error(Logger.logTag + ":" + tag, resultCause, enable);
                return;
            }
            logs.get(runtime).error(Logger.logTag + ":" + tag, format, e, enable);

            if (null != iLogCollect) {
                iLogCollect.logCollect(tag, format);
            }
        }
    }

    /**
     * Crash log level. MAX_LEVEL=0 - Dubug, 1 - INFO, 2 - warn, 3 - error, 4- LOG_OFF
     *
     */
    public static void crash(String tag, Throwable ex, boolean enable) {
        // Same flow as crash(tag, ex); enable controls only whether logcat also gets the line.
        if (mLogLevel <= LOG_ERROR && logs.get(crashLogFile) != null) {
            String resultCause = checkSensitiveException(ex);
            if (resultCause != null) {
                logs.get(crashLogFile).error(Logger.logTag + ":" + tag, resultCause, enable);
                return;
            }
            logs.get(crashLogFile).error(Logger.logTag + ":" + tag, ex, enable);

            if (null != iLogCollect) {
                iLogCollect.logCollect(tag, Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Stall debug level log.
     *
     */
    public static void stalling(String tag, Object message, boolean enable) {
        // Same gate as stalling(tag, message); enable controls only whether logcat also gets the
        // line.
        if (mLogLevel <= LOG_DEBUG && logs.get(stall) != null) {
            logs.get(stall).debug(Logger.logTag + ":" + tag, message, enable);
        }
    }

    /**
     * Joins the workspace (or the third-party workspace) with the given path parts.
     */
    private static String getWorkspacePath(boolean isThird, String... logName) {
        String workpath = workspace;
        if (isThird) {
            workpath = thirdLogWorkspace;
        }
        // Example: isThird false, workspace "/x/log" and parts "run_log", "runtime_{0}.%g.log"
        // give "/x/log/run_log/runtime_{0}.%g.log".
        StringBuilder workpathBuilder = new StringBuilder(workpath);
        int pathSize = logName == null ? 0 : logName.length;
        for (int i = 0; i < pathSize; i++) {
            if (!TextUtils.isEmpty(logName[i])) {
                // A part that already starts with "/" is appended as it is, so no double slash
                // appears; null or empty parts are skipped, and a null array adds nothing.
                if (!logName[i].startsWith(FILE_SEPARATOR)) {
                    workpathBuilder.append(FILE_SEPARATOR);
                }
                workpathBuilder.append(logName[i]);
            }
        }
        return workpathBuilder.toString();
    }

    /**
     * Determine whether the abnormal information is sensitive, if it is sensitive, then don't print, if not, then print.
     *
     */
    private static String checkSensitiveException(Object throwable) {
        // instanceof also matches subclasses of these four types; any other object, including
        // null, gives null and is logged normally.
        if (throwable instanceof FileNotFoundException) {
            return "File is not legal ";
        } else if (throwable instanceof ConcurrentModificationException) {
            return "Illegal operation";
        } else if (throwable instanceof SQLException) {
            return "Sql exception";
        } else if (throwable instanceof SocketTimeoutException) {
            return "Socket timeout exception";
        }
        return null;
    }

}
