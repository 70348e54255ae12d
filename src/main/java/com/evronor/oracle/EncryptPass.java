package com.evronor.oracle;

import com.evronor.util.VSecurity;

/**
 * Class dùng để tạo chuỗi password đã mã hóa.
 */
public class EncryptPass {

    /**
     * -sharekey: sharekey
     * -inputpass: password cần mã hóa
     * dùng lệnh như sau:
     * java -jar DBMemRac.jar -sharekey abc -inputpass xyz
     */
    public static void main(String[] args) throws Exception {
        String sharekey = "";
        String inputpass = "";
        // Expects flag and value pairs; fewer than two arguments cannot hold both values.
        if ((args == null) || (args.length < 2)) {
            System.out.println(" please usage: java -jar DBMemRac.jar -sharekey xxx -inputpass sdfxxxx");
            return;
        }
        for (int i = 0; i < args.length; i++) {            
            if (args[i].indexOf("sharekey") != -1) {
                // The value is taken from the next argument, so a flag given last throws
                // ArrayIndexOutOfBoundsException.
                sharekey = args[i + 1];
            }
            if (args[i].indexOf("inputpass") != -1) {
                inputpass = args[i + 1];
            } 
        }
        // Both start as empty strings and are never set to null, so missing flags pass this check
        // with an empty value.
        if ((sharekey == null) || (inputpass == null)) {
            System.out.println(" please usage: java -jar DBMemRac.jar -sharekey xxx -inputpass sdfxxxx");
            return;
        }
        VSecurity sec = new VSecurity();
        sec.setShareKey(sharekey);
        System.out.println(" input parameters are:");
        System.out.println("\t\t sharekey:" + sharekey);
        System.out.println("\t\t inputpass:" + inputpass);
        // The encrypted bytes are hex-encoded so the result can be pasted into the configuration
        // as text.
        System.out.println(" encrypted hex pass:" + sec.hexEncode(sec.encryptPass2(inputpass)));
    }
}
