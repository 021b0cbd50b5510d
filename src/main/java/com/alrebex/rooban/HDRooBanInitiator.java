/*
 * Brings up the framework's services, each at most once per process, using one static flag per
 * service; nothing in this class clears a flag, so repeated calls do nothing. init runs every step
 * in a fixed order: client, net config, manifest, proguard key, logger, notify center, assert,
 * crash handling, DB, image loading, networking, share, utils, download, and finally the client's
 * own init. It times each step with HDTimeProfiling and dumps the timings at the end. separateInit
 * runs one step per call, chosen by a code, and throws HDRuntimeException when that step's
 * prerequisite flags are not yet set. The client, net configuration and key are passed on to
 * HDQYSystem as they are stored.
 */
package com.alrebex.rooban;

import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.image.adapter.ImageLoaderConfig;
import com.alrebex.rooban.image.adapter.ImageLoaderManager;
import com.alrebex.rooban.image.adapter.LoaderEnum;
import com.alrebex.rooban.image.glide.GlideLoader;
import com.alrebex.rooban.mechanism.statistics.HDUncaughtExceptionHandler;
import com.alrebex.rooban.net.base.NetConfiguration;
import com.alrebex.rooban.net.base.notify.HDNotifyCenter;
import com.alrebex.rooban.net.base.volley.VolleyFactory;
import com.alrebex.rooban.net.download.HDDownloadManager;
import com.alrebex.rooban.tag.HDRuntimeException;
import com.alrebex.rooban.tools.camera.HDImagePipelineConfigFactory;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.manifest.HDManifestMetaAccessor;
import com.alrebex.rooban.tools.test.HDAssert;
import com.alrebex.rooban.tools.test.HDTimeProfiling;
import com.alrebex.rooban.userInterface.HDRBIco;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * 基础框架的初始化
 * <p/>
 */
public class HDRooBanInitiator {
    /**
     * Step codes for separateInit's what argument; each code selects one case and its matching
     * flag below.
     */
    public static final int NETCONFIG = 1;
    public static final int MANIFESTMETAACCESSOR = 2;
    public static final int PROGUARDKEY = 3;
    public static final int CLIENT = 4;
    public static final int LOGGER = 5;
    public static final int NOTIFYCENTER = 6;
    public static final int ASSERT = 7;
    public static final int UNCAUGHT_EXCEPTION = 8;
    public static final int DB = 9;
    public static final int THIRDPART = 10;
    public static final int NETWORK = 11;
    public static final int SHARE = 12;
    public static final int UTILS = 13;
    public static final int DOWNLOAD = 14;
    public static final int SETCLIENT = 15;
    public static final int TIME_PROFILING = 16;
    /**
     * Each flag is set only after its step has finished, so a step that throws leaves its flag
     * false and can be run again.
     */
    private static boolean netConfigFlag;
    private static boolean manifestMetaAccessorFlag;
    private static boolean proguardKeyFlag;
    private static boolean loggerFlag;
    private static boolean clientFlag;
    private static boolean notifyCenterFlag;
    private static boolean assertFlag;
    private static boolean uncaughtExceptionFlag;
    private static boolean dbFlag;
    private static boolean thirdPartFlag;
    private static boolean networkFlag;
    private static boolean shareFlag;
    private static boolean utilsFlag;
    private static boolean downloadFlag;
    private static boolean setClient;
    private static boolean timeProfilingFlag;
    static HDManifestMetaAccessor mHDManifestMetaAccessor;
    static NetConfiguration mNetConfiguration;
    /**
     * Stored as given and also passed to HDQYSystem when first set.
     */
    static String proguardKey;
    /**
     * Used by dbInit, initUtils and the final init call, so it must be set before any of those
     * steps run.
     */
    static HDQYSystem.HDGFSystemClient mClient;

