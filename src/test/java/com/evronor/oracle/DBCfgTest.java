/*
 * Checks DBCfg.init against settings files that StandIns builds from config/DBMemRAC.cfg. A
 * password made by the EncryptPass tool must come back as plain text under its share key and fail
 * under another key. A blank path or a missing number must make init return false. DBCfg holds its
 * settings in static fields, so each init reads the file set into DBCfg.cfgFile just before the
 * call.
 */
package com.evronor.oracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

public class DBCfgTest {

    /** Runs EncryptPass as its jar does and returns the hex pass it prints. */
    private static String encryptPass(String sharekey, String inputpass) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the printed hex can be captured, and the finally
        // block puts it back even if main throws.
        System.setOut(new PrintStream(out, true));
        try {
            EncryptPass.main(new String[] {"-sharekey", sharekey, "-inputpass", inputpass});
        } finally {
            System.setOut(stdout);
        }
        String printed = out.toString();
        // 19 is the length of "encrypted hex pass:", so the substring starts right after the
        // label, and trim drops the trailing line break.
        return printed.substring(printed.indexOf("encrypted hex pass:") + 19).trim();
    }

    private static boolean init(Properties prop) throws Exception {
        DBCfg.cfgFile = StandIns.write(prop);
        return DBCfg.init();
    }

    @Test
    public void encryptedPassComesBackFromInit() throws Exception {
        Properties prop = StandIns.settings();
        prop.setProperty("DBCfg.share_key", "k3y");
        prop.setProperty("DBCfg.password", encryptPass("k3y", "s3cret"));
        prop.setProperty("DBCfg.dbUsed", "1");
        prop.setProperty("DBCfg.ttUsed", "0");
        assertTrue(init(prop));
        assertEquals("s3cret", DBCfg.password);

        // The encrypted password stays the same while the share key changes, and the test expects
        // init to fail rather than load a wrong password.
        prop.setProperty("DBCfg.share_key", "other");
        assertFalse(init(prop));
    }

    @Test
    public void initFailsOnBlankPathOrMissingNumber() throws Exception {
        DBCfg.cfgFile = "";
        assertFalse(DBCfg.init());

        Properties prop = StandIns.settings();
        prop.remove("DBCfg.minPoolSize");
        assertFalse(init(prop));
    }
}
