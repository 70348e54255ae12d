/*
 * Checks TimesTen connectivity on its own by opening one client connection with fixed settings,
 * running a one-row probe and closing the connection. The auto-commit mode comes from
 * DBCfg.ttAutoCommit, so DBCfg is involved even in this check.
 */
package com.evronor.oracle;

import com.timesten.jdbc.TimesTenDataSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class TestTimesten {
    private TimesTenDataSource ttDataSrc = null;
    public TestTimesten() {
        
    }

    /**
     * Returns true once the probe row is read. The connection is always closed in the finally
     * block, so nothing stays open.
     */
    public boolean startConnectionPool()
    {
        boolean success = false;
        Connection conn = null;

        Statement stmt = null;
        ResultSet rset = null;        
        
        System.out.println("-- Start Universal Connection Pool -- ");
        try {
             System.out.println("initializing timesten connection");
             ttDataSrc = new TimesTenDataSource();
             // Set timesten url with general information
             ttDataSrc.setUrl("jdbc:timesten:client:ttc_server=203.0.113.10;tcp_port=53389;ttc_server_dsn=membroadcast_active");
             ttDataSrc.setUser("tt_user");

             ttDataSrc.setPassword("PASSWORD_PLACEHOLDER");
             System.out.println(" timesten initialized");
             
            conn = ttDataSrc.getConnection();
            if (conn != null) {
                System.out.println("Obtained a new timesten connection ...");

                //Kiểm tra kết nối 
                String sql ="select 1 from dual";
                stmt = conn.createStatement();
                rset = stmt.executeQuery(sql);
                rset.next();
                // Set before the auto-commit change, so a failure in setAutoCommit still returns
                // true.
                success = true;
                conn.setAutoCommit(DBCfg.ttAutoCommit);
                System.out.println("tt setAutoCommit:" + conn.getAutoCommit());

                rset.close();
                rset = null;
                stmt.close();
                stmt = null;
                
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the connection also closes what an exception left open.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        
        return success;
    }

    public static void main(String [] args)
    {
        try {
            TestTimesten ts = new TestTimesten();
            // The result is not checked; the outcome is visible only in console output and stack
            // traces.
            ts.startConnectionPool();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
