package com.alriro.yz.jobs;

import android.widget.TextView;

import com.alrebex.center.datacache.HDTemporaryStorage;
import com.alrebex.eif.business.support.web.H5Activity;
import com.alrebex.eif.business.support.web.SnowWebView;
import com.alrebex.eif.userInterface.activity.modules.applyloan.YZApplyLoanActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.HDAuthManager;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPhoneActivity;
import com.alrebex.eif.userInterface.activity.modules.auth.login.HDLoginPwdActivity;
import com.alrebex.eif.userInterface.activity.modules.contract.contractlist.HDContractListActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.password.HDPwdSettingEntryActivity;
import com.alrebex.eif.userInterface.activity.modules.personal.HDSettingEntryActivity;
import com.alrebex.eif.userInterface.activity.modules.product.HDLandlordIntroducetActivity;
import com.alrebex.eif.userInterface.activity.modules.product.HDProductIntroducetActivity;
import com.alrebex.eif.userInterface.activity.modules.product.HDRenterIntroducetActivity;
import com.alrebex.eif.userInterface.activity.modules.service.HDServiceActivity;
import com.alrebex.eif.userInterface.activity.modules.setting.HDAboutInSettingActivity;
import com.alrebex.eif.userInterface.activity.modules.verification.HDPersonInfoEntryActivity;
import com.alriro.yz.host.HDHost;

import org.junit.Test;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab (J9), "my" tab (J10), home services (J11), settings and log out (J12), web pages (J20). */
public class HomeMySettingsJobsTest extends JobTestBase {

    /** J9: banners and houses from the server, a city picked and kept, the three intro pages, "apply" when logged out. */
    @Test
    public void homeTab() throws Exception {
        write("houses.json", "[{\"houseId\":7,\"ownerPhone\":\"13910000099\",\"kind\":\"individual\",\"area\":\"浙江省杭州市\","
                + "\"address\":\"西湖区文三路8号\",\"certificateImages\":[\"files/img/banner_1.png\"],\"status\":0}]");
        HDHost host = startHome();
        see(host, "浙江省杭州市 西湖区文三路8号", 8000);
        assertNotNull(host.findById("topBanner"));
        assertEquals("立即申请", text(host, "button_first"));

        host.tap("linearlayout_area").tap("浙江省").tap("杭州市");
        assertEquals("杭州市", text(host, "textview_area"));
        assertEquals("杭州市", HDTemporaryStorage.sharedInstance().get("currentCity"));

        String[][] intros = {{"relativelayout_product", "产品介绍"}, {"relativelayout_renter", "我是租客"}, {"relativelayout_landlord", "我是房东"}};
        Class<?>[] screens = {HDProductIntroducetActivity.class, HDRenterIntroducetActivity.class, HDLandlordIntroducetActivity.class};
        for (int i = 0; i < intros.length; i++) {
            host.tap(intros[i][0]);
            reachSettled(host, screens[i], 3000);
            assertEquals(intros[i][1], text(host, "tv_title"));
            host.back();
        }

        host.tap("button_first");
        reachLogin(host);
    }

    /** J10: a row opens login when logged out; logged in (real name) it shows the name, "my bills" gives its message, a row opens its list. */
    @Test
    public void myTab() throws Exception {
        account("13910000011", "\"password\":\"abc123\",\"realName\":\"张三\",\"idCardNo\":\"110101199003070011\",\"renterStatus\":3");
        HDHost host = startHome();
        host.tap("button_person").waitFor(500);
        assertEquals("未登录", text(host, "textview_username"));
        host.tap("layout_my_bill");
        reachLogin(host);
        logIn(host, "13910000011");

        host.tap("button_person").waitFor(500);
        assertEquals("张三", text(host, "textview_username"));
        assertEquals("已实名", text(host, "textview_nametag"));
        host.tap("layout_my_bill").waitFor(300);
        assertEquals("功能暂未开放", HDHost.lastToast());
        host.tap("layout_contract");
        reachSettled(host, HDContractListActivity.class, 3000);
    }

