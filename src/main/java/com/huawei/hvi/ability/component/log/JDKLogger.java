/*
 * Writes log messages to rotating files through java.util.logging, with one JDKLogger per
 * file-name pattern. The constructor takes a Config, names a JUL logger after its pattern and
 * calls initLoggerFileHandler. That method closes any FileHandler already open for the pattern
 * and, only when the Config is enabled with a process index of 0 or more, opens a new one in
 * append mode using AndroidFormatter. logp maps Android priorities to JUL levels and sends "[tag]
 * message" records to that logger. Config values take effect only after initLoggerFileHandler is
 * called again, because size and count are read when the handler is built.
 */
package com.huawei.hvi.ability.component.log;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.huawei.hvi.ability.util.StringUtils;
import com.huawei.hvi.ability.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * log util who call java util log.
 *
 */
final class JDKLogger extends BaseLogger {
    private static final String TAG = "JDKLogger";

    /**
     * Maps Android priority to JUL level; priorities outside these four, such as Log.VERBOSE or
     * Log.ASSERT, have no entry and are dropped by logp.
     */
    private static final SparseArray<Level> MAPPING = new SparseArray<Level>(4);

    static {
        MAPPING.put(Log.DEBUG, Level.FINE);
        MAPPING.put(Log.INFO, Level.INFO);
        MAPPING.put(Log.WARN, Level.WARNING);
        MAPPING.put(Log.ERROR, Level.SEVERE);
    }

    /**
     * Holds the open handler for each unformatted file-name pattern and is shared by every
     * instance, so a new JDKLogger, or a re-init for the same pattern, closes the previous handler
     * before opening another.
     */
    private static final Map<String, FileHandler> HANDLERS = new HashMap<String, FileHandler>();

    public static class Config {
        public static final int UNKNOWN_PROCESS = -1;

        private int processIndex = UNKNOWN_PROCESS;

        /**
         * Path with {0} for the process index, filled in by MessageFormat, and %g for the
         * FileHandler generation number; the same string is also the JUL logger name and the
         * HANDLERS key.
         */
        private String fullFileNamePattern;

        private Level level;

        /**
         * Byte limit per file and number of rotating files, passed to FileHandler as limit and
         * count; a change takes effect only at the next initLoggerFileHandler.
         */
        private int maxFileSize;

        private int maxBackupIndex;

        /**
         * Off by default; makeFileHandler also clears it when the file cannot be opened.
         */
        private boolean enable = false;

        Config() {

        }

        public void setFullFileNamePattern(String fullFileNamePattern) {
            this.fullFileNamePattern = fullFileNamePattern;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

        public void setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
        }

        public void setMaxBackupIndex(int maxBackupIndex) {
            this.maxBackupIndex = maxBackupIndex;
        }

        public String getFullFileNamePattern() {
            return fullFileNamePattern;
        }

        public Level getLevel() {
            return level;
        }

        public int getMaxFileSize() {
            return maxFileSize;
        }

        public int getMaxBackupIndex() {
            return maxBackupIndex;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getProcessIndex() {
            return processIndex;
        }

        public void setProcessIndex(int processIndex) {
            this.processIndex = processIndex;
        }

        public boolean isAffectiveProcessIndex() {
            return processIndex > -1;
        }

        /**
         * Example: pattern "/x/log/run_log/runtime_{0}.%g.log" with processIndex 1 gives
         * "/x/log/run_log/runtime_1.%g.log", and FileHandler then writes runtime_1.0.log,
         * runtime_1.1.log and so on. MessageFormat formats the index as a number, so a locale that
         * groups digits would render 1234 as "1,234".
         */
        public String getFormatedFullFileName() {
            // {0} in the pattern is replaced by the process index.
            String formattedFileName = MessageFormat.format(fullFileNamePattern, processIndex);
            return formattedFileName;
        }

    }

    private final Config config;

    private final java.util.logging.Logger logger;

    JDKLogger(Config config) {
        this.config = config;
        // Logger.getLogger returns the already registered logger when one with this name exists,
        // so instances with the same pattern share one JUL logger and the HANDLERS bookkeeping
        // applies to it.
        this.logger = java.util.logging.Logger.getLogger(this.config.getFullFileNamePattern());
        // Without this, records would also reach the root logger's handlers instead of going only
        // to this file.
        this.logger.setUseParentHandlers(false);
        this.logger.setLevel(this.config.getLevel());

        // With a fresh Config (enable false) this only closes a previous handler for the pattern
        // and opens nothing.
        initLoggerFileHandler();
    }

    @Override
    protected void logp(int priority, String tag, String message) {
        // Checked on every call, so a Config that was disabled after a failed open stops writes at
        // once.
        if (!isEnable()) {
            return;
        }
        Level level = MAPPING.get(priority);

        if (level == null) {
            return;
        }
        // The JUL logger's level from Config filters the record here; Logger always sets
        // Level.ALL, so Level.FINE debug records pass.
        logger.log(level, "[" + tag + "] " + message);

    }

