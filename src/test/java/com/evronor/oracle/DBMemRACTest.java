/*
 * Exercises DBMemRAC against one H2 server that StandIns starts for the whole class and stops at
 * the end. The tests cover pool start-up and borrowing, the tt connection, pool admin calls with
 * RACManager, failing check queries, and dbUsed set to 0. Each test builds its own DBMemRAC from a
 * StandIns.cfg file and destroys its pool at the end. The databases outlive each test, so a test
 * that changes one undoes the change.
 */
package com.evronor.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import oracle.ucp.UniversalConnectionPool;
import oracle.ucp.UniversalConnectionPoolLifeCycleState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class DBMemRACTest {
    private static StandIns standIns;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.server.stop();
    }

    private static DBMemRAC startPool(String name) throws Exception {
        // Retry intervals of 0 keep any retry path from adding waits inside the 30-second test
        // timeouts.
        DBMemRAC rac = new DBMemRAC(name, standIns.cfg("DBCfg.racRetryInterval", "0", "DBCfg.ttRetryInterval", "0"));
        rac.startPool();
        return rac;
    }

    @Test(timeout = 30000)
    public void startPoolStartsPoolAndTimesTen() throws Exception {
        DBMemRAC rac = startPool("START");
        UniversalConnectionPool pool = rac.getConnectionPool();
        assertEquals(UniversalConnectionPoolLifeCycleState.LIFE_CYCLE_RUNNING, pool.getLifeCycleState());
        assertEquals(DBCfg.initialPoolSize, rac.getAvailableConnectionsCount());
        assertEquals(DBCfg.tturl, rac.getTTUrl());
        assertTrue(rac.isTTEnable());

        Connection con = rac.getConNoRetry();
        Connection con2 = rac.getConnection();
        // getConNoRetry and getConnection both lend from the pool, so two connections count as
        // borrowed until they are closed.
        assertEquals(2, rac.getBorrowedConnectionsCount());
        assertTrue(con.isValid(1) && con2.isValid(1));
        con.close();
        con2.close();
        rac.destroyConnectionPool();
    }

    @Test(timeout = 30000)
    public void timesTenConnectionAnswers() throws Exception {
        DBMemRAC rac = startPool("TT");
        try (Connection tt = rac.getTimeStenCon();
             ResultSet rs = tt.createStatement().executeQuery("select count(*) from gensys3.subscriber_postpaid_bccs")) {
            rs.next();
            assertEquals(3, rs.getInt(1));
        }
        rac.destroyConnectionPool();
    }

    @Test(timeout = 30000)
    public void adminCallsActOnThePool() throws Exception {
        DBMemRAC rac = startPool("ADMIN");
        UniversalConnectionPool pool = rac.getConnectionPool();
        rac.refreshConnectionPool();
        // The test expects a refresh to replace every connection: with initialPoolSize 5, the 5
        // made at start plus 5 new ones give 10.
        assertEquals(2 * DBCfg.initialPoolSize, pool.getStatistics().getConnectionsCreatedCount());

        // Recycling replaces only connections that no longer work, so the server drops them first.
        dropSessions();
        new RACManager(rac).run();
        // After the sessions are dropped, the test expects RACManager.run to create one more full
        // set, 3 × initialPoolSize in total, and leave initialPoolSize available.
        assertEquals(3 * DBCfg.initialPoolSize, pool.getStatistics().getConnectionsCreatedCount());
        assertEquals(DBCfg.initialPoolSize, rac.getAvailableConnectionsCount());

        rac.purgeConnectionPool();
        assertEquals(0, rac.getAvailableConnectionsCount());
        rac.stopConnectionPool();
        assertEquals(UniversalConnectionPoolLifeCycleState.LIFE_CYCLE_STOPPED, pool.getLifeCycleState());
        rac.destroyConnectionPool();
        assertNull(rac.getConnectionPool());
    }

    @Test(timeout = 30000)
    public void failedCheckQueries() throws Exception {
        // In schema checks the check query on v$instance makes the server drop the session running it.
        String url = standIns.url("racdb");
        try (Connection admin = DriverManager.getConnection(url, "rac_user", "rac_pass")) {
            // The view calls dropSessions through an H2 alias, so selecting checks.v$instance
            // aborts every other session on racdb, including the one running the query, and yields
            // instance_name racdb1.
            admin.createStatement().execute("create schema checks; create alias checks.drop_sessions for '"
                    + DBMemRACTest.class.getName() + ".dropSessions'; create view checks.v$instance as"
                    + " select checks.drop_sessions() instance_name");
        }
        // SCHEMA=CHECKS makes the pool's unqualified v$instance resolve to the checks view, so
        // every check query fails.
        DBMemRAC rac = new DBMemRAC("CHECK", standIns.cfg("DBCfg.url", url + ";SCHEMA=CHECKS",
                "DBCfg.racRetryInterval", "0", "DBCfg.ttRetryInterval", "0"));
        rac.startPool();
        assertNull(rac.getConNoRetry());

        // A TimesTen connection whose check query fails comes back open, with no exception.
        try (Connection admin = DriverManager.getConnection(standIns.url("membroadcast_active"), DBCfg.ttuser,
                DBCfg.ttpwd)) {
            // FORCE creates the view although its table does not exist, so any query on dual
            // fails. The finally block drops the view so later tests see the database unchanged.
            admin.createStatement().execute("create force view dual as select * from no_such_table");
            try (Connection tt = rac.getTimeStenCon()) {
                assertFalse(tt.isClosed());
            } finally {
                admin.createStatement().execute("drop view dual");
            }
        }
        rac.destroyConnectionPool();
    }

    /** Drops every session of the Oracle stand-in but the one it opens itself. */
    public static String dropSessions() throws Exception {
        // abort_session and session_id are H2 functions, and the where clause spares this admin
        // connection's own session so the statement can finish.
        try (Connection admin = DriverManager.getConnection(DBCfg.url, DBCfg.user, DBCfg.password)) {
            admin.createStatement().execute("select abort_session(session_id) from information_schema.sessions"
                    + " where session_id <> session_id()");
        }
        // This value becomes instance_name in the checks view.
        return "racdb1";
    }

    @Test(timeout = 10000)
    public void dbUsedZeroGivesUpAtOnce() throws Exception {
        // Here the retry interval is 30 rather than 0, and the test still expects null from
        // getConNoRetry within its 10-second timeout.
        DBMemRAC rac = new DBMemRAC("OFF", standIns.cfg("DBCfg.dbUsed", "0", "DBCfg.racRetryInterval", "30"));
        rac.startPool();
        assertNull(rac.getConNoRetry());
    }
}
