/*
 * Classifies the device CPU into a coarse architecture label and a feature string, which
 * ParseVersionXml uses to pick a matching download package. The constructor fetches a text sample
 * once through getCpuString and derives both values from substring checks. The getters only return
 * the stored results.
 */
package com.renvivo.parents.update;

import android.os.Build;

import java.io.IOException;
import java.io.RandomAccessFile;

public class CpuInfo {
    private String mCpuType = null;
    private String mCpuFeatures = "";

    public CpuInfo()
    {
        String cpustr = getCpuString();

        // Checks run from most to least specific, so the first hit wins. Text with no known
        // marker, including the empty string returned on a read error, falls back to "armv*".
        if(cpustr.contains("ARMv5"))
        {
            mCpuType = "armv5" ;
        }
        else if(cpustr.contains("ARMv6"))
        {
            mCpuType = "armv6" ;
        }
        else if(cpustr.contains("ARMv7"))
        {
            mCpuType = "armv7" ;
        }
        else if(cpustr.contains("ARMv"))
        {
            mCpuType = "armv*" ;
        }
        else if(cpustr.contains("Intel"))
        {
            mCpuType = "x86" ;
        }
        else
        {
            mCpuType = "armv*" ;
        }

        if(cpustr.contains("neon"))
        {
            mCpuFeatures += " neon" ;
        }

        // Each feature is appended with a leading space. Because "vfpv3" contains "vfp", a vfpv3
        // CPU gets " vfpv3 vfp".
        if(cpustr.contains("vfpv3"))
        {
            mCpuFeatures += " vfpv3" ;
        }
        if(cpustr.contains("vfp"))
        {
            mCpuFeatures += " vfp" ;
        }
        if(cpustr.contains("sse2"))
        {
            mCpuFeatures += " sse2" ;
        }
    }

    public String CpuType() {
        return mCpuType;
    }

    public String CpuFeatures() {
        return mCpuFeatures;
    }

    private String getCpuString()
    {
        // An x86 ABI returns "Intel" without reading the file, so the constructor picks x86, and
        // since that text holds no feature names the features stay empty.
        if (Build.CPU_ABI.equalsIgnoreCase("x86"))
        {
            return "Intel";
        }

        try {
            RandomAccessFile rf = new RandomAccessFile("/proc/cpuinfo","r");
            // Only the first 1024 bytes are read, so markers later in the file are not seen.
            byte[] b = new byte[1024];
            try {
                rf.read(b);
            } finally {
                rf.close();
            }

            String cpu = new String(b);

            //去掉后面乱码
            int pos = cpu.indexOf(0);
            // Buffer bytes that were never filled are zero, so cutting at the first NUL keeps only
            // the text actually read.
            if(pos != -1)
            {
                cpu = cpu.substring(0, pos);
            }

            return cpu;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
    }

}
