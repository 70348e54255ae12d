/*
 * Drives a DBMemRAC pool by hand for testing. main calls testLoadBalance, which sets up VNXLog
 * from config/DBMemRACLog.cfg, builds a pool named VPOOL from config/DBMemRAC.cfg and starts it.
 * Every 20 seconds it then draws one connection through getConNoRetry and logs its URL, and one
 * through getTimeStenCon on which it times a count query. run is an interactive variant: it reads
 * one-digit action codes from standard input to open or close connections held in a 20-slot array,
 * then prints pool state. Both loop forever and end only when an exception reaches their outer
 * catch.
 */
package com.evronor.oracle;

import com.evronor.util.VNXLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class test {
   /**
    * Assigned by each driver when logging is configured; the messages themselves go through
    * VNXLog's static methods.
    */
   private VNXLog vlog;
   private void testLoadBalance(){
    try {
                 String[] arr = {"VOracleLib"};
                vlog = new VNXLog(1, arr, "log", "config/DBMemRACLog.cfg");
                 VNXLog.info(0, "Start DBMemRAC");
                 DBMemRAC voracle = new DBMemRAC("VPOOL", "config/DBMemRAC.cfg");
                 // The pool is started once, before the loop draws any connection from it.
                 voracle.startPool();
                 VNXLog.info(0, "pool is established");
                 int conCnt = 0;
      // Only an exception outside the two inner try blocks, such as an interrupted Thread.sleep,
      // leaves this loop, by way of the outer catch.
      while (true) {
      Thread.sleep(20000);
      try{
       Connection con = null;
                 // Incremented before the attempt, so the count includes failures: if the first
                 // two calls to getConNoRetry throw, the third pass still logs 3.
                 conCnt++;
                 
                   VNXLog.info(0, "***********conCnt :" + conCnt);
                 con = voracle.getConNoRetry();
                 VNXLog.info(0, "get connection is success " + con.getMetaData().getURL());
                 con.close();
                 }catch(Exception e){
                     VNXLog.error(e);
                 }
                 // Declared outside the try so the finally block can still close it after a
                 // failure.
                 Connection ttcon = null;
                 try {
                 ttcon = voracle.getTimeStenCon();
                 VNXLog.info(0, "get timesten connection is success " + ttcon.getMetaData());
                 String cmd = "select count(*) from  gensys3.subscriber_postpaid_bccs";
                 PreparedStatement pstmt = ttcon.prepareStatement(cmd);
                 System.out.println("cmd:" + cmd);
                 // The two timestamps bracket executeQuery and the row reading, so their
                 // difference shows how long the query took.
                 System.out.println("time:" + java.util.Calendar.getInstance().getTime());
                 ResultSet rs = pstmt.executeQuery();
                 while (rs.next()) {
                     System.out.println(rs.getInt(1));
                 }
                 System.out.println("time:" + java.util.Calendar.getInstance().getTime());
                 // Result set, then statement, then connection are closed in that order on success;
                 // when an exception skips them, closing the connection below closes all three.
                 rs.close();
                 pstmt.close();
                
                    ttcon.close();
                   }catch(Exception e){
                  VNXLog.error(e);
                  } finally {
                      // Runs on every path; when an exception skipped the close above, this is
                      // where the connection is released.
                      try {
                          if (ttcon != null) {
                              ttcon.close();
                          }
                      } catch (Exception e) {
                          VNXLog.error(e);
                      }
                  }
      }
             } catch (Exception ex) {
                 Logger.getLogger(test.class.getName()).log(Level.SEVERE, null, ex);
             }
   }
    
    
   private void run(){
     try {
                 String[] arr = {"DBMemRAC"};
                vlog = new VNXLog(1, arr, "log", "config/DBMemRACLog.cfg");
                 VNXLog.info(0, "Start DBMemRAC");
                 DBMemRAC voracle = new DBMemRAC("VPOOL", "config/DBMemRAC.cfg");
                 voracle.startConnectionPool();
                 System.out.println("qua roi");
                 // Slot ids come from toNum, which yields 0 to 9, so only slots 0 to 9 of the 20
                 // are ever used.
                 Connection[] cn = new Connection[20];
                 int a = 0;
      while (true) {
      Thread.sleep(10000);
                 System.out.println("Enter action code: ");
                 try {
                     // System.in.read returns one byte, so only the first character of a line
                     // counts; the rest of the line, Enter included, is skipped so that the next
                     // read starts on the next line.
                     a = toNum(System.in.read());
                     System.in.skip(System.in.available());
                 } catch (Exception e) {
                     System.out.println("e: "+e.getMessage());
                 }

                 int b;
                 System.out.println("i:" + a);
                 // Any other code, including 0 from a non-digit or a failed read, skips straight
                 // to showInfo.
                 switch(a) {
                     case 1:
                         System.out.println("Enter id connection create: ");
                         try {
                             b = toNum(System.in.read());
                             System.in.skip(System.in.available());
                             System.out.println("begin get connection "+ b);
                             cn[b] = voracle.getConnection();
                             System.out.println("get connection " + b + " is success");
                         } catch (Exception e) {System.out.println("e: "+e.getMessage());}
                         break;
                     case 2:
                         System.out.println("Enter id connection kill: ");
                         try {
                             b = toNum(System.in.read());
                             System.in.skip(System.in.available());
                             System.out.println("begin kill connection " + b);
                             // Killing a slot that was never filled throws NullPointerException,
                             // which the catch below prints.
                             cn[b].close();
                             System.out.println("kill connection " + b + " is success");
                         } catch (Exception e) {
                             System.out.println("e: " + e.getMessage());
                         }
                         break;
                 }
                 voracle.showInfo();
                 // Reset so that, if the next read throws and leaves a unchanged, the previous
                 // action is not repeated.
                 a=0;
        }
             } catch (Exception ex) {
                 Logger.getLogger(test.class.getName()).log(Level.SEVERE, null, ex);
             }

   }
    
   /**
    * Only testLoadBalance is started; it runs until an exception ends its loop.
    */
   public static void main(String args[]) {
       test ts = new test();
       ts.testLoadBalance();
   }
    
   // Maps an ASCII digit character code to its numeric value; anything else yields 0.
   private static int toNum(int code) {
        int res = 0;
            // System.in.read returns a byte value, or -1 at end of stream: '7' arrives as 55 and
            // maps to 7, while Enter (10) or -1 maps to 0.
            switch (code) {
                case '0':
                    res = 0;
                    break;
                case '1':
                    res = 1;
                    break;
                case '2':
                    res = 2;
                    break;
                case '3':
                    res = 3;
                    break;
                case '4':
                    res = 4;
                    break;
                case '5':
                    res = 5;
                    break;
                case '6':
                    res = 6;
                    break;
                case '7':
                    res = 7;
                    break;
                case '8':
                    res = 8;
                    break;
                case '9':
                    res = 9;
                    break;
            }
        return res;
    }

}
