/*
 * Runs a two-level photo picker: a folder list and, after a folder is tapped, a three-column grid
 * of its images in which up to a set number can be selected. initControl reads the "myargs" bundle
 * for the limit and a provider key, then loadPhoto fills the folder adapter synchronously through
 * HDPhotoLoader. Selection changes flow from HDRecyclerGridAdapter into infoList and the confirm
 * button's label. Confirming shows a progress dialog and starts a background thread that passes
 * infoList to the static HDPhotoProvider. That thread posts to the main-looper handler, which
 * dismisses the dialog and finishes the activity.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alriro.yz.R;
import com.alrebex.center.userInterface.activity.HDGeneralBizActivity;
import com.alrebex.center.userInterface.control.common.HDOnFilterDoubleClickListener;
import com.alrebex.center.userInterface.control.common.HDTopBar;
import com.alrebex.eif.app.HDWalletApp;
import com.alrebex.eif.business.support.HDPhotoProvider;
import com.alrebex.eif.business.support.HDPhotoProviderManager;
import com.alrebex.eif.userInterface.controls.image.HDFrescoImageLoader;
import com.alrebex.rooban.net.upload.ImageFolder;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.dialog.HDDialogUtils;
import com.alrebex.rooban.tools.permission.HDPermissionUtils;
import com.alrebex.rooban.tools.toast.HDToastUtils;
import com.alrebex.rooban.userInterface.refresh.HDRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 选择照片界面描述:
 * 实现方法:
 * 1.List展示所有的文件夹，每个文件夹显示1图片作为封面、并展示文件夹名及此文件夹中存在的图片数量
 * 2.点击某个文件夹，进入图片展示界面
 * 3.图片界面中 可进行多张图片选择
 * 4.点击底部的确定按钮，将选中的图片交给Provider处理后关闭界面
 */
public class HDPhotoPreviewActivity extends HDGeneralBizActivity
{
    /**
     * Static, so it outlives the activity and is shared by every instance; initControl replaces it
     * only when the manager returns a provider, otherwise the one from setPhotoProvider or an
     * earlier screen stays.
     */
    private static HDPhotoProvider mPhotoProvider;
    private static final int HANDLER_COMPRESS_FINISH = 0;

    private HDTopBar mTopBar;
    private HDRecyclerView mRecyclerView;
    private HDRecyclerGridAdapter mGdAdapter;
    private HDFolderAdapter mFolderAdapter;
    private HDRecyclerView mPreviewGridView;
    private FrameLayout layoutContainer;
    private Button mBtnConfirm;
    private View mPreviewView;

    /**
     * Latest selection from the grid adapter, read by AppendPhotoInfoThread on a worker thread;
     * stays null until a selection change is reported.
     */
    public List<ImageInfo> infoList;
    /**
     * Random per-instance key that pairs the progress dialog shown on confirm with its dismissal
     * in mHandler.
     */
    private String mLoadingLock = UUID.randomUUID().toString();
    private static int mTag;
    private int count;//最多可以选择的照片数量 默认为1

    /**
     * Bound to the main looper so the worker thread's completion message dismisses the dialog and
     * finishes on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case HANDLER_COMPRESS_FINISH:
                    HDDialogUtils.dismissProgressDialog(mLoadingLock, getActivity());
                    finish();
                    break;
            }
            return false;
        }
    });

    @Override
    public void initControl()
    {
        setContentView(R.layout.activity_image_folder_list);
        layoutContainer = (FrameLayout) findViewById(R.id.layout_image_ui);
        mRecyclerView = (HDRecyclerView) findViewById(R.id.recyclerView_folders);
        mTopBar = (HDTopBar) findViewById(R.id.layout_title);
        mTopBar.setRightText("取消");
        mTopBar.setLayoutBackVisibility(View.GONE);// 隐藏返回按钮
        mFolderAdapter = new HDFolderAdapter(this);
        LinearLayoutManager mg = new LinearLayoutManager(this);
        mg.setOrientation(LinearLayoutManager.VERTICAL);
        mg.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mg);
        mRecyclerView.setAdapter(mFolderAdapter);// 设置文件列表为主界面
        mGdAdapter = new HDRecyclerGridAdapter(this);
        // A missing bundle falls back to type 0 and a limit of one; a bundle without "mypicCount"
        // also gives one.
        Bundle bundle = getIntent().getBundleExtra("myargs");
        if (null != bundle)
        {
            mTag = bundle.getInt("type", 0);
            count = bundle.getInt("mypicCount", 1);

            // 根据keyInManager 获取provider
            int keyInManager = bundle.getInt("keyInManager", 0);
            HDPhotoProvider provider = HDPhotoProviderManager.getInstance().get(keyInManager);
            if (null != provider)
            {
                mPhotoProvider = provider;
            }
        }
        else
        {
            mTag = 0;
            count = 1;
        }
        // Applied here to the first adapter; loadImageFromFolder applies it again because
        // returning from a grid discards the adapter and showImagePreview builds a new one.
        mGdAdapter.setMaxCount(count);

        //初始化监听器
        initObserver();

        loadPhoto();
    }

    /**
     * 加载图片数据
     */
    private void loadPhoto()
    {
        // Below API 23 storage permission is granted at install, so the query runs directly;
        // otherwise it runs only when checkPermission reports the permissions are held.
        if(Build.VERSION.SDK_INT < 23 || checkPermission())
        {
            new HDPhotoLoader(this, new HDPhotoLoader.HDLoaderCallback()
            {
                @Override
                public void onQueryFolderFinished(List<ImageFolder> folders)
                {
                    if(mFolderAdapter != null)
                    {
                        // The adapter keeps the loader's list itself when it is non-empty.
                        mFolderAdapter.setData(folders);
                        mFolderAdapter.notifyDataSetChanged();
                    }
                }
            }).startLoader();
        }
    }

