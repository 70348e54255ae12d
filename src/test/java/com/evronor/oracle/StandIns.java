/*
 * Starts an H2 TCP server on a free local port, with both databases seeded from the scripts under
 * stubs. It also writes settings files from config/DBMemRAC.cfg. Tests create one instance, point
 * DBCfg.url and DBCfg.tturl at its port through cfg, and stop server when done.
 */
package com.evronor.oracle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

/**
 * Test helper: the stand-in H2 server of stubs/standins.sh on a free port of 127.0.0.1, and
 * settings files made from config/DBMemRAC.cfg.
 */
class StandIns {
    final Server server;
    final int port;

    StandIns() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            // Port 0 asks the OS for any free port, and the socket is closed so that H2 can bind
            // the same number.
            port = s.getLocalPort();
        }
        String dir = Files.createTempDirectory("standin").toString();
        // -ifNotExists lets the first connection to racdb and to membroadcast_active create that
        // database under the temp base directory.
        server = Server.createTcpServer("-tcpPort", "" + port, "-baseDir", dir, "-ifNotExists").start();
        RunScript.execute(url("racdb"), "rac_user", "rac_pass",
                "stubs/oracle.sql", StandardCharsets.UTF_8, false);
        RunScript.execute(url("membroadcast_active"), "tt_user",
                "PASSWORD_PLACEHOLDER", "stubs/timesten.sql", StandardCharsets.UTF_8, false);
    }

    /** URL of database db on this server, in Oracle mode. */
    String url(String db) {
        return "jdbc:h2:tcp://127.0.0.1:" + port + "/./" + db + ";MODE=Oracle";
    }

    /** config/DBMemRAC.cfg pointed at this server, with the given keys and values set. */
    String cfg(String... keyValues) throws Exception {
        Properties prop = settings();
        prop.setProperty("DBCfg.url", url("racdb"));
        // TimesTenDataSource turns this URL into the H2 URL of membroadcast_active on the same
        // host and port.
        prop.setProperty("DBCfg.tturl", "jdbc:timesten:client:ttc_server=127.0.0.1;tcp_port=" + port
                + ";ttc_server_dsn=membroadcast_active");
        // Arguments come as key, value pairs and are applied after the two URLs, so callers can
        // override them. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            prop.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return write(prop);
    }

    static Properties settings() throws Exception {
        Properties prop = new Properties();
        // The path is relative, so it resolves against the working directory.
        try (InputStream in = new FileInputStream("config/DBMemRAC.cfg")) {
            prop.load(in);
        }
        return prop;
    }

    static String write(Properties prop) throws Exception {
        File f = File.createTempFile("DBMemRAC", ".cfg");
        try (OutputStream out = new FileOutputStream(f)) {
            prop.store(out, null);
        }
        return f.getPath();
    }
}
