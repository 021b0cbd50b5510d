/*
 * Guesses whether the device is rooted with three independent checks: test-keys in the build tags,
 * an executable su in common system directories, and the paths printed by running which su.
 * isSystemRoot short-circuits, so the process-spawning check runs only when the first two find
 * nothing.
 */
package com.alrebex.rooban.tools.system;

import android.os.Build;

import com.alrebex.rooban.tools.log.HDLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class HDSystemRootUtils {

    //检测手机是否root
    public static boolean isSystemRoot(){
        return checkRoot_1() ||  checkRoot_2() || checkRoot_3() ;
    }

    /**
     * 检测系统的build tag 是否变异
     */
    private static boolean checkRoot_1(){

        // Release builds are normally signed with release-keys, so test-keys in Build.TAGS marks a
        // test-signed build.
        String tag = Build.TAGS;
        if(tag != null && tag.contains("test-keys")){
            return true;
        }
        return false;

    }

    /**
     * 检查已知的su路径是否存在可执行文件
     */
    private static boolean checkRoot_2(){

        String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
        // Any exception from a file check ends the scan with false and skips the remaining paths.
        try {
            for (int i = 0; i < paths.length; i++) {

                File file = new File(paths[i] + "su");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }
        } catch (Exception  exception) {
            return false;
        }
        return false;
    }

    /**
     * 执行which su命令，检查返回的路径是否可执行
     */
    private static boolean checkRoot_3(){

        // Each output line is treated as a path that must exist and be executable; no output or a
        // failed exec gives false.
        String[] cmd = {"which", "su"};
        ArrayList<String> out = executeCommand(cmd);
        HDLogger.d(out == null?"ret null":out.toString());
        if (out != null) {
            for(String s:out){
                File file = new File(s);
                if(file.exists() && file.canExecute()){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Returns null only when the process cannot be started. Otherwise it returns the stdout lines
     * read until end of stream, which may be partial if reading fails. Once started, the reader is
     * closed and the process is destroyed in every case.
     */
    private static ArrayList<String> executeCommand(String[] shellCmd) {

        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        BufferedReader in = null;
        try {
            localProcess = Runtime.getRuntime().exec(shellCmd);
        } catch (Exception e) {

            return null;
        }

        try {
            in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
            while ((line = in.readLine()) != null) {

                fullResponse.add(line);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }finally{
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            localProcess.destroy();
        }

        return fullResponse;
    }
}
