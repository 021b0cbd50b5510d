/*
 * Makes sure the native libraries named in a properties file can be found by the app's class
 * loader. When some cannot be found, it copies them out of the installed APK into a private app
 * directory and adds that directory as a native library path. getSoNames picks the ABI and the
 * library names, and HDPatchLoadLibrary reports which libraries are already found. unpackLibraries
 * and copyFileFromZip extract the missing ones, and a version file in the same directory records
 * the appVer that the last forced extraction was done for. checkNativeLibrary runs the whole
 * sequence and returns a bit-flag code, while getTrace builds a diagnostic string of ABIs, library
 * directories and per-library flags.
 */
package com.alrebex.rooban.tools.systemPatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.alrebex.rooban.tools.config.HDPropertiesConfigUtils;
import com.alrebex.rooban.tools.log.HDLogUtil;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.log.HDProbeTrace;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * tinker load so check helper
 */
public class HDLoadLibraryHelper {
    /**
     * Properties file read by getSoNames, both for the ABI list and for the per-ABI library lists.
     */
    private static final String NATIVE_LIB_PROPERTY_NAME = "Config/NativeLibrary.properties";
    /**
     * Key whose comma-separated value lists candidate ABI names in preference order; each name is
     * also used as a key for its own library list.
     */
    private static final String NATIVE_TYPES_KEY = "SO_TYPES";//找so配置名
    /**
     * Attempt limit shared by the APK open loop in unpackLibraries and by the per-entry copy loop
     * in copyFileFromZip.
     */
    private static final int MAX_TRIES = 5;
    private static final String TAG = "HDLlh";
    /**
     * Name of the marker file inside the private library directory that holds the last extracted
     * appVer.
     */
    private static final String VERSION_NAME = "patch_version";
    /**
     * Name passed to getDir for the private directory that holds the extracted libraries and the
     * version file.
     */
    private static final String LIB_NAME = "hdlib";

    /**
     * Result codes are a high bit (256 success, 512 failure) ORed with a detail code, for example
     * 256|2 = 258, so callers can test result & 256 or result & 512.
     */
    public static final int CHECK_RESULT_SUCCESS = 256;
    public static final int CHECK_RESULT_SUCCESS_ALL_EXIST = 2;
    public static final int CHECK_RESULT_SUCCESS_TINKER = 6;
    public static final int CHECK_RESULT_FAIL = 512;
    public static final int CHECK_RESULT_FAIL_UNZIP = 3;
    public static final int CHECK_RESULT_FAIL_WRITE_SO = 4;
    public static final int CHECK_RESULT_FAIL_ADD_PATH = 5;