    /** J11: discover → maintenance (a tab chosen stays when the page is covered): the form is sent to its operation, the order is stored, the app thanks and closes. */
    @Test
    public void homeService() throws Exception {
        HDHost host = startHome();
        host.tap("button_discover").waitFor(300).tap("imgv_maintain");
        reachSettled(host, HDServiceActivity.class, 3000);
        assertEquals("维修", text(host, "tv_title"));
        // another tab, then the page covered (the contacts permission asked, refused) and shown again: the tab stays
        host.tap("textView_clean").waitFor(300);
        host.tap("subrow_phone1/imageView_item_more").waitFor(300);
        host.answerPermissions(false);
        reachSettled(host, HDServiceActivity.class, 3000);
        assertTrue(host.findById("textView_clean").isSelected());
        host.tap("textview_maintain").waitFor(300);
        fillService(host, "李四", "13910000031", "杭州市西湖区文三路1号");
        host.tap("bnt_commit");
        reachSettled(host, HDMainPageShowActivity.class, 5000);
        assertEquals("提交成功，我们会尽快与您联系", HDHost.lastToast());
        String orders = read("orders.json");
        assertTrue(orders, orders.contains("\"type\": \"maintain\"") && orders.contains("13910000031") && orders.contains("文三路1号"));
    }

    /** J11's rules: each kind goes to its own operation; a form without contact, or with a bad phone, is refused with the server's message. */
    @Test
    public void serviceFormsRules() throws Exception {
        HDHost host = startHome();
        host.tap("button_discover").waitFor(300).tap("imgv_clean");
        reachSettled(host, HDServiceActivity.class, 3000);
        host.tap("bnt_commit").waitFor(1500);
        assertEquals("请填写联系人和服务地址", HDHost.lastToast());
        fillService(host, "王五", "1391000004", "杭州市滨江区");
        host.tap("bnt_commit").waitFor(1500);
        assertEquals("请输入正确的联系电话", HDHost.lastToast());
        assertTrue(host.current() instanceof HDServiceActivity);
        assertFalse(new File(data, "orders.json").exists() && read("orders.json").contains("王五"));

        fillService(host, "王五", "13910000041", "杭州市滨江区");
        host.tap("bnt_commit");
        reachSettled(host, HDMainPageShowActivity.class, 5000);
        host.tap("imgv_carry");
        reachSettled(host, HDServiceActivity.class, 3000);
        fillService(host, "赵六", "13910000042", "杭州市上城区");
        host.tap("bnt_commit");
        reachSettled(host, HDMainPageShowActivity.class, 5000);
        String orders = read("orders.json");
        assertTrue(orders, orders.matches("(?s).*\"type\": \"clean\",\\s*\"name\": \"王五\".*\"type\": \"carry\",\\s*\"name\": \"赵六\".*"));
    }

    /** J12: the rows open their screens (the settings row needs login only); log out: "cancel" keeps the session, "confirm" ends it at the server. */
    @Test
    public void settingsAndLogout() throws Exception {
        account("13910000051", "\"password\":\"abc123\"");
        HDHost host = startHome();
        host.tap("button_person").waitFor(500).tap("layout_login");
        reachLogin(host);
        logIn(host, "13910000051");
        host.tap("button_person").waitFor(500);
        host.tap("layout_my_house").waitFor(300);
        assertNotNull("not real-named: the landlord/renter chooser", host.findById("btn_renter"));
        host.tap("btn_close");
        // shown again, then its page closed: the chooser goes with it
        host.tap("layout_my_house").waitFor(300);
        host.restart();
        reach(host, HDMainPageShowActivity.class, 5000);
        assertNull(host.waitFor(300).findById("btn_renter"));
        host.tap("button_person").waitFor(500).tap("layout_setting");
        reachSettled(host, HDSettingEntryActivity.class, 3000);
        assertEquals("13910000051", text(host, "textView_userAccount"));

        host.tap("layout_user");
        reachSettled(host, HDPersonInfoEntryActivity.class, 3000);
        assertEquals("139****0051", text(host, "textView_phone"));
        host.tap("layout_back");
        host.tap("layout_setting_pwd_manager");
        reachSettled(host, HDPwdSettingEntryActivity.class, 3000);
        host.back();
        host.tap("layout_setting_about_us");
        reachSettled(host, HDAboutInSettingActivity.class, 3000);
        assertTrue(text(host, "textView_version").contains("1.0.0"));
        host.tap("layout_back");

        String member = read("users/13910000051.json").replaceAll("(?s).*\"memberNo\": \"(\\w+)\".*", "$1");
        host.tap("button_exit").waitFor(300).tap("取消").waitFor(500);
        assertTrue(host.current() instanceof HDSettingEntryActivity);
        assertTrue(HDAuthManager.getInstance().isLogin());
        assertTrue(read("sessions.json").contains(member));
        host.tap("button_exit").waitFor(300).tap("确定").waitFor(2000);
        assertFalse(HDAuthManager.getInstance().isLogin());
        assertFalse("the logout reached the server", read("sessions.json").contains(member));
        // home answered while the login page covered it, so back on home its list shows, refreshed
        host.waitFor(400).back();
        reachSettled(host, HDMainPageShowActivity.class, 3000);
        see(host, "热门房源", 6000);
        assertNull("home's pull header still refreshing", host.findByText("正在刷新…"));
    }

