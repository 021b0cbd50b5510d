package com.alriro.yz.host;

import com.facebook.soloader.SoLoader;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * Robolectric with the one thing a device gives the app before its Application starts and Robolectric
 * doesn't: a process whose /proc/PID/cmdline names it (HDProcessUtils reads its process name there).
 * A small process named like the app's main process stands in for it. And an APK's native library
 * folder, which Fresco's SoLoader looks for: it is put in test mode instead.
 */
public class HDHostRunner extends RobolectricTestRunner {

    private static Process appProcess;
    private static int appPid;

    public HDHostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        sandbox.bootstrappedClass(ShadowProcess.class).getMethod("setPid", int.class).invoke(null, appProcessPid());
        // no APK here, so no native library folder: Fresco's SoLoader is told so before the app starts
        sandbox.bootstrappedClass(SoLoader.class).getMethod("setInTestMode").invoke(null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    private static synchronized int appProcessPid() throws IOException {
        if (appProcess == null) {
            // it prints its pid, then cat waits on its open standard input for as long as this JVM runs
            appProcess = new ProcessBuilder("bash", "-c", "echo $$; exec -a com.alriro.yz cat").start();
            Runtime.getRuntime().addShutdownHook(new Thread(appProcess::destroy));
            appPid = Integer.parseInt(new BufferedReader(new InputStreamReader(appProcess.getInputStream())).readLine().trim());
        }
        return appPid;
    }
}