    /**
     * initial logger file handler
     */
    public void initLoggerFileHandler() {
        // Closing first means a re-init with a disabled Config still releases the old file; flush
        // before close writes out buffered records.
        removeHandler(config.getFullFileNamePattern());

        if (!isEnable()) {
            return;
        }

        FileHandler fileHandler = makeFileHandler();
        if (fileHandler == null) {
            return;
        }

        logger.addHandler(fileHandler);

        // Stored only after a successful open; on failure the map keeps no entry for the pattern.
        HANDLERS.put(config.getFullFileNamePattern(), fileHandler);
    }

    public Config getConfig() {
        return config;
    }

    private boolean isEnable() {
        // Needs both the enable flag and a process index above -1; for example, enable true with
        // UNKNOWN_PROCESS still writes nothing.
        return this.config != null && this.config.isEnable() && this.config.isAffectiveProcessIndex();
    }

    private void removeHandler(String pattern) {
        FileHandler oldHandler = HANDLERS.remove(pattern);
        if (oldHandler != null) {
            logger.removeHandler(oldHandler);
            oldHandler.flush();
            oldHandler.close();
        }
    }

    private FileHandler makeFileHandler() {
        FileHandler fileHandler = null;
        try {

            String parseFullFileName = config.getFormatedFullFileName();

            // try to mkdir.
            addSuperPathWhenUnExist(parseFullFileName);

            // Append mode keeps the contents of existing files across restarts; with count N the
            // file names rotate through generations 0 to N-1.
            fileHandler = new FileHandler(parseFullFileName, config.getMaxFileSize(), config.getMaxBackupIndex(), true);
            fileHandler.setFormatter(new AndroidFormatter());
        } catch (IOException e) {
            // Disabling here makes logp a no-op and makes isEnable false at the next init, so the
            // error reaches logcat once rather than on every write.
            config.enable = false;
            Log.println(Log.ERROR, TAG, "Error in initializing jdk logger and disabled logger.\n"
                + Log.getStackTraceString(e));
        }
        return fileHandler;
    }


    /**
     * mkdir of the super pat.
     * eg： path = "/data/user/hvi/log/rumtime_0.log", mkdirs "/data/user/hvi/log"
     *
     */
    public static boolean addSuperPathWhenUnExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // "/data/user/hvi/log/rumtime_0.log"
        int lastSepIndex = path.lastIndexOf("/");

        // A path with no separator, or with one only at index 0, has no parent directory to
        // create.
        if (lastSepIndex <= 0) {
            return false;
        }

        // "/data/user/hvi/log"
        int tmpSepIndex = path.lastIndexOf("/", lastSepIndex - 1);

        // Example: for "/a/b/c.log" the last separator is at index 4 and the one before it at 2,
        // so the method goes on; "/b/c.log" finds the earlier one at 0 and returns false with
        // nothing created. makeFileHandler ignores the result.
        if (tmpSepIndex <= 0) {
            return false;
        }

        // make ./data/user/hvi
        if (!addPathWhenUnExist(StringUtils.cutString(path, 0, tmpSepIndex))) {
            return false;
        }

        // make ./data/user/hvi/log
        return addPathWhenUnExist(StringUtils.cutString(path, 0, lastSepIndex));
    }

    /**
     * mkdir the path.
     *
     */
    public static boolean addPathWhenUnExist(String path) {
        if (TextUtils.isEmpty(path)) {

            return false;
        }

        File file = new File(path);
        // A regular file at the directory's path is deleted so that mkdirs can create the
        // directory there; if the delete fails, the method returns false.
        if (file.isFile() && file.exists()) {
            if (!file.delete()) {
                return false;
            }
        }

        if (!file.exists()) {
            // mkdirs also creates any missing parents, and returns false if the directory could
            // not be made.
            return file.mkdirs();
        }

        return true;
    }


    // ========================================================================

    private static class AndroidFormatter extends Formatter {
        private static final String SEPARATOR = System.getProperty("line.separator");

        /**
         * Reverse of MAPPING; logp only emits these four levels, so every record this formatter
         * sees has a name.
         */
        private static final Map<Level, String> LEVEL_NAMES = new HashMap<Level, String>();

        static {
            LEVEL_NAMES.put(Level.FINE, "DEBUG");
            LEVEL_NAMES.put(Level.INFO, "INFO");
            LEVEL_NAMES.put(Level.WARNING, "WARN");
            LEVEL_NAMES.put(Level.SEVERE, "ERROR");
        }

        /**
         * Produces one line per record: the timestamp from TimeUtils with the given pattern, a
         * space, the level name, ": ", the "[tag] message" text from logp, and the platform line
         * separator.
         */
        @Override
        public String format(LogRecord record) {
            StringBuilder buf = new StringBuilder();
            buf.append(TimeUtils.formatTimeByUS(record.getMillis(), "yyyy-MM-dd HH:mm:ss.SSS"));
            buf.append(" ");

            buf.append(LEVEL_NAMES.get(record.getLevel()));
            buf.append(": ");

            buf.append(formatMessage(record));

            buf.append(SEPARATOR);
            return buf.toString();
        }

    }
}
