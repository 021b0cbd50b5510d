package com.alrebex.eif.userInterface.activity.modules.service.maintain;

import com.alrebex.eif.net.api.service.HDMaintainServiceProtocol;
import com.alrebex.eif.userInterface.activity.modules.service.HDBaseServicePresenter;
import com.alrebex.eif.userInterface.activity.modules.service.HDServiceDataProvider;

/**
 * 服务-维修：提交维修预约
 */
public class HDMaintainPresenter extends HDBaseServicePresenter {

    private HDServiceDataProvider provider = new HDServiceDataProvider();

    public HDMaintainPresenter() {
        provider.setListener(this);
    }

    @Override
    public void submit(String name, String phone, String address, String availableTime) {
        HDMaintainServiceProtocol protocol = new HDMaintainServiceProtocol(null);
        protocol.setContactName(name);
        protocol.setContactPhone(phone);
        protocol.setAddress(address);
        protocol.setAvailableTime(availableTime);
        provider.submit(protocol);
    }
}
