package com.alrebex.eif.userInterface.activity.modules.service.maintain;

import com.alriro.yz.R;
import com.alrebex.eif.userInterface.activity.modules.service.HDBaseServiceFragment;

/**
 * @description 服务-维修
 */
public class HDMaintainFragment extends HDBaseServiceFragment<HDMaintainPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_maintain;
    }

    @Override
    public HDMaintainPresenter createPresenter() {
        return new HDMaintainPresenter();
    }
}
