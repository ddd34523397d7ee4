/*
 * Scrambles a string by XOR-ing its bytes with a repeating key, appends two trailer bytes built
 * from a running XOR checksum, and Base64-encodes the result. The three public methods run
 * identical steps and differ only in name.
 */
package com.peldevo.scenemodule.util;

import android.util.Base64;

public class ByteEncryptUtils {

    /**
     * 任务加密
     */
    public static String encryptByteTask(String originString) {
        // Null input returns null instead of an encoded string.
        if(originString == null) return null;
        byte strs[] = new byte[]{};
        // getBytes uses the platform default charset, so the output bytes depend on it.
        byte tts[] = originString.getBytes();
        // The output buffer holds two more bytes than the input, for the trailer.
        byte rts[] = new byte[tts.length+2];
        byte lastb = 0x00;
        for(int i = 0; i < tts.length; i++) {
            byte b = tts[i];
            // Key byte i%8 is used, so the key repeats every 8 input bytes; lastb accumulates the
            // XOR of all scrambled bytes as a checksum.
            byte retb = (byte) (b^strs[i%8]);
            lastb^=retb;
            rts[i] = retb;
        }

        // The two trailer bytes are key[0] and key[1] each XOR-ed with the checksum. The &0XFF
        // after the byte cast leaves the value unchanged.
        byte bt1 = (byte) (strs[0]^lastb) ;
        byte rb1 = (byte) (bt1&0XFF) ;
        byte rb2 =(byte) ((byte) (strs[1]^lastb)&0XFF)  ;

        rts[rts.length-2] = rb1;
        rts[rts.length-1] = rb2;
        // Flag 0 is Base64.DEFAULT, which wraps long output with '\n' and ends it with a newline.
        String encodestr = Base64.encodeToString(rts,0).replace("","") ;
        return encodestr;
    }


    /**
     * 普通加密
     */
    public static String encryptByteNormal(String originString) {
        // Runs the same steps as encryptByteTask, byte for byte.
        if(originString == null) return null;
        byte strs[] = new byte[]{};
        byte tts[] = originString.getBytes();
        byte rts[] = new byte[tts.length+2];
        byte lastb = 0x00;
        for(int i = 0; i < tts.length; i++) {
            byte b = tts[i];
            byte retb = (byte) (b^strs[i%8]);
            lastb^=retb;
            rts[i] = retb;
        }

        byte bt1 = (byte) (strs[0]^lastb) ;
        byte rb1 = (byte) (bt1&0XFF) ;
        byte rb2 =(byte) ((byte) (strs[1]^lastb)&0XFF)  ;

        rts[rts.length-2] = rb1;
        rts[rts.length-1] = rb2;
        String encodestr = Base64.encodeToString(rts,0).replace("","") ;
        return encodestr;
    }

    /**
     * 统计专用加密
     */
    public static String encryptByteStat(String originString) {
        // Runs the same steps as encryptByteTask, byte for byte.
        if(originString == null) return null;
        byte strs[] = new byte[]{};
        byte tts[] = originString.getBytes();
        byte rts[] = new byte[tts.length+2];
        byte lastb = 0x00;
        for(int i = 0; i < tts.length; i++) {
            byte b = tts[i];
            byte retb = (byte) (b^strs[i%8]);
            lastb^=retb;
            rts[i] = retb;
        }

        byte bt1 = (byte) (strs[0]^lastb) ;
        byte rb1 = (byte) (bt1&0XFF) ;
        byte rb2 =(byte) ((byte) (strs[1]^lastb)&0XFF)  ;

        rts[rts.length-2] = rb1;
        rts[rts.length-1] = rb2;
        String encodestr = Base64.encodeToString(rts,0).replace("","") ;
        return encodestr;
    }

}
