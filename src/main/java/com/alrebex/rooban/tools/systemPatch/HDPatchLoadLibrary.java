/*
 * Adds extra directories to a class loader's native library search path and inspects that path,
 * reaching into the loader's private fields by reflection. checkNativeLibraryPath works out which
 * directories an app's native libraries may live in and passes each to installNativeLibraryPath.
 * installNativeLibraryPath picks an SDK-specific strategy class (V25, V23, V14 or V4) that edits
 * the loader's lookup structures. If a newer strategy throws, the method falls back to an older
 * one. The query methods read the same fields back through getNativeLibraryDirectories, or call
 * the loader's findLibrary and then check the ELF header of the file it returns.
 */
package com.alrebex.rooban.tools.systemPatch;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.log.HDProbeTrace;
import com.alrebex.rooban.tools.systemPatch.elf.ElfParser;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HDPatchLoadLibrary {

    /**
     * Up to two directories are installed. The first is the app's nativeLibraryDir. If that is
     * empty, it is built from the code path name instead. On SDK above 23 a second path inside the
     * APK is also added. Its result is not checked, so a failed install is only visible through
     * the trace and log calls inside installNativeLibraryPath.
     */
    public static void checkNativeLibraryPath(ClassLoader loader, ApplicationInfo ai, String instructionSet) {
        String dirToInstall = null;

        HDAssert.assertNotNull(ai.sourceDir);
        // When nativeLibraryDir is empty, the directory is rebuilt from sourceDir. For example,
        // "/data/app/com.x-1.apk" gives "com.x-1", which becomes "<data dir>/app-lib/com.x-1". If
        // the name cannot be derived, nothing is installed in this branch.
        if (TextUtils.isEmpty(ai.nativeLibraryDir)) {
            String pathName = deriveCodePathName(ai.sourceDir);
            if (!TextUtils.isEmpty(pathName)) {
                File appLib32InstallDir = new File(Environment.getDataDirectory(), "app-lib");
                // <data dir>/app-lib/<code path name>
                dirToInstall = new File(appLib32InstallDir, pathName).getAbsolutePath();
                installNativeLibraryPath(loader, new File(dirToInstall));
            }
        } else {
            dirToInstall = ai.nativeLibraryDir;
            installNativeLibraryPath(loader, new File(dirToInstall));
        }

        // This runs in addition to the step above, so on newer SDKs both the extracted directory
        // and the in-APK path end up registered.
        if (Build.VERSION.SDK_INT > 23) {
            // <apk path>!/lib/<abi>
            dirToInstall = ai.sourceDir + "!/lib/" + instructionSet;
            installNativeLibraryPath(loader, new File(dirToInstall));
        }
    }

    /**
     * Returns false, with no reflection attempted, when the folder is null or does not exist on
     * disk. Otherwise the result is true unless every strategy tried for this SDK throws. A probe
     * trace is recorded on both the failure path and the normal path.
     */
    public static boolean installNativeLibraryPath(ClassLoader loader, final File folder) {
        String addReason = "";
        boolean isSuccess = true;

        if (folder == null || !folder.exists()) {
            HDLogger.e("installNativeLibraryPath folder is illegal");

            String log = "";
            if (folder == null) {
                log += "folder is null. ";
            } else {
                log += "folder is not exist. ";
            }

            if (folder != null) {
                log += folder.getAbsolutePath();
            }

            // The assertion is given a constant false, so it always reports here with the reason
            // text built above.
            HDAssert.assertTrue("Hat " + log, false);

            HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR,
                    "installPath isSuc=" + false + " " + log);

            return false;
        }

        try {
            final int sdkInt = Build.VERSION.SDK_INT;
            // && binds tighter than ||, so V25 is used for a preview build of SDK 25 or any SDK
            // above 25. A release build of SDK 25 (preview 0) goes to the V23 branch instead.
            if (sdkInt == 25 && Build.VERSION.PREVIEW_SDK_INT != 0 || sdkInt > 25) {
                try {
                    // hack native library path for 7.1.1
                    V25.install(loader, folder);
                } catch (Throwable throwable) {
                    // for safety
                    HDLogger.e("installNativeLibraryPath, v25 fail, sdk: " + sdkInt
                            + ", error: " + throwable.getMessage() + ", try to fallback to V23.");
                    // A throw from this fallback is not caught locally. It reaches the outer catch
                    // and makes the method return false.
                    V23.install(loader, folder);
                }
            } else if (sdkInt >= 23) {
                try {
                    // hack native library path for 23 24 7.0
                    V23.install(loader, folder);
                } catch (Throwable throwable) {
                    // for safety
                    HDLogger.e("installNativeLibraryPath, v23 fail, sdk: " + sdkInt
                            + ", error: " + throwable.getMessage() + ", try to fallback to V14.");
                    // The V14 fallback reads nativeLibraryDirectories as a File array rather than
                    // a list. A throw from it is handled by the outer catch, the same as for V23.
                    V14.install(loader, folder);
                }
            } else if (sdkInt >= 14) {
                // hack native library path for 4.0 4.1 4.2 4.3 4.4 5.1 5.0
                V14.install(loader, folder);
            } else {
                // hack native library path for 4.0 below
                V4.install(loader, folder);
            }

        } catch (Throwable throwable) {
            // The reason from the last failing strategy is kept so the trace below records why the
            // install failed.
            isSuccess = false;
            addReason = throwable.getMessage();
            HDLogger.e("Hat InstallNativeLibPath fail. " + throwable.getMessage());
            throwable.printStackTrace();
        }

        HDProbeTrace.getInstance().addTrace(HDProbeTrace.PROBE_KEY_SO_LINK_ERROR,
                "installPath isSuc= " + isSuccess + " " + addReason);

        return isSuccess;
    }

    /**
     * Makes sure the path ends with the file separator. For example, "/a/b" becomes "/a/b/" and
     * "/a/b/" stays unchanged. V4 stores libraryPathElements in this form, so it is used both for
     * the presence check and for the value added.
     */
    private static String cleanupPathElement(String path) {
        if (!path.endsWith(File.separator)) {
            return path + File.separator;
        }
        return path;
    }

    // for v4
    private static boolean isInLibPath(final String libraryPath, final String pathListName) {
        // A null or empty library path string counts as not present, so V4 appends the folder in
        // that case.
        if (TextUtils.isEmpty(libraryPath)) {
            return false;
        }

        // An empty candidate is treated as already present, so nothing is added for it.
        if (TextUtils.isEmpty(pathListName)) {
            return true;
        }

        // Compares whole elements split on the path separator, not substrings. So "/a/b" does not
        // match an entry "/a/bc".
        String[] paths = libraryPath.split(File.pathSeparator);
        for (final String currentPath : paths) {
            if (currentPath.equals(pathListName)) {
                return true;
            }
        }
        return false;
    }

    // for v4
    private static boolean isInStringList(final List<String> libraryPaths, final String pathListName) {
        // A null or empty list counts as not present. V4 then calls add on oldPaths, which must
        // therefore be non-null.
        if (libraryPaths == null || libraryPaths.size() == 0) {
            return false;
        }

        if (TextUtils.isEmpty(pathListName)) {
            return true;
        }

        for (final String currentPath : libraryPaths) {
            if (currentPath.equals(pathListName)) {
                return true;
            }
        }
        return false;
    }

    // for v14
    private static boolean isInFileArray(final File[] libraryPaths, final String pathListName) {
        // The match is by exact File.getPath() string, so two spellings of the same directory (for
        // example, with and without a trailing separator) are treated as different.
        if (libraryPaths == null || libraryPaths.length == 0) {
            return false;
        }

        if (TextUtils.isEmpty(pathListName)) {
            return true;
        }

        for (final File currentPath : libraryPaths) {
            if (currentPath.getPath().equals(pathListName)) {
                return true;
            }
        }
        return false;
    }

    // for v23 and v25
    private static boolean isInFileList(final List<File> libraryPaths, final String pathListName) {
        // The same exact getPath() comparison as isInFileArray, but over the list form the loader
        // keeps on SDK 23 and later.
        if (libraryPaths == null || libraryPaths.size() == 0) {
            return false;
        }

        if (TextUtils.isEmpty(pathListName)) {
            return true;
        }

        for (final File currentPath : libraryPaths) {
            if (currentPath.getPath().equals(pathListName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for a null path and for a regular file that is not named *.apk or *.tmp. The
     * isDirectory test reads the file system, so a directory path that does not exist falls
     * through to the suffix checks.
     */
    private static String deriveCodePathName(String codePath) {
        if (codePath == null) {
            return null;
        }
        File codeFile = new File(codePath);
        String fileName = codeFile.getName();
        if (codeFile.isDirectory()) {
            return fileName;
        } else if (fileName.endsWith(".apk") || fileName.endsWith(".tmp")) {
            // Only the last extension is removed. For example, "base.v2.apk" gives "base.v2".
            int lastDot = fileName.lastIndexOf('.');
            return fileName.substring(0, lastDot);
        } else {
            return null;
        }
    }

    /**
     * Returns one flag per entry in soName, set when a file with the mapped library name exists in
     * any of the loader's native directories. For null or empty input it returns a single true
     * element.
     */
    public static boolean[] isNativeLibraryExit(ClassLoader classLoader, String[] soName) {
        boolean[] isSuc;
        if (soName == null || soName.length <= 0) {
            isSuc = new boolean[1];
            isSuc[0] = true;
            return isSuc;
        }

        isSuc = new boolean[soName.length];

        for (int i = 0; i < soName.length; ++i) {
            isSuc[i] = false;
        }

        // A null result means every reflection route failed. In that case all flags stay false.
        List<String> result = getNativeLibraryDirectories(classLoader);
        if (result == null) {
            return isSuc;
        }

        File file;
        try {
            for (int k = 0; k < result.size(); ++k) {
                for (int i = 0; i < soName.length; ++i) {
                    // Names already found are skipped, so later directories do not need to be
                    // checked for them.
                    if (isSuc[i]) {
                        continue;
                    }

                    // Each short name is turned into a file name by mapLibraryName and joined to
                    // the directory with the separator character.
                    file = new File(result.get(k) + File.separatorChar
                            + HDLoadLibraryHelper.mapLibraryName(soName[i]));
                    if (file.exists()) {
                        isSuc[i] = true;
                    }
                }
            }
        } catch (Throwable throwable) {
            // for safety
        }

        return isSuc;
    }

    /**
     * Lists the loader's native directories to the debug log, then deletes libsqlcipher.so from
     * the first directory that contains it. It stops after that one deletion attempt, whether or
     * not the delete succeeded.
     */
    public static void testDeleteSqliteSo(Context context, ClassLoader classLoader) {
        try {
            List<String> result;
            // The same version dispatch as getNativeLibraryDirectories, written out inline.
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    result = V23.getNativeLibraryDirectories(classLoader);
                } catch (Throwable thr) {
                    result = V14.getNativeLibraryDirectories(classLoader);
                }
            } else if (Build.VERSION.SDK_INT >= 14) {
                result = V14.getNativeLibraryDirectories(classLoader);
            } else {
                result = V4.getNativeLibraryDirectories(classLoader);
            }

            if (result == null) {
                return;
            }

            for (int k = 0; k < result.size(); ++k) {
                HDLogger.d("Hat test Path[" + k + "]=" + result.get(k));
            }

            String soNameStr = "libsqlcipher.so";

            for (int k = 0; k < result.size(); ++k) {
                File file = new File(result.get(k) + File.separatorChar
                        + soNameStr);
                if (file.exists()) {
                    boolean del = file.delete();
                    HDLogger.d("Hat test delete sqlcipher.so. isSuc=" + del + ", " + file.getAbsolutePath());
                    return;
                }
            }

        } catch (Throwable throwable) {
            // for safety
        }
    }

    /**
     * Returns absolute directory paths in the loader's own order, or null if reading failed. On
     * SDK 23 and later, a failure to read the list form falls back to reading the array form.
     */
    public static List<String> getNativeLibraryDirectories(ClassLoader classLoader) {
        List<String> result = null;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    result = V23.getNativeLibraryDirectories(classLoader);
                } catch (Throwable thr) {
                    result = V14.getNativeLibraryDirectories(classLoader);
                }
            } else if (Build.VERSION.SDK_INT >= 14) {
                result = V14.getNativeLibraryDirectories(classLoader);
            } else {
                result = V4.getNativeLibraryDirectories(classLoader);
            }
        } catch (Throwable throwable) {
            // for safety
            throwable.printStackTrace();
        }

        return result;
    }

    /**
     * Asks the loader itself, through its findLibrary method looked up by reflection, where each
     * library resolves. A returned path only counts if its ELF header passes checkSoHeader. Empty
     * input gives a single true element, as in isNativeLibraryExit.
     */
    public static boolean[] findLibrary(ClassLoader classLoader, String[] soName) {
        boolean[] isSuc;
        if (soName == null || soName.length <= 0) {
            isSuc = new boolean[1];
            isSuc[0] = true;
            return isSuc;
        }

        isSuc = new boolean[soName.length];

        for (int i = 0; i < soName.length; ++i) {
            isSuc[i] = false;
        }

        try {
            // If the method cannot be found, the exception skips the whole loop and all flags stay
            // false.
            Method method = HDReflectUtil.findMethod(classLoader, "findLibrary", String.class);

            for (int i = 0; i < soName.length; ++i) {
                // The short name is converted with mapNativeName before the lookup. A null result
                // means the loader did not resolve that library, so its flag stays false.
                String path = (String) method.invoke(classLoader, HDLoadLibraryHelper.mapNativeName(soName[i]));
                if (path != null) {
                    // An exception on one name ends the loop, leaving every later name false.
                    isSuc[i] = checkSoHeader(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuc;
    }

    /**
     * Returns false for a null path and when parsing throws. The parser is closed in the finally
     * block whether or not checkIsValid succeeds.
     */
    public static boolean checkSoHeader(final String soPath) {
        boolean ret = false;
        try {
            if (soPath != null) {
                ElfParser elfParser = new ElfParser(new File(soPath));
                try {
                    ret = elfParser.checkIsValid();
                } finally {
                    elfParser.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true if any native directory path contains the substring "tinker". It returns false
     * when the directories cannot be read.
     */
    public static boolean isTinkerInstallNativeLibrary(ClassLoader classLoader) {
        List<String> data = getNativeLibraryDirectories(classLoader);
        if (data == null) {
            return false;
        }

        try {
            String tmpStr;
            for (int i = 0; i < data.size(); ++i) {
                tmpStr = data.get(i);
                if (!TextUtils.isEmpty(tmpStr) && tmpStr.contains("tinker")) {
                    return true;
                }
            }

        } catch (Throwable e) {
            // for safety
        }

        return false;
    }

    /**
     * Strategy for SDK above 25 and for SDK 25 preview builds. Here makePathElements takes only
     * the list of files.
     */
    private static final class V25 {
        /**
         * The new folder is put at the front of nativeLibraryDirectories.
         * nativeLibraryPathElements is then rebuilt from the app directories followed by the
         * system directories. Changing the list alone would not change the elements array, so both
         * steps are needed.
         */
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            final String folderPath = folder.getPath();
            final Field pathListField = HDReflectUtil.findField(classLoader, "pathList");
            final Object dexPathList = pathListField.get(classLoader);

            final Field nativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            List<File> libraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            // Does nothing if the exact path is already present, so repeated calls do not add the
            // same directory again.
            if (!isInFileList(libraryDirectories, folderPath)) {
                // add this libraryDirectories
                libraryDirectories.add(0, folder);
                nativeLibraryDirectoriesField.set(dexPathList, libraryDirectories);

                // refresh
                final Field systemNativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories");
                List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);

                //get nativeLibraryDirectories
                List<File> allNativeLibraryDirectories = new ArrayList<>(libraryDirectories);
                // App directories come before system ones in the rebuilt elements, so the
                // prepended folder is searched first.
                allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

                // Element[] makePathElements(List<File> files)
                final Method makePathrElementsMethod = HDReflectUtil.findMethod(dexPathList, "makePathElements", List.class);
                //add native library directory
                final Object[] nativeLibraryPathElements = (Object[]) makePathrElementsMethod.invoke(dexPathList, allNativeLibraryDirectories);
                // refresh the nativeLibraryPathElements
                final Field nativeLibraryPathElementsField = HDReflectUtil.findField(dexPathList, "nativeLibraryPathElements");
                // This replaces the whole elements array with the one just built from the updated
                // list.
                nativeLibraryPathElementsField.set(dexPathList, nativeLibraryPathElements);
            }
        }
    }

    /**
     * Strategy for SDK 23 up to SDK 25 release builds, and the fallback for V25. It differs from
     * V25 only in the three-argument makePathElements signature.
     */
    private static final class V23 {
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            final String folderPath = folder.getPath();
            final Field pathListField = HDReflectUtil.findField(classLoader, "pathList");
            final Object dexPathList = pathListField.get(classLoader);

            final Field nativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            List<File> libraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
            if (!isInFileList(libraryDirectories, folderPath)) {
                // add this libraryDirectories
                libraryDirectories.add(0, folder);
                nativeLibraryDirectoriesField.set(dexPathList, libraryDirectories);

                // refresh
                final Field systemNativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "systemNativeLibraryDirectories");
                List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);

                //get nativeLibraryDirectories
                List<File> allNativeLibraryDirectories = new ArrayList<>(libraryDirectories);
                allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

                //Element[] makePathElements(
                //List<File> files, File optimizedDirectory, List<IOException> suppressedExceptions)
                final Method makePathrElementsMethod = HDReflectUtil.findMethod(dexPathList, "makePathElements", List.class, File.class, List.class);
                // Exceptions reported by makePathElements are collected in this list and never
                // read. A null optimized directory is passed alongside it.
                final ArrayList<IOException> suppressedExceptions = new ArrayList<>();
                //add native library directory
                final Object[] nativeLibraryPathElements = (Object[]) makePathrElementsMethod.invoke(dexPathList, allNativeLibraryDirectories, null, suppressedExceptions);
                // refresh the nativeLibraryPathElements
                final Field nativeLibraryPathElementsField = HDReflectUtil.findField(dexPathList, "nativeLibraryPathElements");
                nativeLibraryPathElementsField.set(dexPathList, nativeLibraryPathElements);
            }
        }

        /**
         * Reads nativeLibraryDirectories as a List of File. If the field holds an array instead,
         * the cast throws and the caller falls back to V14. A null list gives an empty result.
         */
        public static List<String> getNativeLibraryDirectories(ClassLoader classLoader) throws Throwable {
            List<String> result = new ArrayList<>();
            final Field pathListField = HDReflectUtil.findField(classLoader, "pathList");
            final Object dexPathList = pathListField.get(classLoader);

            final Field nativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            List<File> libraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);

            if (libraryDirectories == null) {
                return result;
            }

            for (File tmp : libraryDirectories) {
                result.add(tmp.getAbsolutePath());
            }
            return result;
        }
    }

    /**
     * Strategy for SDK 14 to 22, where nativeLibraryDirectories is a File array.
     */
    private static final class V14 {
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            final String folderPath = folder.getPath();
            final Field pathListField = HDReflectUtil.findField(classLoader, "pathList");
            final Object dexPathList = pathListField.get(classLoader);

            final Field nativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            // Only one lookup structure is changed here. The new folder goes into the array
            // through expandFieldArray, skipped when the exact path is already present.
            File[] libraryDirectories = (File[]) nativeLibraryDirectoriesField.get(dexPathList);
            if (!isInFileArray(libraryDirectories, folderPath)) {
                HDReflectUtil.expandFieldArray(dexPathList, "nativeLibraryDirectories", new File[]{folder});
            }
        }

        /**
         * Converts the File array to absolute path strings. A null array gives an empty list.
         */
        public static List<String> getNativeLibraryDirectories(ClassLoader classLoader) throws Throwable {
            List<String> result = new ArrayList<>();
            final Field pathListField = HDReflectUtil.findField(classLoader, "pathList");
            final Object dexPathList = pathListField.get(classLoader);

            final Field nativeLibraryDirectoriesField = HDReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
            File[] libraryDirectories = (File[]) nativeLibraryDirectoriesField.get(dexPathList);

            if (libraryDirectories == null) {
                return result;
            }

            for (File tmp : libraryDirectories) {
                result.add(tmp.getAbsolutePath());
            }
            return result;
        }
    }

    /**
     * Strategy for SDK below 14, which keeps two separate records on the class loader itself: the
     * libPath string and the libraryPathElements list.
     */
    private static final class V4 {
        /**
         * Both records are updated independently. The libPath string gets the folder appended at
         * the end, while the elements list gets it, with a trailing separator, at the front.
         */
        public static void install(ClassLoader classLoader, File folder) throws Throwable {
            final String folderPath = folder.getPath();

            final Field libPathField = HDReflectUtil.findField(classLoader, "libPath");
            String libPaths = (String) libPathField.get(classLoader);

            if (!isInLibPath(libPaths, folderPath)) {
                // append with File.pathSeparator
                libPaths = libPaths + File.pathSeparator + folderPath;
                // refresh
                libPathField.set(classLoader, libPaths);
            }

            final Field pathsField = HDReflectUtil.findField(classLoader, "libraryPathElements");
            List<String> oldPaths = (List<String>) pathsField.get(classLoader);
            // The candidate is normalised with cleanupPathElement before comparing, so "/x"
            // matches a stored "/x/".
            if (!isInStringList(oldPaths, cleanupPathElement(folderPath))) {
                oldPaths.add(0, cleanupPathElement(folderPath));
                pathsField.set(classLoader, oldPaths);
            }
        }

        public static List<String> getNativeLibraryDirectories(ClassLoader classLoader) throws Throwable {
            List<String> result = new ArrayList<>();

            final Field libPathField = HDReflectUtil.findField(classLoader, "libPath");
            String libPaths = (String) libPathField.get(classLoader);

            if (libPaths == null) {
                return result;
            }

            // Splitting libPath on the path separator returns its entries as written, without
            // making them absolute, unlike the V23 and V14 readers.
            String[] paths = libPaths.toString().split(File.pathSeparator);
            for (final String currentPath : paths) {
                result.add(currentPath);
            }

            return result;
        }
    }
}