    /** J20: a banner and the rent agreement open in the app's web view, on pages the server serves. */
    @Test
    public void webPages() throws Exception {
        account("13910000061", "\"password\":\"abc123\",\"realName\":\"张三\",\"idCardNo\":\"110101199003070011\",\"renterStatus\":3");
        HDHost host = startHome();
        see(host, "立即申请", 8000);
        host.tap("image");
        reachSettled(host, H5Activity.class, 3000);
        assertEquals("租房贷：房租按月付", text(host, "tv_title"));
        assertTrue(page(host).endsWith("/h5/banner/1.html") && get(page(host)).contains("租房贷：房租按月付"));
        host.back();

        host.tap("button_person").waitFor(500).tap("layout_login");
        reachLogin(host);
        logIn(host, "13910000061");
        host.tap("button_home").waitFor(1000).tap("button_second");
        reachSettled(host, YZApplyLoanActivity.class, 3000);
        host.tap("textView_userAgreement");
        reachSettled(host, H5Activity.class, 3000);
        assertEquals("租房协议", text(host, "tv_title"));
        assertTrue(page(host).endsWith("/h5/rent_agreement.html") && get(page(host)).contains("租房贷服务协议"));
    }

    // ------------------------------------------------------------------ helpers

    /** The login page: by phone, or by password for the account last used on this device. */
    private static void reachLogin(HDHost host) {
        host.waitFor(1000);
        assertTrue("login expected, screen:\n" + host.describe(),
                host.current() instanceof HDLoginPhoneActivity || host.current() instanceof HDLoginPwdActivity);
    }

    /** On the login page (switching from the last account used here): phone on the app's keypad, captcha, then the password; skips the gesture offer. */
    private static void logIn(HDHost host, String phone) throws Exception {
        if (host.current() instanceof HDLoginPwdActivity) {
            host.tap("button_switch_account");
            reachSettled(host, HDLoginPhoneActivity.class, 3000);
        }
        keys(host, "phone_view", phone);
        host.type("editText_captcha", lastCode("CAPTCHA"));
        host.tap("button_nextStep").waitFor(1500);
        host.type("editText_pwd", "abc123");
        host.tap("button_login");
        see(host, "跳过", 5000);
        host.tap("textView_gesture_setting_skip");
        reachSettled(host, HDMainPageShowActivity.class, 3000);
        host.waitFor(500);
    }

    private static void fillService(HDHost host, String name, String phone, String address) {
        host.type("subrow_contact1", name).type("subrow_phone1", phone).type("subrow_address", address);
    }

    private static String text(HDHost host, String id) {
        return String.valueOf(((TextView) host.findById(id)).getText());
    }

    private static String page(HDHost host) {
        return shadowOf((SnowWebView) host.findById("h5_snow_web")).getLastLoadedUrl();
    }

    /** The page as the web view gets it from the server. */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Reaches the activity, then lets it settle. */
    private static void reachSettled(HDHost host, Class<?> activity, long maxMs) {
        reach(host, activity, maxMs);
        host.waitFor(300);
    }

    private static void write(String file, String json) throws Exception {
        Files.write(new File(data, file).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8);
    }
}
