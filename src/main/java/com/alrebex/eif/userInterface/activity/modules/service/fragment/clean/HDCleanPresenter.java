package com.alrebex.eif.userInterface.activity.modules.service.fragment.clean;

import com.alrebex.eif.net.api.service.HDCleanServiceProtocol;
import com.alrebex.eif.userInterface.activity.modules.service.HDBaseServicePresenter;
import com.alrebex.eif.userInterface.activity.modules.service.HDServiceDataProvider;

/**
 * 服务-扫地：提交扫地预约
 */
public class HDCleanPresenter extends HDBaseServicePresenter {

    private HDServiceDataProvider provider = new HDServiceDataProvider();

    public HDCleanPresenter() {
        provider.setListener(this);
    }

    @Override
    public void submit(String name, String phone, String address, String availableTime) {
        HDCleanServiceProtocol protocol = new HDCleanServiceProtocol(null);
        protocol.setContactName(name);
        protocol.setContactPhone(phone);
        protocol.setAddress(address);
        protocol.setAvailableTime(availableTime);
        provider.submit(protocol);
    }
}
