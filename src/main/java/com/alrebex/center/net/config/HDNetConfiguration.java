/*
 * Reads the network environment once from a properties file and exposes base URLs, page addresses
 * and fixed result codes through the NetConfiguration interface. The private constructor reads the
 * ENV key and asserts that it is one of the six known names. It then resolves each URL key for
 * that environment, so all values are fixed once the first sharedInstance call returns. In PROD,
 * an MTP base differing from FINAL_PROD_BASE triggers HDQYSystem.collectData and a warning unless
 * HDBaseApp.isPush() is true.
 */
package com.alrebex.center.net.config;

import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.net.base.NetConfiguration;
import com.alrebex.rooban.tools.config.HDPropertiesConfigUtils;
import com.alrebex.rooban.tools.test.HDAssert;

public class HDNetConfiguration implements NetConfiguration {

    // ------ 常量 ------
    private static final String CONFIG_PATH = "Config/Env/NetworkConfig.properties";
    private static final String ENV_KEY = "ENV";
    public static final String TEST = "TEST";
    public static final String DEV = "DEV";
    public static final String PROD = "PROD";
    public static final String DEV_FS = "DEV_FS";
    public static final String TEST2 = "TEST2";
    public static final String CUSTOM = "CUSTOM";
    /**
     * Prefixes joined to an environment name as PREFIX.ENV by the two key helpers, so the file
     * needs one entry per environment actually used.
     */
    private static final String MTP_BASE_KEY = "MTP_BASE";
    private static final String YM_BASE_KEY = "YM_BASE";

    /**
     * Compared to mtpBaseUrl by exact string equality, so any difference in the configured PROD
     * base, even a trailing slash, counts as a mismatch.
     */
    private static final String FINAL_PROD_BASE = "https://m.finance.example/"; // 正式环境地址

    /**
     * Created lazily by sharedInstance and never reset, so the configuration is loaded at most
     * once per process.
     */
    private static HDNetConfiguration s_instance = null;

    // ------ 成员变量 ------
    private String curEnv = HDNetConfiguration.TEST;

    /**
     * Fixed value, not read from the properties file.
     */
    private String appId = "001";

    private String mtpBaseUrl;
    private String ymBaseUrl;

    private String discoverUrl;
    private String discoverSafeDomain;

    private String creditUrl;
    private String creditSafeDomain;

    /**
     * Field initializers run before the constructor body, so the file is already wrapped when the
     * constructor reads ENV.
     */
    private HDPropertiesConfigUtils configUtils = new
            HDPropertiesConfigUtils(CONFIG_PATH);

    // ------ 成员方法 ------
    private HDNetConfiguration() {
        curEnv = configUtils.get(ENV_KEY);

        // The comparison is case-sensitive: "prod" matches none of the six names.
        HDAssert.assertTrue(curEnv.equals(HDNetConfiguration.TEST) || curEnv.equals(HDNetConfiguration.DEV) ||
                curEnv.equals(HDNetConfiguration.PROD) || curEnv.equals(HDNetConfiguration.DEV_FS) || curEnv
                .equals(HDNetConfiguration.TEST2) || curEnv.equals(HDNetConfiguration.CUSTOM));

        mtpBaseUrl = configUtils.get(mtpBaseUrlKey(curEnv));

        // The check is skipped when HDBaseApp.isPush() is true. When it runs, collectData is
        // called before showDangerousEnvironmentMessage.
        if (curEnv.equals(HDNetConfiguration.PROD) && !mtpBaseUrl.equals(FINAL_PROD_BASE) && !HDBaseApp.isPush()) {
            //安全检测
           HDQYSystem.collectData();  //数据采集
           HDQYSystem.showDangerousEnvironmentMessage();  //风险提示
        }

        // Only PROD and TEST have their own YM keys. DEV, DEV_FS, TEST2 and CUSTOM reuse the MTP
        // base; for example, in DEV ymBaseUrl gets the value of MTP_BASE.DEV.
        if (curEnv.equals(HDNetConfiguration.PROD)) {
            ymBaseUrl = configUtils.get(ymBaseUrlKey(HDNetConfiguration.PROD));
        } else if (curEnv.equals(HDNetConfiguration.TEST)) {
            ymBaseUrl = configUtils.get(ymBaseUrlKey(HDNetConfiguration.TEST));
        } else {
            ymBaseUrl = mtpBaseUrl;
        }

        // These four keys have no environment suffix, so they resolve to the same value whatever
        // ENV says.
        discoverUrl = configUtils.get("DISCOVER_URL");
        discoverSafeDomain = configUtils.get("DISCOVER_SAFEDOMAIN");

        creditUrl = configUtils.get("CREDIT_URL");
        creditSafeDomain = configUtils.get("CREDIT_SAFEDOMAIN");
    }


    @Override
    public boolean isTEST() {
        return curEnv.equals(TEST);
    }


    /**
     * Builds the lookup key, e.g. "DEV" gives "MTP_BASE.DEV".
     */
    private String mtpBaseUrlKey(String env) {
        return MTP_BASE_KEY + "." + env;
    }

    private String ymBaseUrlKey(String env) {
        return YM_BASE_KEY + "." + env;
    }

    /**
     * synchronized so that threads racing on the first call still run the constructor only once
     * and share one instance.
     */
    public static synchronized HDNetConfiguration sharedInstance() {
        if (s_instance == null) {
            s_instance = new HDNetConfiguration();
        }

        return s_instance;
    }

    @Override
    public String getMtpBaseUrl() {
        return mtpBaseUrl;
    }

    @Override
    public String getYMBaseUrl() {
        return ymBaseUrl;
    }

    /**
     * Result codes are constant strings and do not depend on the environment or the properties
     * file.
     */
    @Override
    public String getRESULTCODE_SUCCEED() {
        return "1000";
    }

    @Override
    public String getRESULTCODE_KICKEDOUT() {
        return "1006";
    }

    @Override
    public String getRESULTCODE_SESSION_EXPIRED() {
        return "1011";
    }

    /**
     * Returns the raw ENV value that passed the constructor's check.
     */
    public String getCurEnv() {
        return curEnv;
    }

    @Override
    public boolean isPROD() {
        return (curEnv.equals(PROD));
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public String getDiscoverUrl() {
        return discoverUrl;
    }

    public String getDiscoverSafeDomain() {
        return discoverSafeDomain;
    }

    public String getCreditSafeDomain() {
        return creditSafeDomain;
    }

    public String getCreditUrl() {
        return creditUrl;
    }
}
