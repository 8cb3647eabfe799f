// Stand-in for the maker's video SDK: its file logger, appending one line a call to the named file.
package com.huawei.wisevideo.util.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class JDKVideoLog implements IVideoLog {
    private final PrintWriter out;

    /** Opens fullFileName for appending; IllegalArgumentException when it cannot be. */
    public JDKVideoLog(String fullFileName) {
        try {
            File parent = new File(fullFileName).getAbsoluteFile().getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            out = new PrintWriter(new FileWriter(fullFileName, true));
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot open log file " + fullFileName, e);
        }
    }

    private synchronized void line(String level, String tag, Object msg, Throwable throwable) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        out.println(time + " " + level + " " + tag + ": " + msg);
        if (throwable != null) {
            throwable.printStackTrace(out);
        }
    }

    @Override
    public void debug(String tag, Object msg) {
        line("D", tag, msg, null);
    }

    @Override
    public void info(String tag, Object msg) {
        line("I", tag, msg, null);
    }

    @Override
    public void warn(String tag, Object msg) {
        line("W", tag, msg, null);
    }

    @Override
    public void error(String tag, Object msg) {
        line("E", tag, msg, null);
    }

    @Override
    public void error(String tag, Object msg, Throwable throwable) {
        line("E", tag, msg, throwable);
    }

    @Override
    public synchronized void flush() {
        out.flush();
    }
}
