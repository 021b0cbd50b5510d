package com.alrebex.eif.userInterface.activity.modules.service.fragment.clean;

import com.alriro.yz.R;
import com.alrebex.eif.userInterface.activity.modules.service.HDBaseServiceFragment;

/**
 * @description 服务-扫地
 */
public class HDCleanFragment extends HDBaseServiceFragment<HDCleanPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_clean;
    }

    @Override
    public HDCleanPresenter createPresenter() {
        return new HDCleanPresenter();
    }
}
