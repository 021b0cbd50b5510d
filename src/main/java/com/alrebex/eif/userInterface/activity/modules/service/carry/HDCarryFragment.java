package com.alrebex.eif.userInterface.activity.modules.service.carry;

import com.alriro.yz.R;
import com.alrebex.eif.userInterface.activity.modules.service.HDBaseServiceFragment;

/**
 * @description 服务-搬运
 */
public class HDCarryFragment extends HDBaseServiceFragment<HDCarryPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_carry;
    }

    @Override
    public HDCarryPresenter createPresenter() {
        return new HDCarryPresenter();
    }
}