    /**
     * uniq init method
     *
     * @param what what to regist
     * @param objs parameters
     */
    public static void separateInit(Object[] objs, int what) {
        // objs[0] is read only by NETCONFIG, PROGUARDKEY, SETCLIENT, and by UTILS when no client
        // is stored yet; every other code ignores objs. A wrong element type fails with
        // ClassCastException.
        switch (what) {
            case NETCONFIG:
                if (!netConfigFlag) {
                    mNetConfiguration = (NetConfiguration) objs[0];
                    // The flag is set after this call, so if HDQYSystem throws, a later NETCONFIG
                    // call tries again.
                    HDQYSystem.netConfigInitialized(mNetConfiguration);
                    netConfigFlag = true;
                }
                break;
            case MANIFESTMETAACCESSOR:
                // Only the flag is set here and no accessor object is stored, yet LOGGER and
                // CLIENT still check this flag.
                if (!manifestMetaAccessorFlag) {
                    manifestMetaAccessorFlag = true;
                }
                break;
            case PROGUARDKEY:
                if (!proguardKeyFlag) {
                    proguardKey = (String) objs[0];
                    HDQYSystem.proguardKeyInitialized(proguardKey);
                    proguardKeyFlag = true;
                }
                break;
            case SETCLIENT:
                if (!setClient) {
                    mClient = (HDQYSystem.HDGFSystemClient) objs[0];
                    HDQYSystem.clientInitialized(mClient);
                    setClient = true;
                }
                break;
            case CLIENT:

                if (!clientFlag) {
                    // Every other step except TIME_PROFILING must already be done; otherwise the
                    // client's init is refused.
                    if (!setClient || !netConfigFlag || !manifestMetaAccessorFlag || !proguardKeyFlag
                            || !loggerFlag || !notifyCenterFlag || !assertFlag || !uncaughtExceptionFlag
                            || !dbFlag || !thirdPartFlag || !networkFlag || !shareFlag
                            || !utilsFlag || !downloadFlag) {
                        throw new HDRuntimeException("client should be last init");
                    }
                    mClient.init();
                    clientFlag = true;
                }
                break;
            case LOGGER:
                if (!loggerFlag) {
                    // The logger needs the three configuration steps, and DB and NETWORK in turn
                    // need the logger.
                    if (!netConfigFlag || !manifestMetaAccessorFlag || !proguardKeyFlag) {
                        throw new HDRuntimeException("logger depends netConfig,manifestMetaAccessor,proguardKey");
                    }
                    HDLogger.init(HDBaseApp.getAppContext());
                    loggerFlag = true;
                }
                break;
            case NOTIFYCENTER:
                if (!notifyCenterFlag) {
                    // 初始化 broadcast receiver
                    HDNotifyCenter.sharedInstance().init();
                    notifyCenterFlag = true;
                }
                break;
            case ASSERT:
                if (!assertFlag) {
                    if (!netConfigFlag) {
                        throw new HDRuntimeException("assert depends netConfig");
                    }
                    HDAssert.init();
                    assertFlag = true;
                }
                break;
            case UNCAUGHT_EXCEPTION:
                if (!uncaughtExceptionFlag) {
                    linkUncaughtException();
                    uncaughtExceptionFlag = true;
                }
                break;
            case DB:
                if (!dbFlag) {
                    // dbInit calls mClient.initializeDB, so a client must also be stored, although
                    // only the logger flag is checked.
                    if (!loggerFlag) {
                        throw new HDRuntimeException("db depends logger");
                    }
                    dbInit();
                    dbFlag = true;
                }
                break;
            case THIRDPART:
                if (!thirdPartFlag) {
                    if (!netConfigFlag) {
                        throw new HDRuntimeException("thirdPart depends netConfig");
                    }
                    thirdPartInit();
                    thirdPartFlag = true;
                }
                break;
            case NETWORK:
                if (!networkFlag) {
                    if (!loggerFlag) {
                        throw new HDRuntimeException("network depends logger");
                    }
                    networkInit();
                    networkFlag = true;
                }
                break;
            case SHARE:
                if (!shareFlag) {
                    initShareSDKs();
                    shareFlag = true;
                }
                break;
            case UTILS:
                if (!utilsFlag) {
                    // When no client is stored yet, UTILS takes objs[0] but neither sets the
                    // setClient flag nor tells HDQYSystem, so a later SETCLIENT call still runs
                    // and replaces mClient.
                    if (mClient == null) {
                        mClient = (HDQYSystem.HDGFSystemClient) objs[0];
                    }
                    initUtils();
                    utilsFlag = true;
                }
                break;
            case DOWNLOAD:
                if (!downloadFlag) {
                    downloadInit();
                    downloadFlag = true;
                }
                break;
            case TIME_PROFILING:
                if (!timeProfilingFlag) {
                    HDTimeProfiling.init();
                    timeProfilingFlag = true;
                }
                break;
            default:
                // An unknown code trips the assertion and leaves every flag unchanged.
                HDAssert.assertTrue(false);
                break;
        }
    }