    /**
     * @return 256==so添加成功或无需检查 2==so不需要添加 3==so解压失败 5==Path添加失败 6==tinker添加so成功,不需要我们添加
     *         成功时带256位==CHECK_RESULT_SUCCESS, 失败时带512位==CHECK_RESULT_FAIL
     */
    public static int checkNativeLibrary(Context context, String appVer) {
        // A null result means the properties have no SO_TYPES value, so there is nothing to check
        // and plain 256 is returned.
        NativeLibPara nativeLibPara = getSoNames();
        if (nativeLibPara == null) {
            return CHECK_RESULT_SUCCESS;
        }
        // When this class loader check reports true, every library check below is skipped and
        // 256|6 = 262 is returned.
        boolean isTinkerInstallNativeLibrary = HDPatchLoadLibrary.isTinkerInstallNativeLibrary(context.getClassLoader());
        if (isTinkerInstallNativeLibrary) {
            HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, TAG + " tinker add so path, ignore so check");
            HDLogger.d(TAG + " tinker add so patch, ignore so check");
            return CHECK_RESULT_SUCCESS | CHECK_RESULT_SUCCESS_TINKER;
        }
        HDAssert.assertNotNull_msg(TAG + " nativeLibPara is null", nativeLibPara);
        HDAssert.assertNotNull_msg(TAG + " nativeLibPara soFiles is null", nativeLibPara.soFiles);
        HDAssert.assertTrue(TAG + " nativeLibPara soFiles len is 0", nativeLibPara.soFiles.length > 0);
        HDAssert.assertNotNull_msg(TAG + " nativeLibPara armType is null.", nativeLibPara.armType);
        HDLogger.d(TAG + " armType=" + nativeLibPara.armType);
        // findLibrary yields one flag per entry of soFiles, in the same order; the loops below
        // index soStatus and soFiles with the same i.
        nativeLibPara.soStatus = HDPatchLoadLibrary.findLibrary(context.getClassLoader(), nativeLibPara.soFiles);
        // Returns 256|2 = 258 only when every flag is true.
        if (nativeLibPara.isAllExist()) {
            HDLogger.d(TAG + "all native library exist!");
            HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "all native library exist!");
            return CHECK_RESULT_SUCCESS | CHECK_RESULT_SUCCESS_ALL_EXIST;
        }
        boolean needUnpack = false;
        // The version file holds the appVer of the last forced extraction, or this is empty when
        // the file is absent. A match means the libraries were already extracted for this app
        // version.
        String patchVer = readPatchVersion(context);
        if (!TextUtils.isEmpty(patchVer) && patchVer.equals(appVer)) {
            HDLogger.e(TAG + " should not run here. User deletes the so manually.");
            // Only entries still missing from the class loader are re-checked in the private
            // directory. One that exists there with a valid header is flagged true, so the unpack
            // below skips it.
            for (int i = 0; i < nativeLibPara.soStatus.length; i++) {
                if (!nativeLibPara.soStatus[i]) {
                    File libDirPath = getWorkaroundLibFile(context, nativeLibPara.soFiles[i]);
                    if (!libDirPath.exists()) {
                        needUnpack = true;
                        HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "file no exist " + libDirPath.getAbsolutePath());
                    } else if (!HDPatchLoadLibrary.checkSoHeader(libDirPath.getAbsolutePath())) {
                        needUnpack = true;
                        HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "header invalid " + libDirPath.getAbsolutePath());
                    } else {
                        nativeLibPara.soStatus[i] = true;
                    }
                }
            }
            HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "should not run here. User deletes the so manually." + "needUnpack=" + needUnpack);
            if (needUnpack) {
                // isForce false keeps the directory and version file and copies only the entries
                // still flagged false; a failure returns 512|3 = 515.
                if (!unpackLibraries(context, nativeLibPara, false)) {
                    return CHECK_RESULT_FAIL | CHECK_RESULT_FAIL_UNZIP;
                }
            }
        } else {
            HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "needUnpack addPatch appVer=" + appVer);
            // A forced unpack deletes the whole private directory first, version file included, so
            // the version can only be written after it. A failed write is only logged, so the next
            // call takes this branch again and re-extracts.
            if (!unpackLibraries(context, nativeLibPara, true)) {
                HDLogger.d(TAG + " check fail. Reason: unzip error.");
                return CHECK_RESULT_FAIL | CHECK_RESULT_FAIL_UNZIP;
            } else {
                if (!writePatchVersion(context, appVer)) {
                    HDLogger.d(TAG + " check warning. write Patch version file fail.");
                }
            }
        }
        // Reached after an unpack and also when the version matched and nothing needed unpacking.
        // Returns 256 on success, otherwise 512|5 = 517.
        boolean isSuc = HDPatchLoadLibrary.installNativeLibraryPath(context.getClassLoader(), getWorkaroundLibDir(context));
        if (isSuc) {
            HDLogger.d(TAG + " add native path success");
            return CHECK_RESULT_SUCCESS;
        }
        HDLogger.d(TAG + " add failed. Reason: add path to nativeLibraryPath error.");
        return CHECK_RESULT_FAIL | CHECK_RESULT_FAIL_ADD_PATH;
    }

    /**
     * Copies one library for the given ABI from the APK into the private directory and then adds
     * that directory as a native path; the copy result is not checked before the path is added.
     */
    public static void patchNativeLibrary(Context context, final String armType, final String libName) {
        HDLogger.d(TAG + " " + libName + " is error, add patch");
        unpackLibrary(context, armType, libName);
        HDPatchLoadLibrary.installNativeLibraryPath(context.getClassLoader(), getWorkaroundLibDir(context));
    }


    /**
     * The entry name is built from the mapped file name, so libName may be "ctr" or "libctr.so".
     * For example, armType "arm64-v8a" with "ctr" reads lib/arm64-v8a/libctr.so. Returns false
     * when opening the APK throws.
     */
    private static boolean unpackLibrary(Context context, final String armType, final String libName) {
        ZipFile apkFile = null;
        boolean isSuc = false;

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();

            apkFile = new ZipFile(appInfo.sourceDir);
            String apkLibDirPath = "lib/" + armType + "/" + mapLibraryName(libName);
            File libFile = getWorkaroundLibFile(context, libName);
            isSuc = copyFileFromZip(libFile, apkFile, apkLibDirPath);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuc;
    }

    /**
     * 将apk中soNames下的对应so文件解压到wrokundLibDir下
     * 打开apk有5次重试机会
     *
     * @return return true if unpack is successful, or false if has i/o error or hasn't enough space
     */

    public static boolean unpackLibraries(Context context, NativeLibPara para, boolean isForce) {
        // Each later getWorkaroundLibFile call goes through getDir, which recreates this
        // directory, so destination files still have a parent after deleteDirectorySync removes
        // it.
        File wrokundLibDir = getWorkaroundLibDir(context);
        boolean isSuc = true;
        String error = "";
        // Only a forced unpack clears old files; the non-forced path overwrites just the entries
        // it copies.
        if (wrokundLibDir.exists() && isForce) {
            HDAssert.assertTrue(wrokundLibDir.isDirectory());
            deleteDirectorySync(wrokundLibDir);
        }

        ApplicationInfo appInfo = context.getApplicationInfo();
        // Entry prefix such as lib/arm64-v8a/. The configured name is appended unchanged while the
        // destination uses mapLibraryName, so configured names must equal the APK entry names, for
        // example libctr.so.
        String apkLibDirPath = "lib" + File.separatorChar + para.armType + File.separatorChar;
        ZipFile apkFile = null;
        int tries = 0;
        // Up to MAX_TRIES = 5 back-to-back attempts with no delay. If all of them fail, apkFile
        // stays null and the IOException thrown below takes the failure path.
        while (tries++ < MAX_TRIES) {
            try {
                apkFile = new ZipFile(new File(appInfo.sourceDir), ZipFile.OPEN_READ);
                break;
            } catch (IOException e) {
                // retry opening the apk
            }
        }
        try {
            if (apkFile == null) {
                throw new IOException("ZipFile is null. " + appInfo.sourceDir);
            }
            // A failed copy marks the result false, but the loop goes on, so later libraries are
            // still attempted.
            for (int j = 0; j < para.soFiles.length; j++) {
                if (!para.soStatus[j]) {
                    String soName = para.soFiles[j];
                    File libFile = getWorkaroundLibFile(context, soName);
                    if (!copyFileFromZip(libFile, apkFile, apkLibDirPath + soName)) {
                        isSuc = false;
                    }
                    HDLogger.d(TAG + " unpack native library=" + apkLibDirPath + soName);
                }
            }
        } catch (IOException e) {
            // This catch is entered when the APK could not be opened. The private directory,
            // including any version file, is then removed.
            isSuc = false;
            error = " fail to unpack nativeLibs: " + e.getMessage();
            HDLogger.d(TAG + error);
            e.printStackTrace();
            deleteDirectorySync(wrokundLibDir);
        } finally {
            if (apkFile != null) {
                try {
                    apkFile.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "unpackLibraries isSuc=" + isSuc + " " + error);
        return isSuc;
    }

    /**
     * 从 apk中读取文件到自定义的文件目录
     * 有5次重试机会
     *
     * @param destinationFile File
     * @param zipFile         ZipFile
     * @param entryName       String
     * @return 是否成功 true为成功完成了文件解压
     */
    private static boolean copyFileFromZip(File destinationFile, ZipFile zipFile, String entryName) {
        InputStream inputStream = null;
        FileOutputStream fileOut = null;
        boolean isSuc = false;
        String error = "";
        // i advances in the finally block, so every pass counts, including one ended by break.
        // isSuc is set true at the start of each pass and cleared on any failure, so the loop
        // stops at the first clean copy or after 5 passes.
        for (int i = 0; !isSuc && i < MAX_TRIES; ) {
            try {
                isSuc = true;
                ZipEntry entry = zipFile.getEntry(entryName);
                if (entry != null) {
                    // Any earlier copy is removed so createNewFile can succeed. A false result
                    // from createNewFile becomes an IOException and is retried.
                    if (destinationFile.exists()) {
                        destinationFile.delete();
                    }

                    if (destinationFile.createNewFile()) {
                        long fileSize = 0L;
                        try {
                            inputStream = zipFile.getInputStream(entry);
                            fileOut = new FileOutputStream(destinationFile);
                            byte[] buffer = new byte[16384];
                            int length;
                            // read returns -1 at the end of the entry, which ends the copy.
                            while ((length = inputStream.read(buffer)) > 0) {
                                fileOut.write(buffer, 0, length);
                                fileSize += length;
                            }
                            fileOut.flush();
                            // Flushing and syncing put the data on disk before the size check
                            // compares the bytes copied with the file length. A mismatch throws,
                            // and the pass is retried.
                            fileOut.getFD().sync();
                            if (fileSize != destinationFile.length()) {
                                throw new IOException("File was not written entirely.");
                            }
                        } finally {
                            closeSilently(inputStream);
                            closeSilently(fileOut);
                        }
                        // Readable and executable by all users; setWritable(true) makes it
                        // writable by the owner only.
                        destinationFile.setReadable(true, false);
                        destinationFile.setExecutable(true, false);
                        destinationFile.setWritable(true);
                    } else {
                        throw new IOException(" cannot create new File.");
                    }
                } else {
                    isSuc = false;
                    error = "getZipEntry failed.";
                    // a missing entry is not retried
                    break;
                }
            } catch (IOException e) {
                // The partial file is removed, so a failed pass leaves no truncated library for
                // the existence and header checks in checkNativeLibrary.
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
                // Keeps only the latest failure, for example "fail: 3 ..." after the third failed
                // pass.
                error = "fail: " + (i + 1) + " " + e.getMessage();
                HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "copyFileFromZip " + error + ", " + entryName + " " + destinationFile.getAbsolutePath());
                isSuc = false;
            } finally {
                i++;
            }
        }
        error = " copyFileFromZip isSuc=" + isSuc + " " + error + " " + entryName + " " + destinationFile.getAbsolutePath();
        HDLogger.d(TAG + error);
        HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, error);
        return isSuc;
    }

    /**
     * Deletes only the direct children and then the directory itself. A non-empty subdirectory
     * cannot be deleted, so both that delete and the directory delete are logged as failures.
     * Exceptions are swallowed, and callers get no result.
     */
    private static void deleteDirectorySync(File directory) {
        try {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.delete()) {
                        HDLogger.e(TAG + " Failed to remove " + file.getAbsolutePath());
                    }
                }
            }
            if (!directory.delete()) {
                HDLogger.e(TAG + " Failed to remove " + directory.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // we just ignore this
            }
        }
    }

    /**
     * getDir creates the directory when it is absent, so every caller gets an existing directory;
     * all extracted libraries and the version file live in it.
     */
    private static File getWorkaroundLibDir(Context context) {
        return context.getDir(LIB_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Both "ctr" and "libctr.so" resolve to libctr.so inside the private directory.
     */
    private static File getWorkaroundLibFile(Context context, String library) {
        String libName = mapLibraryName(library);
        return new File(getWorkaroundLibDir(context), libName);
    }

    /**
     * Returns "" when the file is absent or unreadable, and null when the file is empty, because
     * readLine returns null at end of stream. Only the first line is used.
     */
    private static String readPatchVersion(Context context) {
        File versionFile = new File(getWorkaroundLibDir(context), VERSION_NAME);
        String result = "";
        if (versionFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(versionFile));
                result = reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * The version is written without a line break, which matches the single readLine in
     * readPatchVersion. A failure on close is only logged and does not change the result.
     */
    private static boolean writePatchVersion(Context context, String version) {
        File versionFile = new File(getWorkaroundLibDir(context), VERSION_NAME);
        if (versionFile.exists()) {
            versionFile.delete();
        }
        BufferedWriter writer = null;
        boolean isSuc = true;
        try {
            writer = new BufferedWriter(new FileWriter(versionFile));
            writer.write(version);
        } catch (IOException e) {
            isSuc = false;
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return isSuc;
    }

    /**
     * 获取设备中支持的所有 abis
     *
     * @return String[]
     */
    public static String[] getSupportedAbis() {
        // SUPPORTED_ABIS is used only from API 21 and only when it is non-empty. Older devices get
        // CPU_ABI, plus CPU_ABI2 when that one is set.
        if (Build.VERSION.SDK_INT >= 21 && Build.SUPPORTED_ABIS.length > 0)
            return Build.SUPPORTED_ABIS;
        else if (!TextUtils.isEmpty(Build.CPU_ABI2))
            return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        else
            return new String[]{Build.CPU_ABI};
    }

    /**
     * Maps library name to the system specific file name.
     *
     * @param libraryName plain library name, like "ctr"
     * @return system specific library file name, like "libctr.so"
     */
    public static String mapLibraryName(String libraryName) {
        // Names already in lib*.so form come back unchanged. Others go through
        // System.mapLibraryName, so "ctr" becomes "libctr.so" but "libctr" becomes "liblibctr.so".
        if (libraryName.startsWith("lib") && libraryName.endsWith(".so")) {
            return libraryName;
        }
        return System.mapLibraryName(libraryName);
    }

    /**
     * 获取libName
     *
     * @param libraryName libXXXX.so
     * @return XXXX
     */
    public static String mapNativeName(String libraryName) {
        // Each anchor is stripped on its own: "libctr.so" gives "ctr", and so do "ctr.so" and
        // "libctr".
        return libraryName.replaceAll("^lib|\\.so$", "");
    }

    /**
     * Holds the chosen ABI directory name, the library names from the properties and one found
     * flag per name. soStatus stays null until a caller fills it from findLibrary, and it is
     * indexed in step with soFiles.
     */
    public static class NativeLibPara {
        public String armType;
        public String[] soFiles;
        public boolean[] soStatus;

        /**
         * A null soStatus counts as all present. Otherwise the first false flag is traced with its
         * library name and ends the scan.
         */
        public boolean isAllExist() {
            if (soStatus != null) {
                for (int i = 0; i < soStatus.length; i++) {
                    if (!soStatus[i]) {
                        HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR, "Invalid SoFile=" + soFiles[i]);
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * 从配置文件中读取apk所需要的so库
     *
     * @return NativeLibPara 所需so的abi类型和名字, 无配置时为null
     */
    private static NativeLibPara getSoNames() {
        HDPropertiesConfigUtils proConfigUtils = new HDPropertiesConfigUtils(NATIVE_LIB_PROPERTY_NAME);
        String typeValueStr = proConfigUtils.get(NATIVE_TYPES_KEY);
        String[] types = null;
        if (typeValueStr != null) {
            NativeLibPara para = new NativeLibPara();
            // Spaces are stripped before splitting, so "arm64-v8a, armeabi-v7a" yields two types
            // in property order.
            types = typeValueStr.replace(" ", "").split(",");
            if (types != null && types.length > 0) {
                String validType = null;
                String[] abis = getSupportedAbis();
                HDAssert.assertNotNull(abis);
                // Types are tried in property order, and the first one contained in any lowercased
                // device ABI wins. contains is a substring test, so type "armeabi" also matches
                // ABI "armeabi-v7a". For example, types [arm64-v8a, armeabi-v7a] on a device
                // reporting [armeabi-v7a, armeabi] give armeabi-v7a.
                for (int i = 0; i < types.length; i++) {
                    if (validType != null) {
                        break;
                    }
                    for (int j = 0; j < abis.length; j++) {
                        if (abis[j].toLowerCase().contains(types[i])) {
                            validType = types[i];
                            break;
                        }
                    }
                }
                // With no match the fallback is "armeabi", so the properties need an armeabi key
                // for the lookup below.
                if (TextUtils.isEmpty(validType)) {
                    validType = "armeabi";
                }
                // The chosen type doubles as the property key whose value is the comma list of
                // library names for that ABI.
                String nameVal = proConfigUtils.get(validType);
                HDAssert.assertNotNull(nameVal);
                para.armType = validType;
                para.soFiles = nameVal.replaceAll(" ", "").split(",");
                return para;
            }
        }
        return null;
    }

    /**
     * Builds a diagnostic such as abi=[arm64-v8a,];navPath=[...;];soStatus=[true,false,]; with the
     * trailing separators kept. Directories come from the classLoader argument, while library
     * flags come from the context's class loader. The text is passed to HDLogUtil.getRecordLog.
     */
    public static String getTrace(Context context, ClassLoader classLoader) {
        StringBuilder sb = new StringBuilder();

        NativeLibPara nativeLibPara = getSoNames();
        List<String> resultList = HDPatchLoadLibrary.getNativeLibraryDirectories(classLoader);

        String[] abis = getSupportedAbis();
        sb.append("abi=[");
        for (String type : abis) {
            sb.append(type + ",");
        }
        sb.append("];");

        sb.append("navPath=[");
        if (resultList != null) {
            String pkName = context.getPackageName();
            for (int i = 0; i < resultList.size(); i++) {
                if (pkName != null) {
                    // Each directory path has the package name replaced by "*".
                    sb.append(resultList.get(i).replace(pkName, "*") + ";");
                } else {
                    sb.append(resultList.get(i) + ";");
                }
            }
        } else {
            sb.append("can't get NativeLibraryDirectories.");
        }
        sb.append("];");
        sb.append("soStatus=[");
        if (nativeLibPara == null) {
            sb.append("nativeLibPara is null");
        } else if (nativeLibPara.soFiles == null) {
            sb.append("nativeLibPara soFiles is null.");
        } else if (nativeLibPara.soFiles.length <= 0) {
            sb.append("nativeLibPara soFiles len is 0.");
        } else {
            // No class loader check or version check runs first here; the three guards above take
            // the place of the asserts in checkNativeLibrary.
            nativeLibPara.soStatus = HDPatchLoadLibrary.findLibrary(context.getClassLoader(), nativeLibPara.soFiles);
            for (int i = 0; i < nativeLibPara.soStatus.length; i++) {
                sb.append(nativeLibPara.soStatus[i] + ",");
            }
        }
        sb.append("];");
        return HDLogUtil.getRecordLog(context, null, sb.toString());
    }
}
