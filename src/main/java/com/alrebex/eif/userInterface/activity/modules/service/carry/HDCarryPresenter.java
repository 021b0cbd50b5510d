package com.alrebex.eif.userInterface.activity.modules.service.carry;

import com.alrebex.eif.net.api.service.HDCarryServiceProtocol;
import com.alrebex.eif.userInterface.activity.modules.service.HDBaseServicePresenter;
import com.alrebex.eif.userInterface.activity.modules.service.HDServiceDataProvider;

/**
 * 服务-搬运：提交搬运预约
 */
public class HDCarryPresenter extends HDBaseServicePresenter {

    private HDServiceDataProvider provider = new HDServiceDataProvider();

    public HDCarryPresenter() {
        provider.setListener(this);
    }

    @Override
    public void submit(String name, String phone, String address, String availableTime) {
        HDCarryServiceProtocol protocol = new HDCarryServiceProtocol(null);
        protocol.setContactName(name);
        protocol.setContactPhone(phone);
        protocol.setAddress(address);
        protocol.setAvailableTime(availableTime);
        provider.submit(protocol);
    }
}