    /**
     * 所有初始化放在这个函数里按规则做初始化，间接调不要自定义init函数的顺序，这样有利于做构架初始化的分析
     *
     * @param client       客户那边的限定
     * @param netConfig    网络相关的配置
     * @param proguardKeys jar代码混淆相关的密钥
     */
    public static void init(HDQYSystem.HDGFSystemClient client, NetConfiguration netConfig,
                            String proguardKeys) {
        // Profiling starts first so that each later start/end pair has it available.
        if (!timeProfilingFlag) {
            HDTimeProfiling.init();
            timeProfilingFlag = true;
        }
        HDTimeProfiling.start("set_client");
        // The same steps as separateInit, with no prerequisite checks; this fixed order is what
        // satisfies them, with client.init last.
        if (!setClient) {
            mClient = client;
            HDQYSystem.clientInitialized(mClient);
            setClient = true;
        }
        HDTimeProfiling.end("set_client");
        HDTimeProfiling.start("net_config");
        if (!netConfigFlag) {
            mNetConfiguration = netConfig;
            HDQYSystem.netConfigInitialized(mNetConfiguration);
            netConfigFlag = true;
        }
        HDTimeProfiling.end("net_config");
        HDTimeProfiling.start("manifest");
        if (!manifestMetaAccessorFlag) {
            manifestMetaAccessorFlag = true;
        }
        HDTimeProfiling.end("manifest");
        HDTimeProfiling.start("proguard");
        if (!proguardKeyFlag) {
            proguardKey = proguardKeys;
            HDQYSystem.proguardKeyInitialized(proguardKey);
            proguardKeyFlag = true;
        }
        HDTimeProfiling.end("proguard");
        HDTimeProfiling.start("logger");
        if (!loggerFlag) {
            HDLogger.init(HDBaseApp.getAppContext());
            loggerFlag = true;
        }
        HDTimeProfiling.end("logger");
        HDTimeProfiling.start("notifyCenter");
        if (!notifyCenterFlag) {
            // 初始化 broadcast receiver
            HDNotifyCenter.sharedInstance().init();
            notifyCenterFlag = true;
        }
        HDTimeProfiling.end("notifyCenter");
        HDTimeProfiling.start("assert");
        if (!assertFlag) {
            HDAssert.init();
            assertFlag = true;
        }
        HDTimeProfiling.end("assert");
        HDTimeProfiling.start("uncaughtException");
        if (!uncaughtExceptionFlag) {
            linkUncaughtException();
            uncaughtExceptionFlag = true;
        }
        HDTimeProfiling.end("uncaughtException");
        HDTimeProfiling.start("db");
        if (!dbFlag) {
            dbInit();
            dbFlag = true;
        }
        HDTimeProfiling.end("db");
        HDTimeProfiling.start("thirdPart");
        if (!thirdPartFlag) {
            thirdPartInit();
            thirdPartFlag = true;
        }
        HDTimeProfiling.end("thirdPart");
        HDTimeProfiling.start("network");
        if (!networkFlag) {
            networkInit();
            networkFlag = true;
        }
        HDTimeProfiling.end("network");
        HDTimeProfiling.start("share");
        if (!shareFlag) {
            initShareSDKs();
            shareFlag = true;
        }
        HDTimeProfiling.end("share");
        HDTimeProfiling.start("utils");
        if (!utilsFlag) {
            initUtils();
            utilsFlag = true;
        }
        HDTimeProfiling.end("utils");
        HDTimeProfiling.start("download");
        if (!downloadFlag) {
            downloadInit();
            downloadFlag = true;
        }
        HDTimeProfiling.end("download");
        HDTimeProfiling.start("client");
        if (!clientFlag) {
            mClient.init();
            clientFlag = true;
        }
        HDTimeProfiling.end("client");
        // The logger is set up by now, so showTime can write through it.
        HDTimeProfiling.dump();

        showTime();
    }

    private static void showTime() {
        // Splits the banner text on newlines and logs each line as a separate info entry.
        String[] ico = HDRBIco.rb_ico.split("\n");
        for (String line : ico) {
            HDLogger.i(line);
        }
    }

    private static void initUtils() {
        // Passes the stored client's getClearFlage value to the dialog utilities singleton, so
        // mClient must not be null here.
        HDDialogUtils.getInstance().init(mClient.getClearFlage());
    }

    private static void downloadInit() {
        // The returned manager is discarded; the call is made for its side effect of creating the
        // manager with the app context.
        HDDownloadManager.getDownLoadManager(HDBaseApp.getAppContext(), false);
    }

    private static void initShareSDKs() {

    }

    private static void networkInit() {
        VolleyFactory.init(HDBaseApp.getAppContext());
    }

    private static void thirdPartInit() {
        // Sets up both Fresco, using the factory's pipeline config, and the ImageLoaderManager,
        // using a Glide loader.
        ImagePipelineConfig config = HDImagePipelineConfigFactory.getImagePipelineConfig(HDBaseApp
                .getAppContext());
        Fresco.initialize(HDBaseApp.getAppContext(), config);
        ImageLoaderManager.getInstance().init(HDBaseApp.getAppContext(), new ImageLoaderConfig.Builder
                (LoaderEnum.GLIDE, new GlideLoader()).build());
    }

    private static void dbInit() {
        mClient.initializeDB();
    }

    private static void linkUncaughtException() {
        // Calling getInstance loads HDRoseManager, whose instance reads its rose table from
        // HDQYSystem, before the uncaught exception handler is initialized.
        HDRoseManager.getInstance();
        HDUncaughtExceptionHandler.getInstance().init();
    }

}
