/*
 * STAND-IN, not Oracle's driver: TimesTen's JDBC data source needs TimesTen's native client, which
 * no registry serves. This one holds only the members DBMemRAC and TestTimesten call and hands a
 * client URL on to H2 in Oracle mode: jdbc:timesten:client:ttc_server=HOST;tcp_port=PORT;
 * ttc_server_dsn=DSN opens database DSN on the H2 TCP server at HOST:PORT, the TimesTen server's
 * stand-in that stubs/standins.sh starts.
 */
package com.timesten.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class TimesTenDataSource {
    private static final String CLIENT_PREFIX = "jdbc:timesten:client:";
    private String url;
    private String user;
    private String password;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOraclePassword(String oraclePassword) {
        // TimesTen uses it for the Oracle database behind its cache; H2 has none to hand it to.
    }

    /**
     * Only client URLs work in this stub; Oracle's data source also takes jdbc:timesten:direct
     * URLs.
     */
    public Connection getConnection() throws SQLException {
        if (!url.startsWith(CLIENT_PREFIX)) {
            throw new SQLException("not a TimesTen client URL: " + url);
        }
        Map<String, String> attrs = new HashMap<>();
        for (String attr : url.substring(CLIENT_PREFIX.length()).split(";")) {
            String[] kv = attr.split("=", 2);
            attrs.put(kv[0].toLowerCase(), kv.length > 1 ? kv[1] : "");
        }
        String h2Url = "jdbc:h2:tcp://" + attrs.get("ttc_server") + ":" + attrs.get("tcp_port") + "/./"
                + attrs.get("ttc_server_dsn") + ";MODE=Oracle";
        return DriverManager.getConnection(h2Url, user, password);
    }
}
