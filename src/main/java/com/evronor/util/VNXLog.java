package com.evronor.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Logger của project, dựa trên java.util.logging. Trước khi có VNXLog nào được tạo, các lệnh
 * static ghi ra console; sau đó mỗi log có tên được ghi vào file riêng trong logDir.
 */
public class VNXLog {

    /**
     * Shared by every caller; info(i, msg) writes to logs[i], the other calls to logs[0].
     */
    private static Logger[] logs = {Logger.getLogger("VNXLog")};

    /**
     * Takes the java.util.logging settings from cfgFile, e.g. handlers and FileHandler.limit and
     * count, then opens the first numLog names as logDir/name.N.log.
     */
    public VNXLog(int numLog, String[] names, String logDir, String cfgFile) throws IOException {
        // readConfiguration resets java.util.logging first, so handlers added to any logger before
        // this call are dropped.
        try (InputStream in = new FileInputStream(cfgFile)) {
            LogManager.getLogManager().readConfiguration(in);
        }
        // FileHandler does not create missing directories and would throw, so logDir is made
        // first.
        new File(logDir).mkdirs();
        Logger[] opened = new Logger[numLog];
        for (int i = 0; i < numLog; i++) {
            opened[i] = Logger.getLogger(names[i]);
            // %g is the rotation generation, so the newest file is name.0.log; true appends to an
            // existing file instead of truncating it.
            opened[i].addHandler(new FileHandler(logDir + "/" + names[i] + ".%g.log", true));
        }
        // logs is replaced only after every handler opened, so a failure keeps the old loggers.
        // numLog 0 leaves an empty array, and every later call then throws.
        logs = opened;
    }

    public static void info(String msg) {
        logs[0].info(msg);
    }

    public static void info(int i, String msg) {
        logs[i].info(msg);
    }

    public static void error(String msg) {
        logs[0].severe(msg);
    }

    public static void error(Throwable ex) {
        logs[0].log(Level.SEVERE, ex.toString(), ex);
    }

    /**
     * For errors that come from settings rather than failures, e.g. a disabled database.
     */
    public static void error2(String msg) {
        logs[0].warning(msg);
    }

    public static void debug(String msg) {
        // FINE passes only if the config lowers the level; the java.util.logging default is INFO.
        logs[0].fine(msg);
    }
}
