/*
 * Unit checks for the util classes: VNXLog writing its named file, VDate parsing and timeout
 * checks, and VSynCounter wrapping.
 */
package com.evronor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class UtilTest {

    @Test
    public void vnxLogWritesItsNamedLogFile() throws Exception {
        Path dir = Files.createTempDirectory("vnxlog");
        new VNXLog(1, new String[] {"TestLib"}, dir.toString(), "config/DBMemRACLog.cfg");
        VNXLog.info(0, "pool is established");
        // The FileHandler pattern name.%g.log gives generation 0 the file TestLib.0.log.
        String log = new String(Files.readAllBytes(dir.resolve("TestLib.0.log")));
        assertTrue(log, log.contains("pool is established"));
    }

    @Test
    public void validTimeNeedsTheWholeFormat() {
        assertTrue(VDate.isValidTime("20100719231212", "yyyyMMddHHmmss"));
        // The test expects hour 25 to be rejected, and also a value that does not fit the given
        // pattern.
        assertFalse(VDate.isValidTime("20100719251212", "yyyyMMddHHmmss"));
        assertFalse(VDate.isValidTime("20100719010101", "dd/MM/yyyy HH:mm:ss"));
        // With a length of 8, the test expects trailing text after an 8-character date to pass and
        // a shorter input to fail.
        assertTrue(VDate.isValidTime("20100719XYZ", "yyyyMMdd", 8));
        assertFalse(VDate.isValidTime("2010", "yyyyMMdd", 8));
    }

    @Test
    public void timeOutAndTimeOut2HaveOppositeSenses() {
        long now = System.currentTimeMillis();
        // For a stamp taken now, isTimeOut is expected true and isTimeOut2 false. Two minutes back
        // with a 60000 limit the results swap, and a negative limit makes isTimeOut true.
        assertTrue(VDate.isTimeOut(now, 60000));
        assertFalse(VDate.isTimeOut2(now, 60000));
        assertFalse(VDate.isTimeOut(now - 120000, 60000));
        assertTrue(VDate.isTimeOut2(now - 120000, 60000));
        assertTrue(VDate.isTimeOut(now - 120000, -1));
    }

    @Test
    public void curTimeMatchesTodayOnly() {
        String today = VDate.now("yyyyMMddHHmmss");
        assertTrue(VDate.isValdCurTime(today, "yyyyMMdd"));
        // 2 × 86400000 ms puts the stamp two days back, so its date differs from today's.
        assertFalse(VDate.isValdCurTime(VDate.format(System.currentTimeMillis() - 2 * 86400000L, "yyyyMMddHHmmss"),
                "yyyyMMdd"));
        assertFalse(VDate.isValdCurTime("2026", "yyyyMMdd"));
    }

    @Test
    public void counterWrapsToZeroAtMaxValue() throws Exception {
        VSynCounter c = new VSynCounter();
        Field cnt = VSynCounter.class.getDeclaredField("cnt");
        cnt.setAccessible(true);
        // Reflection sets cnt next to the limit instead of calling incr about 2^31 times. The
        // second incr must give 0, not Integer.MIN_VALUE.
        cnt.setInt(c, Integer.MAX_VALUE - 1);
        c.incr();
        assertEquals(Integer.MAX_VALUE, c.value());
        c.incr();
        assertEquals(0, c.value());
    }
}
