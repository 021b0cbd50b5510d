package com.alrebex.rooban.tools.fd;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * FileDescriptor 文件描述符工具
 */
public class HDFDUtils {

    /**
     * 获取当前系统文件描述符使用情况
     *
     */
    public static String getFDInfo(){
        // This Linux file holds one line of three tab-separated numbers: allocated handles, free
        // allocated handles, and the system maximum.
        File file = new File("/proc/sys/fs/file-nr");
        if (!file.exists()) {
            return "";
        }

        BufferedReader bufferedReader = null;
        String line = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(file));
            String fdInfo = null;
            // Only the last non-empty line is kept.
            while ((line = bufferedReader.readLine()) != null ) {
                if(!TextUtils.isEmpty(line))
                    fdInfo = line;
            }

            if(TextUtils.isEmpty(fdInfo)){
                return "";
            }

            String[] infoValues = fdInfo.split("\t");
            // Any other field count is treated as unreadable and gives "".
            if(infoValues.length != 3)
                return "";
            String fd_allocated = infoValues[0];
            String fd_notUse = infoValues[1];
            String fd_all = infoValues[2];
            fdInfo = "allocated=" + fd_allocated + " notUse=" + fd_notUse + " all=" + fd_all;

            return fdInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception; callers get "" for every failure.
        return "";
    }

}