    private void initLoader()
    {
    }

    /*
     * 图片预览UI
     * 每次加载时重新加载布局，防止数据或布局混乱
     */
    private void initPreviewGridView()
    {
        // Inflated without a parent and attached later by showImagePreview through
        // layoutContainer.addView; a new view and confirm button are built on every folder
        // opening.
        mPreviewView = LayoutInflater.from(this).inflate(R.layout.layout_image_preview, null);
        mPreviewGridView = (HDRecyclerView) mPreviewView.findViewById(R.id.gridView_image_preview);
        mBtnConfirm = (Button) mPreviewView.findViewById(R.id.btn_image_cf);
        mBtnConfirm.setOnClickListener(new HDOnFilterDoubleClickListener()
        {
            @Override
            public void onClicked(View v)
            {
                appendPhotoInfoResultList();
            }
        });
    }

    private void showImagePreview()
    {
        // 显示图片选择界面
        if( mPreviewView != null)
        {
            // Removes any grid left over from a previous opening before inflating a fresh one, so
            // the container never holds two previews.
            layoutContainer.removeView(mPreviewView);
            mPreviewGridView = null;
        }
        // The adapter is null after onBackBtnPressed; the rebuilt one needs the selection observer
        // again, while its limit and images are set by the caller.
        if (null == mGdAdapter)
        {
            mGdAdapter = new HDRecyclerGridAdapter(this);
            mGdAdapter.setItemSelectObserver(getItemSelectStatusObserver());
        }
        // 初始化控件
        initPreviewGridView();
        // 动态添加控件
        layoutContainer.addView(mPreviewView);// 添加预览
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mPreviewGridView.setLayoutManager(gridLayoutManager);
        mPreviewGridView.setAdapter(mGdAdapter);
        mTopBar.setLayoutBackVisibility(View.VISIBLE);// 显示返回按钮
        // The folder list is hidden, not removed, so back can simply show it again.
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Calls showImagePreview first because it may replace mGdAdapter; the limit and image list are
     * then set on whichever adapter is current.
     */
    public void loadImageFromFolder(List<ImageInfo> imageList)
    {
        changeTitle("照片预览");
        showImagePreview();
        mGdAdapter.setMaxCount(count);
        mGdAdapter.setImageInfoList(imageList);
        mGdAdapter.notifyDataSetChanged();
    }

    private boolean checkPermission()
    {
        // Checks read and write external storage through the app's current activity; the returned
        // flag decides whether loadPhoto queries now, and a rationale request shows a toast.
        return HDPermissionUtils.checkPermission(HDWalletApp.getContext().getCurrentActivity(), new HDPermissionUtils.PermissionCallback()
        {
            @Override
            public void onShowRationale(String... permission)
            {
                HDToastUtils.showToast("请检查是否已开启SD权限", Toast.LENGTH_SHORT);
            }
        }, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void initObserver()
    {
        mTopBar.setBackClickListener(new HDOnFilterDoubleClickListener()
        {
            @Override
            public void onClicked(View v)
            {
                onBackBtnPressed();
            }
        });

        mTopBar.setRightClickListener(new HDOnFilterDoubleClickListener()
        {
            @Override
            public void onClicked(View v)
            {
                finishSelf();
            }
        });

        mGdAdapter.setItemSelectObserver(getItemSelectStatusObserver());
    }

    public static HDPhotoProvider getPhotoProvider()
    {
        return mPhotoProvider;
    }

    public static void setPhotoProvider(HDPhotoProvider photoProvider)
    {
        mPhotoProvider = photoProvider;
    }

    private HDRecyclerGridAdapter.HDGridItemSelectStatusObserver getItemSelectStatusObserver()
    {
        // Reads mBtnConfirm at call time, so it updates the button of the grid currently inflated.
        return new HDRecyclerGridAdapter.HDGridItemSelectStatusObserver()
        {
            @Override
            public void onItemSelectStatusChanged(List<ImageInfo> imageInfo)
            {
                // This local count is the number selected and shadows the field holding the limit;
                // with two images selected the button reads "确定(2)".
                int count = imageInfo.size();
                infoList = imageInfo;
                if (count > 0)
                {
                    mBtnConfirm.setEnabled(true);
                    mBtnConfirm.setText("确定(" + count + ")");
                }
                else
                {
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setText("确定");
                }
            }
        };
    }

    @Override
    public void onBackBtnPressed()
    {
        // 返回按钮只控制当前2级界面的切换
        if (mPreviewGridView != null && mPreviewView != null)
        {
            mTopBar.setTitle("照片");
            layoutContainer.removeView(mPreviewView);
            mTopBar.setLayoutBackVisibility(View.GONE);
            mPreviewGridView = null;
            // Dropping the adapter means the next folder opens with a new adapter rather than this
            // one's state.
            mGdAdapter = null;


            mRecyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            finishSelf();
        }
    }

    private void finishSelf()
    {
        finish();
    }

    public class HDFolderAdapter extends RecyclerView.Adapter<HDFolderAdapter.ViewHolder>
    {
        private List<ImageFolder> mFolders = new ArrayList<>();
        private LayoutInflater mInflater;

        public HDFolderAdapter(Context context)
        {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setData(List<ImageFolder> folder)
        {
            // A non-empty list is kept by reference, not copied; null or empty clears the current
            // list in place.
            if (null != folder && folder.size() > 0)
            {
                mFolders = folder;
            }
            else
            {
                mFolders.clear();
            }

            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = mInflater.inflate(R.layout.list_item_folder, parent, false);
            ViewHolder holder = new ViewHolder(view);

            // Attached once per holder; the listener reads mImageFolder when clicked, so a
            // recycled row opens the folder bound to it at that moment.
            view.setOnClickListener(holder.getItemClickListener());
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position)
        {
            if (holder instanceof ViewHolder)
            {
                holder.bindData(mFolders.get(position));
            }
        }

        @Override
        public int getItemCount()
        {
            return null == mFolders ? 0 : mFolders.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            SimpleDraweeView folderCover;
            TextView folderName;
            TextView folderSize;
            ImageView folderEnter;
            ImageFolder mImageFolder;

            public ViewHolder(View itemView)
            {
                super(itemView);
                folderCover = (SimpleDraweeView) itemView.findViewById(R.id.image_folder_cover);
                folderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
                folderSize = (TextView) itemView.findViewById(R.id.tv_folder_size);
                folderEnter = (ImageView) itemView.findViewById(R.id.image_folder_select);
                itemView.setTag(this);

            }

            void bindData(ImageFolder data)
            {
                mImageFolder = data;
                folderName.setText(mImageFolder.name);
                // Shows the image count in parentheses, e.g. a folder of 12 images reads " (12)";
                // the cover is the folder's newest image as chosen by HDPhotoLoader.
                folderSize.setText(" (" + mImageFolder.imageList.size() + ")");
                HDFrescoImageLoader.loadImage(folderCover, mImageFolder.cover.path, false);
            }

            private HDOnFilterDoubleClickListener getItemClickListener()
            {
                return new HDOnFilterDoubleClickListener()
                {
                    @Override
                    public void onClicked(View v)
                    {
                        loadImageFromFolder(mImageFolder.imageList);
                    }
                };

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request returns empty arrays, leaving nothing to read.
        if (permissions.length == 0)
        {
            return;
        }
        // Only the first permission and its result are inspected.
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permissions[0]))
        {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                initLoader();
            }
            else
            {
                HDToastUtils.showToast("获取权限失败", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected boolean isNeedLinkManager()
    {
        return false;
    }

    private void changeTitle(String title)
    {
        mTopBar.setTitle(title);
    }

    private void appendPhotoInfoResultList()
    {
        // Shown before the thread starts and dismissed only by mHandler on
        // HANDLER_COMPRESS_FINISH.
        HDDialogUtils.showProgressDialog(mLoadingLock, null, null, this);

        AppendPhotoInfoThread thread = new AppendPhotoInfoThread(this);
        thread.start();
    }

    @Override
    protected void onActivityDestroyed()
    {
        // Drops a pending completion message so the handler does not act on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onActivityDestroyed();
    }

    /**
     * Static with a weak reference so the running thread does not keep the activity alive; if the
     * activity is gone or no provider is set, run does nothing.
     */
    private static class AppendPhotoInfoThread extends Thread
    {
        WeakReference<HDPhotoPreviewActivity> mThreadActivityRef;
        public AppendPhotoInfoThread(HDPhotoPreviewActivity activity)
        {
            mThreadActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void run()
        {
            HDPhotoPreviewActivity activity = null != mThreadActivityRef ? mThreadActivityRef.get() : null;
            if (null != activity && null != getPhotoProvider())
            {
                // Runs on this worker thread; the finish message is posted only after it returns.
                getPhotoProvider().appendPhotoInfoResultList(activity.infoList);
                activity.mHandler.sendEmptyMessage(HANDLER_COMPRESS_FINISH);
            }
        }
    }
}
