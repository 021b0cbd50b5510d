/*
 * Implements the system client callbacks of HDQYSystem by forwarding each to a shared singleton:
 * client ID lookup, temporary storage and database setup, protocol sending and cache loading
 * through HDRestfulHttpClient. Response failures are handled by HDErrorCodeUtils, and a static
 * helper binds the progress dialog to the current activity.
 */
package com.alrebex.center.app;

import com.alrebex.center.business.utils.HDErrorCodeUtils;
import com.alrebex.center.database.HDPrivateDatabaseHelper;
import com.alrebex.center.database.HDPublicDatabaseHelper;
import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.center.net.client.HDRestfulHttpClient;
import com.alrebex.center.net.utils.HDClientIDUtils;
import com.alrebex.rooban.HDQYSystem;
import com.alrebex.rooban.HDRoseManager;
import com.alrebex.rooban.app.HDBaseApp;
import com.alrebex.rooban.net.base.api.HDBaseProtocol;
import com.alrebex.rooban.net.base.api.IHDProtocol;
import com.alrebex.rooban.tools.dialog.HDProgressDialog;

/**
 * 系统初始化方法
 */
public abstract class HDSystemClient implements HDQYSystem.HDGFSystemClient {

    @Override
    public String getClientID() {
        return HDClientIDUtils.sharedInstance().getClientID();
    }

    @Override
    public void init() {
        // Calling sharedInstance purely for its side effect creates the temporary storage
        // singleton during init.
        temporaryStorageInit();
    }

    private void temporaryStorageInit() {
        HDTemporaryStorage.sharedInstance();
    }

    @Override
    public String getRoseName() {
        // Returns the fully qualified class name of HDRoseManager, not an instance.
        return HDRoseManager.class.getName();
    }

    @Override
    public void generalProcessorResponseFailure(IHDProtocol protocol, Object error) {
        // Failures reach the shared error-code handler only when isMain() reports true; otherwise
        // they are ignored here.
        if (HDBaseApp.getContext().isMain()) {
            HDErrorCodeUtils.generalProcessorResponseFailure(protocol, error);
        }
    }

    @Override
    public void sendProtocol(IHDProtocol mIHDProtocol) {
        // Sending goes through the static send method, while the cache loads below go through the
        // shared client instance.
        HDRestfulHttpClient.send(mIHDProtocol);
    }

    @Override
    public void syncLoadFromCache(HDBaseProtocol mIHDProtocol) {
        HDRestfulHttpClient.sharedInstance().syncLoadFromCache(mIHDProtocol);
    }

    @Override
    public void asyncLoadFromCache(HDBaseProtocol mIHDProtocol) {
        HDRestfulHttpClient.sharedInstance().asyncLoadFromCache(mIHDProtocol);
    }

    @Override
    public void initializeDB() {
        // Only the public database helper is created here, whereas closeDB closes both the public
        // and the private helper.
        HDPublicDatabaseHelper.sharedInstance();
    }

    public static void HDProgressDialogInit() {
        // Uses whichever activity HDBaseApp reports as current at the moment of the call.
        HDProgressDialog.initView(HDBaseApp.getContext().getCurrentActivity());
    }

    @Override
    public void closeDB() {
        HDPublicDatabaseHelper.sharedInstance().closeDatabase();
        HDPrivateDatabaseHelper.sharedInstance().closeDatabase();
    }
}
