package com.evronor.oracle;

import com.evronor.util.VNXLog;

/**
 * Class quản lý các job liên quan đến cluster của Oracle, vd: job recycle connection pool.
 */
public class RACManager implements Runnable {
    private DBMemRAC vRac;
    private int lastTime;
    private int intervalTime;

    /**
     * Constructor, lưu vRac vào this.vRac
     * @param vRac
     */
    public RACManager(DBMemRAC vRac) {
        this.vRac = vRac;
        // The interval is read once from configuration at construction and is not used by run.
        intervalTime = DBCfg.timeRefreshPool;
    }

    /**
     * Thực hiện recycle connection pool
     */
    public void run() {
        try {
            vRac.recycleConnectionPool();
        } catch (Exception ex) {
            ex.printStackTrace();
            VNXLog.info(0, ex.getMessage());
        }
    }
}
