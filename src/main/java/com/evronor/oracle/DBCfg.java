/*
 * Loads database and TimesTen connection settings from a properties file into public static fields
 * that the rest of the program reads directly. A caller assigns cfgFile and then calls init(),
 * which reads each "DBCfg."-prefixed key in a fixed order, logs it with secrets masked, and
 * converts numeric and boolean text. When dbUsed or ttUsed is 1, it runs the matching password
 * values through VSecurity. init() returns true only when every step finishes, and the fields are
 * shared global state with no locking.
 */
package com.evronor.oracle;

import com.evronor.util.VNXLog;
import com.evronor.util.VSecurity;

import java.io.FileInputStream;
import java.util.Properties;

public class DBCfg {
    public static String HOME_DIR="";
    public static String cfgFile="";
    /**
     * Holds the Properties read by the latest init() call; each call replaces it with a fresh
     * instance.
     */
    private static Properties prop = null;
    public static String url = "";
    public static String user = "";
    /**
     * Read from the file and handed to VSecurity.setShareKey before any password value is passed
     * to decryptPass2.
     */
    public static String share_key = "";
    /**
     * Holds the text read from the file; when dbUsed is 1 it is replaced with the output of
     * decryptPass2.
     */
    public static String password = "";
    public static String onsString = "";
    /**
     * The only key read with a fallback: if DBCfg.connectionFactory is absent, this initial value
     * survives init().
     */
    public static String connectionFactory="oracle.jdbc.pool.OracleDataSource";
    /**
     * These initial values last only until init() runs; each is then overwritten from the file, or
     * init() stops at the first missing numeric key.
     */
    public static int minPoolSize = 1;
    public static int maxPoolSize = 15;
    public static int initialPoolSize = 5;
    public static int retryStartPoolTime = 10000;
    public static int racAutoSizeBatch=30;
    public static boolean racAutoCommit=false;
    public static boolean enableCFC=true;
    public static boolean validateConnectionOnBorrow=true;
    public static int loginTimeout=10;
    public static int connectionTimeout=10;
    public static int connectionReadTimeout=10;
    public static int inactiveConnectionTimeout=20;
    public static int connectionWaitTimeout=5;
    public static int timeRefreshPool=0;    
    public static int racRetryInterval=30;
    public static int ttUsed=0;
    public static int dbUsed=0;
    public static int dbRate=0;
    public static int dbBatNumRecords=0;
    
    public static boolean ttAutoCommit=false;
    public static int ttAutoSizeBatch=30;
    public static int ttRetryInterval=30;
    public static String tturl = "";
    public static String ttuser = "";
    public static String ttpwd = "";
    public static String ttOrapwd = "";
 
    
    public DBCfg() {
       // Normalises backslashes in whatever HOME_DIR holds now; init() later assigns HOME_DIR
       // straight from the file without this replacement.
       HOME_DIR=HOME_DIR.replace('\\', '/');
    }
    
