/*
 * Opens an activity of the given class from the activity the app reports as current, passing the
 * caller's bundle under the "myargs" extra, which HDPhotoPreviewActivity reads back.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.content.Intent;
import android.os.Bundle;

import com.alrebex.eif.app.HDWalletApp;

public class HDImageManager
{
    /**
     * Eagerly created singleton with no state.
     */
    private static HDImageManager instance = new HDImageManager();

    public static HDImageManager getInstance()
    {
        return instance;
    }

    private HDImageManager()
    {
    }

    public void openTakePictureUI(Bundle args, Class<?> clsCurrentActivity)
    {
        Intent intent = new Intent();
        if (args != null)
        {
            intent.putExtra("myargs", args);
        }
        intent.setClass(HDWalletApp.getAppContext(), clsCurrentActivity);
        HDWalletApp.getContext().getCurrentActivity().startActivity(intent);
    }
}
