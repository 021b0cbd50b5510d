/*
 * Holds HDPhotoProvider instances by integer key in a single eagerly created instance, so separate
 * screens can share one provider. Putting under an existing key replaces the old provider, and get
 * returns null for an unknown key.
 */
package com.alrebex.eif.business.support;

import android.util.SparseArray;

/**
 * 功能: 管理provider
 */
public class HDPhotoProviderManager {
    private static HDPhotoProviderManager instance = new HDPhotoProviderManager();
    private SparseArray<HDPhotoProvider> photoProviderSparseArray = new SparseArray<HDPhotoProvider>();

    public static HDPhotoProviderManager getInstance() {
        return instance;
    }

    public void put(int key, HDPhotoProvider provider) {
        photoProviderSparseArray.put(key, provider);
    }

    public HDPhotoProvider get(int key) {
        return photoProviderSparseArray.get(key);
    }
    
	public void remove(int key) {
    	photoProviderSparseArray.remove(key);
    }
    
}
