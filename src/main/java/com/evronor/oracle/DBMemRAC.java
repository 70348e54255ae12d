/*
 * Sets up and hands out database connections from a single Oracle UCP pool and, when enabled, from
 * a direct TimesTen data source, all configured from the static fields of DBCfg. startPool runs
 * initPool once to copy DBCfg into pds, then repeats startConnectionPool, which registers the pool
 * with the UCP manager and starts it by name, until it succeeds or the database is switched off.
 * After that, getConnection, getConNoRetry and getTimeStenCon borrow a connection and probe it
 * with a query before returning it. The stop, refresh, recycle, purge and destroy methods act on
 * the pool by name through mgr, so they need startConnectionPool to have run first.
 */
package com.evronor.oracle;

import com.timesten.jdbc.TimesTenDataSource;
import com.evronor.util.VNXLog;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleConnection;
import oracle.ucp.UniversalConnectionPool;
import oracle.ucp.UniversalConnectionPoolException;
import oracle.ucp.admin.UniversalConnectionPoolManager;
import oracle.ucp.admin.UniversalConnectionPoolManagerImpl;
import oracle.ucp.jdbc.JDBCConnectionPoolStatistics;
import oracle.ucp.jdbc.PoolDataSourceImpl;
import oracle.ucp.jdbc.ValidConnection;

/**
 * Class này quản lý kết nối đến Database (RAC), bao gồm việc quản lý connection Pool
 */
public class DBMemRAC {
    /**
     * The one pool data source for this instance. initPool configures it, getConnection and
     * getConNoRetry borrow from it, and the getters read its settings back.
     */
    private PoolDataSourceImpl pds = new PoolDataSourceImpl();
    /**
     * Assigned only in startConnectionPool. Every pool admin method dereferences it, so calling
     * any of them before a start attempt fails on null.
     */
    private UniversalConnectionPoolManager mgr;
    /**
     * Stays null unless startConnectionPool ran with DBCfg.ttUsed equal to 1. getTimeStenCon
     * treats null as TimesTen being unavailable.
     */
    private TimesTenDataSource ttDataSrc = null;

    /**
     * The key for every mgr call. It must match the name set on pds in initPool, because the
     * manager finds the pool by this name.
     */
    private String DEFAULT_POOLNAME = "VPOOL";
    private boolean timestenInit = false;

    /**
     * DBCfg.cfgFile is static, so this setting is shared by every instance. It is set here so that
     * it is already in place when initPool calls DBCfg.init.
     */
    public DBMemRAC(String PoolName,String _cfgLibFile) {
        DBCfg.cfgFile = _cfgLibFile;
        DEFAULT_POOLNAME =PoolName;
    }
    /**
     * Keeps the pool name VPOOL and whatever DBCfg.cfgFile already holds.
     */
    public DBMemRAC() {
        
    }
    /**
     * Khởi tạo kết nối
     */
    public void initPool() {
        // If the configuration fails to load, pds is left unconfigured. startPool still goes on to
        // startConnectionPool, which then fails and is retried.
        if (!DBCfg.init()) {
            VNXLog.error("Loading configuration false!");
            return;
        }
        // Any exception stops the setup part-way and is only logged, so pds can be left with some
        // settings applied and others missing.
        try {
            pds.setLoginTimeout(DBCfg.connectionTimeout);
            // DBCfg holds the timeout in seconds and the driver property takes milliseconds. For
            // example, a connectionTimeout of 5 becomes the string "5000".
            pds.setConnectionProperty("oracle.net.CONNECT_TIMEOUT", Integer.toString(DBCfg.connectionTimeout * 1000));
            // Converted from seconds in the same way: a connectionReadTimeout of 30 gives "30000".
            pds.setConnectionProperty("oracle.net.READ_TIMEOUT", Integer.toString(DBCfg.connectionReadTimeout * 1000));

            VNXLog.info("getPoolDataSource()");

            pds.setConnectionFactoryClassName(DBCfg.connectionFactory);
            VNXLog.info("setConnectionFactoryClassName() is " + DBCfg.connectionFactory);

            pds.setURL(DBCfg.url);
            VNXLog.info("setURL() is " + DBCfg.url);

            pds.setUser(DBCfg.user);
            VNXLog.info("setUser() is " + DBCfg.user);

            pds.setPassword(DBCfg.password);

            pds.setMinPoolSize(DBCfg.minPoolSize);
            VNXLog.info("setMinPoolSize() is " + DBCfg.minPoolSize);

            pds.setMaxPoolSize(DBCfg.maxPoolSize);
            VNXLog.info("setMaxPoolSize() is " + DBCfg.maxPoolSize);

            pds.setInitialPoolSize(DBCfg.initialPoolSize);
            VNXLog.info("setInitialPoolSize() is " + DBCfg.initialPoolSize);

            // Only logged here. startPool uses this value as its sleep between start attempts.
            VNXLog.info("retryStartPoolTime is " + DBCfg.retryStartPoolTime);
            pds.setInactiveConnectionTimeout(DBCfg.inactiveConnectionTimeout);
            VNXLog.info("setInactiveConnectionTimeout() is " + DBCfg.inactiveConnectionTimeout);

            pds.setConnectionWaitTimeout(DBCfg.connectionWaitTimeout);
            VNXLog.info("setConnectionWaitTimeout() is " + DBCfg.connectionWaitTimeout);

            // The same name is later used to start, stop and look up the pool through mgr.
            pds.setConnectionPoolName(DEFAULT_POOLNAME);
            VNXLog.info("setConnectionPoolName() is " + DEFAULT_POOLNAME);

            // ONS settings are applied only together with fast connection failover. When enableCFC
            // is false, neither is set and the pool keeps its defaults.
            if (DBCfg.enableCFC) {
                pds.setONSConfiguration(DBCfg.onsString);
                VNXLog.info("setONSConfiguration() is " + DBCfg.onsString);

                pds.setFastConnectionFailoverEnabled(DBCfg.enableCFC);
                VNXLog.info("setFastConnectionFailoverEnabled() is " + DBCfg.enableCFC);
            } else {
                VNXLog.info("------- Not set ONS --------");
            }
            pds.setValidateConnectionOnBorrow(DBCfg.validateConnectionOnBorrow);
            VNXLog.info("setValidateConnectionOnBorrow() is " + DBCfg.validateConnectionOnBorrow);

        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.error(ex.getMessage());
        }

    }