    /**
     * Returns false without touching any field when cfgFile is empty; otherwise loads every
     * setting and returns true only if no exception occurs.
     */
    public static boolean init(){
        boolean success = false;   
        if(cfgFile.equals("")){          
             VNXLog.error("Configuration path file is blank!");
        }else{
                try {
                     VSecurity sec=new VSecurity();
                     prop= new Properties();  
                     VNXLog.info("/********** DBMemRAC Starts loading configuration ************\\");
                     VNXLog.info("reading configuration informations from file: " + cfgFile);
                     FileInputStream gencfgFile = new FileInputStream(cfgFile);                    
                     prop.load(gencfgFile);
                     gencfgFile.close();
                     // getProperty without a default yields null for a missing key, so HOME_DIR,
                     // url, user and the password fields can end up null.
                     HOME_DIR = prop.getProperty("DBCfg.HOME_DIR");
                     VNXLog.info("HOME_DIR:" + HOME_DIR);
                     connectionFactory = prop.getProperty("DBCfg.connectionFactory", connectionFactory);
                     VNXLog.info("connectionFactory:" + connectionFactory);
                     url = prop.getProperty("DBCfg.url");
                     VNXLog.info("url:" + url);
                     user = prop.getProperty("DBCfg.user");
                     VNXLog.info("user:" + user);
                     share_key = prop.getProperty("DBCfg.share_key");
                     sec.setShareKey(share_key);
                     VNXLog.info("share_key:******");
                     password = prop.getProperty("DBCfg.password");  
                     VNXLog.info("password:******");
                     // Integer.parseInt throws NumberFormatException on a missing or non-numeric
                     // key; the catch below turns that into a false return.
                     dbUsed=Integer.parseInt(prop.getProperty("DBCfg.dbUsed"));
                     VNXLog.info("dbUsed:"+dbUsed);
                     dbRate=Integer.parseInt(prop.getProperty("DBCfg.dbRate"));
                     VNXLog.info("dbRate:"+dbRate);
                     dbBatNumRecords=Integer.parseInt(prop.getProperty("DBCfg.dbBatNumRecords"));
                     VNXLog.info("dbBatNumRecords:"+dbBatNumRecords);
                     // Only the exact value 1 triggers the hex-to-bytes decoding and decryptPass2;
                     // any other dbUsed leaves password as the raw file text.
                     if(dbUsed==1){
                        password=sec.decryptPass2(sec.hexStringToByteArray(password)); 
                     }
                     minPoolSize = Integer.parseInt(prop.getProperty("DBCfg.minPoolSize"));
                     VNXLog.info("minPoolSize:" + minPoolSize);
                     maxPoolSize = Integer.parseInt(prop.getProperty("DBCfg.maxPoolSize"));
                     VNXLog.info("maxPoolSize:" + maxPoolSize);
                     initialPoolSize = Integer.parseInt(prop.getProperty("DBCfg.initialPoolSize"));
                     VNXLog.info("initialPoolSize:" + initialPoolSize);
                     retryStartPoolTime = Integer.parseInt(prop.getProperty("DBCfg.retryStartPoolTime"));
                     VNXLog.info("retryStartPoolTime:" + retryStartPoolTime);
                     // The file value is appended after "nodes="; a missing key gives the literal
                     // text "nodes=null" rather than an exception.
                     onsString="nodes=" + prop.getProperty("DBCfg.onsString");
                     VNXLog.info("onsString:" + onsString);
                     // Boolean.parseBoolean returns true only for "true" in any letter case, and
                     // false for every other value or a missing key. This applies to all boolean
                     // keys, so a missing DBCfg.enableCFC turns the initial true into false.
                     enableCFC=Boolean.parseBoolean(prop.getProperty("DBCfg.enableCFC"));
                     racAutoSizeBatch=Integer.parseInt(prop.getProperty("DBCfg.racAutoSizeBatch"));
                     ttAutoSizeBatch=Integer.parseInt(prop.getProperty("DBCfg.ttAutoSizeBatch"));
                     racAutoCommit=Boolean.parseBoolean(prop.getProperty("DBCfg.racAutoCommit"));
                     ttAutoCommit=Boolean.parseBoolean(prop.getProperty("DBCfg.ttAutoCommit"));  
                     VNXLog.info("enableCFC:"+ enableCFC);
                     VNXLog.info("racAutoSizeBatch:"+racAutoSizeBatch);
                     VNXLog.info("ttAutoSizeBatch:"+ttAutoSizeBatch);    
                     VNXLog.info("racAutoCommit:"+ racAutoCommit);
                     VNXLog.info("ttAutoCommit:"+ ttAutoCommit);
                     validateConnectionOnBorrow=Boolean.parseBoolean(prop.getProperty("DBCfg.validateConnectionOnBorrow"));
                     VNXLog.info("validateConnectionOnBorrow:"+ String.valueOf(validateConnectionOnBorrow));
                     loginTimeout= Integer.parseInt(prop.getProperty("DBCfg.loginTimeout"));
                     VNXLog.info("loginTimeout:"+ loginTimeout);
                     connectionTimeout= Integer.parseInt(prop.getProperty("DBCfg.connectionTimeout"));
                     VNXLog.info("connectionTimeout:"+ connectionTimeout);
                     connectionReadTimeout= Integer.parseInt(prop.getProperty("DBCfg.connectionReadTimeout"));
                     VNXLog.info("connectionReadTimeout:"+ connectionReadTimeout);
                     inactiveConnectionTimeout= Integer.parseInt(prop.getProperty("DBCfg.inactiveConnectionTimeout"));
                     VNXLog.info("inactiveConnectionTimeout:"+ String.valueOf(inactiveConnectionTimeout));
                     connectionWaitTimeout= Integer.parseInt(prop.getProperty("DBCfg.connectionWaitTimeout"));
                     VNXLog.info("connectionWaitTimeout:"+ String.valueOf(connectionWaitTimeout));
                     timeRefreshPool= Integer.parseInt(prop.getProperty("DBCfg.timeRefreshPool"));
                     VNXLog.info("timeRefreshPool:"+String.valueOf(timeRefreshPool));
                     racRetryInterval= Integer.parseInt(prop.getProperty("DBCfg.racRetryInterval"));
                     VNXLog.info("racRetryInterval:"+ racRetryInterval);
                     VNXLog.info("---------------loading timesten configurations........ ");
                     ttUsed=Integer.parseInt(prop.getProperty("DBCfg.ttUsed"));
                     VNXLog.info("ttUsed:" + ttUsed);
                     tturl=prop.getProperty("DBCfg.tturl");
                     VNXLog.info("tturl:" + tturl);
                     ttuser=prop.getProperty("DBCfg.ttuser");
                     VNXLog.info("ttuser:" + ttuser);
                     ttpwd=prop.getProperty("DBCfg.ttpwd");
                     VNXLog.info("ttpwd:******");
                     // ttpwd and ttOrapwd are decoded only when ttUsed is exactly 1; otherwise
                     // both keep the text read from the file.
                     if(ttUsed==1){
                        ttpwd=sec.decryptPass2(sec.hexStringToByteArray(ttpwd));                         
                     }
                     
                     ttOrapwd=prop.getProperty("DBCfg.ttOrapwd");
                     VNXLog.info("ttOrapwd:******");
                     if(ttUsed==1){
                        ttOrapwd=sec.decryptPass2(sec.hexStringToByteArray(ttOrapwd));                         
                     }
                     ttRetryInterval=Integer.parseInt(prop.getProperty("DBCfg.ttRetryInterval"));
                     VNXLog.info("ttRetryInterval:" + ttRetryInterval);
                     
                     // Reached only after every key above has parsed.
                     success = true;
                } catch (Exception ex) { 
                    // Any exception ends loading at the failing key. Fields assigned before it
                    // keep their new values, and fields after it keep whatever they held before
                    // this call.
                    success = false;
                    VNXLog.error("error when loading configuration from file: "+ cfgFile + " : " + ex.getMessage());
                    VNXLog.error(ex);
                }
        }
           return success;
    }
}