    public boolean isTTEnable() {
        try {
            if (DBCfg.ttUsed != 1)  //if timesten is disable
            {
                return false;
            }
            return true;
        } catch (Exception ex) {
            VNXLog.error(ex);
        }
        return false;
    }

    /**
     * Start kết nối
     * @return
     */
    public boolean startConnectionPool() {
        // Stays false on every path except a full run through to the start call, so startPool
        // retries after any exception.
        boolean success = false;
        VNXLog.info("-- Start Universal Connection Pool -- ");
        try {
            // startPool checks this same flag after each failed attempt, which is how a disabled
            // database ends the retry loop instead of spinning forever.
            if (DBCfg.dbUsed == 0) {
                VNXLog.error2("oracle db is disable;dbUsed:" + DBCfg.dbUsed);
                return false;
            }
            mgr = UniversalConnectionPoolManagerImpl.getUniversalConnectionPoolManager();
            // Registers the pool configured in pds with the manager. Without this, starting it by
            // name at the end of the try block would not find it.
            mgr.createConnectionPool(pds);
            
            if (mgr != null) {
                VNXLog.info(DEFAULT_POOLNAME + " is created!");
            }

            // timestenInit guards against building a new TimesTen data source on every retry. An
            // exception here fails the whole attempt before the pool is started.
            if ((DBCfg.ttUsed == 1) && (timestenInit == false)) {
                VNXLog.info("initializing timesten connection");
                ttDataSrc = new TimesTenDataSource();
                // Set timesten url with general information
                ttDataSrc.setUrl(DBCfg.tturl);
                ttDataSrc.setUser(DBCfg.ttuser);
                ttDataSrc.setOraclePassword(DBCfg.ttOrapwd);
                ttDataSrc.setPassword(DBCfg.ttpwd);
                VNXLog.info(" timesten initialized:" + ttDataSrc.getUrl());
                timestenInit = true;
            }
            
            // Starts the pool registered under the same name that initPool gave pds.
            mgr.startConnectionPool(this.DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool is started");
            VNXLog.info("Available connections count : " + pds.getAvailableConnectionsCount());
            
            success = true;
        } catch (Exception ex) {
            success = false;
            VNXLog.error(ex);            
        }         
        return success;
    }
    /**
     * Start Pool
     */
    public void startPool() {

        try {
            // The configuration is copied into pds only once. Later retries reuse those pool
            // settings and repeat only the create-and-start step.
            initPool();
            VNXLog.info("-- Start Pool -- ");
            // There is no attempt limit: the loop ends only on success, on dbUsed being 0, or on
            // an exception such as an interrupted sleep.
            while (!startConnectionPool()) {
                if (DBCfg.dbUsed == 0) {
                    return;
                }
                VNXLog.error("-- Start Pool failure ");
                VNXLog.info(" retrying the Start Pool process ... ");
                // Thread.sleep takes milliseconds, so retryStartPoolTime is in milliseconds,
                // unlike the RAC retry interval, which is in seconds. For example, 5000 waits
                // about five seconds.
                Thread.sleep(DBCfg.retryStartPoolTime);
            }
            VNXLog.info("-- Start Pool successful ");
        } catch (Exception e) {
            e.printStackTrace();
            VNXLog.error(e.getMessage());
        }
    }

    public void stopConnectionPool() throws UniversalConnectionPoolException {
        try {
            VNXLog.info("-- Stop Universal Connection Pool -- ");
            // A UCP failure is logged and not rethrown, so callers do not see the declared
            // exception from this call.
            mgr.stopConnectionPool(DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool is stopped");
            VNXLog.info("Available connections count : " + pds.getAvailableConnectionsCount());
        } catch (UniversalConnectionPoolException e) {
            e.printStackTrace();
            VNXLog.error("DBMemRAC - StopConnectionPool() - Exception occurred : " + e.getMessage());
        }
    }

    public void refreshConnectionPool() throws UniversalConnectionPoolException, SQLException {
        try {
            VNXLog.info("-- Refresh Universal Connection Pool -- ");
            // Like the other admin methods, this acts on the pool by name through mgr and swallows
            // UCP exceptions after logging them.
            mgr.refreshConnectionPool(DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool is refreshed");
            VNXLog.info("Available connections in the pool after refresh" + pds.getAvailableConnectionsCount());
            VNXLog.info("Borrowed connections in the pool after refresh" + pds.getBorrowedConnectionsCount());
        } catch (UniversalConnectionPoolException e) {
            VNXLog.error("DBMemRAC - RefreshConnectionPool() - Exception occurred : " + e.getMessage());
        }
    }

    public void recycleConnectionPool() throws UniversalConnectionPoolException, SQLException {
        try {
            VNXLog.info("-- Recycle Universal Connection Pool -- ");
            // RACManager.run calls this method. Only UCP exceptions are caught here, and anything
            // else reaches that caller.
            mgr.recycleConnectionPool(DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool is recycled");
            VNXLog.info("Available connections in the pool after refresh" + pds.getAvailableConnectionsCount());
            VNXLog.info("Borrowed connections in the pool after refresh" + pds.getBorrowedConnectionsCount());
        } catch (UniversalConnectionPoolException e) {
            VNXLog.error("DBMemRAC - RecycleConnectionPool() - Exception occurred : " + e.getMessage());
        }
    }

    public void purgeConnectionPool() throws UniversalConnectionPoolException, SQLException {
        try {
            VNXLog.info("-- Purge Universal Connection Pool -- ");
            // Same shape as refresh and recycle; the counts logged afterwards show the effect on
            // the pool.
            mgr.purgeConnectionPool(DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool is purged");
            VNXLog.info("Available connections in the pool after refresh" + pds.getAvailableConnectionsCount());
            VNXLog.info("Borrowed connections in the pool after refresh" + pds.getBorrowedConnectionsCount());
        } catch (UniversalConnectionPoolException e) {
            VNXLog.error("DBMemRAC - purgeConnectionPool() - Exception occurred : " + e.getMessage());
        }
    }

    public UniversalConnectionPool getConnectionPool() {
        UniversalConnectionPool pool = null;
        try {
            VNXLog.info("-- Get the Universal Connection Pool Object -- ");
            // Returns null when the manager reports a UCP failure, so callers must check for null.
            pool = mgr.getConnectionPool(DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool Object for " + pool.getName() + " is obtained");
        } catch (UniversalConnectionPoolException e) {
            pool = null;
            VNXLog.error("DBMemRAC - getConnectionPool() - Exception occurred : " + e.getMessage());
        }
        return pool;
    }

    public void destroyConnectionPool() throws UniversalConnectionPoolException, SQLException {

        try {
            VNXLog.info("-- Destroy Universal Connection Pool -- ");
            // After this, the name is no longer registered, and the other admin methods fail until
            // the pool is created again.
            mgr.destroyConnectionPool(DEFAULT_POOLNAME);
            VNXLog.info("Universal Connection Pool " + DEFAULT_POOLNAME + " is destroyed");
        } catch (UniversalConnectionPoolException e) {
            VNXLog.error("DBMemRAC - destroyConnectionPool() - Exception occurred : " + e.getMessage());
        }
    }

    /**
     *lấy kết nối (có retry nếu kết nối có vấn đề)
     * @return Connection
     */
    public Connection getConnection() {
        Connection conn = null;
        // The flag carries over between passes. Only a pass that gets all the way through the
        // probe clears it.
        boolean retry = false;
        Statement stmt = null;
        ResultSet rset = null;

        do {
            try {
                
                VNXLog.info("Begin get new connection ...");
                // Checked on every pass, so switching the database off ends a retry loop that is
                // already running.
                if (DBCfg.dbUsed == 0) {
                    VNXLog.error2("oracle db is disable;dbUsed:" + DBCfg.dbUsed);
                    return null;
                }
                conn = pds.getConnection();
                if (conn != null) {
                    VNXLog.info("Obtained a new connection from pool ...");

                    //Kiểm tra kết nối 
                    String sql = "select instance_name from v$instance";
                    // A probe query against v$instance. Reading the instance name proves the
                    // borrowed connection can reach the database.
                    stmt = conn.createStatement();
                    rset = stmt.executeQuery(sql);
                    
                    // The result of next() is ignored. If no row comes back, the getString(1) call
                    // below throws SQLException and the pass is handled as a failure.
                    rset.next();
                    
                    VNXLog.info("  connection info:" + sql + ";Instance name: " + rset.getString(1));
                    OracleConnection oc = (OracleConnection) conn;
                    
                    VNXLog.info("pds.getStatistics().getTotalConnectionsCount(): " + pds.getStatistics().getTotalConnectionsCount());

                    // Every connection handed out gets the configured auto-commit mode, whatever
                    // state it was in when returned to the pool.
                    conn.setAutoCommit(DBCfg.racAutoCommit);
                    VNXLog.info("rac setAutoCommit:" + conn.getAutoCommit() + ";DefaultExecuteBatch:" + oc.getDefaultExecuteBatch());
                    retry = false;
                    rset.close();
                    rset = null;
                    stmt.close();
                    stmt = null;
                }
            } catch (SQLException sqlexc) {
                VNXLog.error("SQLException detected ...");
                VNXLog.error(sqlexc.getMessage());
                try {
                    // A retry happens only when the connection is null or the pool marks it
                    // invalid. A SQLException on a still-valid connection leaves retry false, and
                    // that connection is returned.
                    if (((conn == null) || (((ValidConnection) conn).isValid() != true))) {
                        retry = true;
                        VNXLog.debug("Connection retry necessary ...");
                        try {
                            // When conn is null, this throws and lands in the catch below; retry
                            // is still set, so the loop tries again.
                            conn.close();
                        } catch (Exception exc) {
                            VNXLog.error("Exception detected when closing connection:");
                            VNXLog.error(exc.getMessage());
                        }
                        retry = true;
                    }
                } catch (SQLException ex) {
                    VNXLog.error(ex.getMessage());
                }
            } catch (Exception ex) {
                VNXLog.error(ex.getMessage());
            }

            // The wait is in seconds converted to milliseconds. For example, a racRetryInterval of
            // 3 sleeps 3000 ms before the next pass.
            if (retry) {
                try {
                    VNXLog.info("Waiting " + DBCfg.racRetryInterval + " second for reconnect to the database...");
                    Thread.sleep(DBCfg.racRetryInterval * 1000);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
            try {
                // On success both references were set to null already, so this only closes what a
                // failed probe left open.
                if (rset != null) {
                    rset.close();
                }
            } catch (SQLException ex) {
                VNXLog.error(ex);
            }
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                VNXLog.error(ex);
            }
        } while (retry);

        // Once the loop ends, the result is the probed connection, or whatever conn holds after a
        // failed pass that did not need a retry.
        return conn;
    }

    /**
     * A single attempt with the same probe as getConnection. Success returns at once, and failure
     * falls through to a wait and cleanup.
     */
    public Connection getConNoRetry() {
        Connection conn = null;

        Statement stmt = null;
        ResultSet rset = null;
        try {
            VNXLog.info("Begin get new connection ...");
            if (DBCfg.dbUsed == 0) {
                VNXLog.error2("oracle db is disable;dbUsed:" + DBCfg.dbUsed);
                return null;
            }
            conn = pds.getConnection();
            if (conn != null) {
                VNXLog.info("Obtained a new connection from pool ...");

                //Kiểm tra kết nối 
                String sql = "select instance_name from v$instance";
                stmt = conn.createStatement();
                rset = stmt.executeQuery(sql);
                rset.next();
                VNXLog.info("  connection info:" + sql + ";Instance name: " + rset.getString(1));
                OracleConnection oc = (OracleConnection) conn;
                VNXLog.info("pds.getStatistics().getTotalConnectionsCount(): " + pds.getStatistics().getTotalConnectionsCount());

                conn.setAutoCommit(DBCfg.racAutoCommit);
                VNXLog.info("setAutoCommit:" + conn.getAutoCommit() + ";DefaultExecuteBatch:" + oc.getDefaultExecuteBatch());
                rset.close();
                rset = null;
                stmt.close();
                stmt = null;
                return conn;
            }
        } catch (SQLException sqlexc) {
            // ORA-00942 is the Oracle error for a missing table or view. On the probe query it
            // usually means the user cannot read v$instance.
            if (sqlexc.getMessage().indexOf("ORA-00942") != -1) {
                VNXLog.error("maybe user is not enough privilege to v$instance view");
            }
            VNXLog.error(sqlexc);
            try {
                // If conn is null, close throws and the catch below logs it. A connection that is
                // still valid is kept and reaches the final return.
                if (((conn == null) || (((ValidConnection) conn).isValid() != true))) {
                    VNXLog.debug("Connection retry necessary ...");
                    conn.close();
                    conn = null;
                }
            } catch (Exception ex) {
                VNXLog.error(ex);
            }
        } catch (Exception ex) {
            VNXLog.error(ex);
        }

        // Reached only on failure, since the success path returns earlier; conn is null here unless
        // the failure left it a working connection.
        try {
            VNXLog.info("Waiting " + DBCfg.racRetryInterval + " second for reconnect to the database...");
            // Even a single failed attempt waits racRetryInterval seconds, so every failed call
            // takes at least that long.
            Thread.sleep(DBCfg.racRetryInterval * 1000);
        } catch (InterruptedException ex) {
            VNXLog.error(ex);
        }
        try {
            if (rset != null) {
                rset.close();
            }
        } catch (SQLException ex) {
            VNXLog.error(ex);
        }
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException ex) {
            VNXLog.error(ex);
        }

        return conn;
    }
    /**
     * lấy kết nối tới timesten
     * @return Connection
     */
    public Connection getTimeStenCon() {
        // Unlike the pool methods, this connection comes straight from the TimesTen data source,
        // and it follows the same probe, wait and cleanup pattern as getConNoRetry.
        Connection conn = null;

        Statement stmt = null;
        ResultSet rset = null;
        try {
           
            // Null until startConnectionPool has run with ttUsed equal to 1. With a ttUsed of 2,
            // for example, the source is never built and this returns null even though ttUsed is
            // not 0.
            if (ttDataSrc == null) {
                return null;
            }
            

            // Returns at once without the wait, unlike a failed connection attempt.
            if (DBCfg.ttUsed == 0) {
                return null;
            }
            VNXLog.info("Begin get new timesten connection ...");

            conn = ttDataSrc.getConnection();
            if (conn != null) {
                VNXLog.info("Obtained a new timesten connection ...");

                //Kiểm tra kết nối 
                String sql = "select 1 from dual";
                // A minimal round-trip query; a failure here goes to the SQLException branch.
                stmt = conn.createStatement();
                rset = stmt.executeQuery(sql);
                rset.next();
                // Applied only after the probe has succeeded, so a connection that fails the probe
                // never gets its auto-commit mode changed.
                conn.setAutoCommit(DBCfg.ttAutoCommit);
                VNXLog.info("tt setAutoCommit:" + conn.getAutoCommit());

                rset.close();
                rset = null;
                stmt.close();
                stmt = null;
                return conn;
            }
        } catch (SQLException sqlexc) {
            VNXLog.error(sqlexc);            
            try {
                // A direct TimesTen connection is no pool connection, so JDBC's own check is used.
                if (((conn == null) || (conn.isValid(0) != true))) {
                    VNXLog.debug("Connection retry necessary ...");
                    if (conn != null) {
                        conn.close();
                        conn = null;
                    }

                }
            } catch (SQLException ex) {
                VNXLog.error(ex);
            }
        } catch (Exception ex) {
            VNXLog.error(ex);
        }

        try {
            // The wait uses ttRetryInterval in seconds, converted to milliseconds: 2 gives 2000
            // ms.
            VNXLog.info("Waiting " + DBCfg.ttRetryInterval + " second for reconnect to the timesten...");
            Thread.sleep(DBCfg.ttRetryInterval * 1000);
        } catch (InterruptedException ex) {
            VNXLog.error(ex);
        }
        try {
            if (rset != null) {
                rset.close();
            }
        } catch (SQLException ex) {
            VNXLog.error(ex);
        }
        try {
            if (stmt != null) {
                stmt.close();
            }
        } catch (SQLException ex) {
            VNXLog.error(ex);
        }

        // On failure this is null, or a connection that failed the probe but still passed the
        // validity check.
        return conn;
    }
    public void showInfo() {
        // Each statistic name below is read through getStatistic, which turns it into a getter
        // call by reflection.
        JDBCConnectionPoolStatistics stats = pds.getStatistics();
        if (stats != null) {

            VNXLog.info(this.getStatistic("AbandonedConnectionsCount", stats));
            VNXLog.info(this.getStatistic("AverageBorrowedConnectionsCount", stats));
            VNXLog.info(this.getStatistic("AverageConnectionWaitTime", stats));
            VNXLog.info(this.getStatistic("BorrowedConnectionsCount", stats));
            VNXLog.info(this.getStatistic("ConnectionsClosedCount", stats));
            VNXLog.info(this.getStatistic("ConnectionsCreatedCount", stats));
            VNXLog.info(this.getStatistic("RemainingPoolCapacityCount", stats));
            VNXLog.info(this.getStatistic("TotalConnectionsCount", stats));

        }
    }

    /**
     * Builds one log line from a statistic name. Any failure returns the exception message in
     * place of the line.
     */
    private String getStatistic(String statName, JDBCConnectionPoolStatistics stats) {
        String ret = "";
        try {
            // The name is prefixed with "get": "TotalConnectionsCount" calls
            // getTotalConnectionsCount().
            Method m = stats.getClass().getMethod("get" + statName);
            Object value = m.invoke(stats);
            // The name is left-aligned in 35 columns, so "BorrowedConnectionsCount" is padded with
            // 11 spaces before its value.
            ret = String.format("%-35s%s", statName, value);
        } catch (Exception e) {
            ret = e.getMessage();
        }
        return ret;
    }

    public String getConnectionFactoryClassName() {
        return pds.getConnectionFactoryClassName();
    }

    public String getUrl() {
        return pds.getURL();
    }

    public String getTTUrl() {
        // Throws NullPointerException when ttDataSrc was never created; see getTimeStenCon for
        // when that happens.
        return ttDataSrc.getUrl();
    }

    public String getUser() {
        return pds.getUser();
    }

    public String getPassword() {
        return pds.getPassword();
    }

    public String getONSConfiguration() throws SQLException {
        return pds.getONSConfiguration();
    }

    public int getAbandonedConnectionTimeout() {
        return pds.getAbandonedConnectionTimeout();
    }

    public int getAvailableConnectionsCount() throws SQLException {
        return pds.getAvailableConnectionsCount();
    }

    public int getBorrowedConnectionsCount() throws SQLException {
        return pds.getBorrowedConnectionsCount();
    }

    public int getMaxConnectionReuseCount() throws SQLException {
        return pds.getMaxConnectionReuseCount();
    }

    public boolean getFastConnectionFailoverEnabled() {
        return pds.getFastConnectionFailoverEnabled();
    }

    public String getConnectionPoolName() {
        return pds.getConnectionPoolName();
    }

    public long getMaxConnectionReuseTime() {
        return pds.getMaxConnectionReuseTime();
    }

    public boolean getValidateConnectionOnBorrow() {
        return pds.getValidateConnectionOnBorrow();
    }

    public int getTimeToLiveConnectionTimeout() {
        return pds.getTimeToLiveConnectionTimeout();
    }
}
