package com.alriro.yz.jobs;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrebex.eif.userInterface.activity.modules.bank.HDBankListActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordCompanyActivity;
import com.alrebex.eif.userInterface.activity.modules.rentalHousing.HDLandlordNormalActivity;
import com.alriro.yz.host.HDHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17 publish a house as an individual or company landlord and bind its bank card; J24 my bank cards. */
public class LandlordJobsTest extends JobTestBase {

    private static final String DEBIT = "6222021234567890128";     // ICBC debit (BIN table), Luhn ok
    private static final String DEBIT_ABC = "6228480000123456782"; // ABC debit
    private static final String CREDIT = "6282880000000001";       // ICBC credit card BIN

    /** An approved landlord (J16 passed) made by hand in the data dir. */
    private static void landlord(String phone, String extra) throws Exception {
        account(phone, "\"password\":\"abc123\",\"realName\":\"张三\",\"idCardNo\":\"110101199003070011\",\"landloardStatus\":3" + extra);
    }

    /** The stored records (houses.json, cards.json) whose key has the value. */
    private static List<JSONObject> stored(String file, String key, String value) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        File f = new File(data, file);
        JSONArray all = f.exists() ? new JSONArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (value.equals(all.getJSONObject(i).optString(key))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** "我的" → "我要出租" → landlord type. */
    private static void startPublish(HDHost host, String type, Class<?> screen) {
        host.tap("layout_publish_house").waitFor(800);
        host.tap(type).waitFor(1500);
        assertTrue(host.waitForActivity(screen, 3000));
    }

    /** Takes a photo for a grid's add cell: the system camera writes its picture and answers OK. */
    private static void photo(HDHost host, String grid) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.tap(grid + "/imageView1").waitFor(300).tap("拍照");
        host.camera(Color.BLUE).waitFor(1000);
    }

    private static void fillHouse(HDHost host, String address) {
        host.tap("subrow_area").waitFor(1000);
        host.tap("btn_save").waitFor(300);
        host.type("subrow_address", address);
        host.type("subrow_house_number", "京房权证字第0001号");
    }

    /** Own card, bank's phone, "下一步": the card is bound and the last step shows. */
    private static void bindCard(HDHost host, String card, String phone) {
        keys(host, "editText_bankCard", card);
        assertEquals(card.startsWith("622202") ? "中国工商银行" : "中国农业银行", ((TextView) host.findById("select_bank")).getText().toString());
        keys(host, "editText_phoneNumber", phone);
        host.tap("button_commit").waitFor(1500);
        assertNotNull(host.findById("btn_back"));
        assertNull(host.findById("button_commit"));
    }

    @Test
    public void publishHouseAsCompanyLandlordAndBindCard() throws Exception {
        landlord("13912000022", "");
        HDHost host = loginToHome("13912000022");
        startPublish(host, "企业房东", HDLandlordCompanyActivity.class);
        host.type("subrow_company_name", "某某房产有限公司");
        host.type("subrow_duty", "91110000100000000X");
        fillHouse(host, "建国路2号");
        photo(host, "gridview_business_license");
        // the licence slot takes one photo: no add cell after it
        assertEquals(1, ((AdapterView<?>) host.findById("gridview_business_license")).getCount());
        photo(host, "gridview_trust_instrument");
        photo(host, "gridview_house_certificate");
        host.tap("button_commit").waitFor(2000);
        bindCard(host, DEBIT_ABC, "13912000022");

        JSONObject house = stored("houses.json", "ownerPhone", "13912000022").get(0);
        assertEquals("company", house.getString("kind"));
        assertEquals("某某房产有限公司", house.getString("companyName"));
        assertEquals(1, house.getJSONArray("licenseImages").length());
        assertEquals(1, house.getJSONArray("standOrderImages").length());
        assertEquals(house.getInt("houseId"), stored("cards.json", "phone", "13912000022").get(0).getInt("houseId"));
    }

    @Test
    public void myBankCardsListsOnlyTheAccountsCards() throws Exception {
        landlord("13912000023", ",\"memberNo\":\"M1391200002300\"");
        Files.write(new File(data, "cards.json").toPath(), ("["
                + "{\"cardNo\":\"" + DEBIT + "\",\"bankCode\":\"ICBC\",\"bankName\":\"中国工商银行\",\"cardType\":\"DC\",\"memberNo\":\"M1391200002300\",\"houseId\":1001,\"isSelf\":1},"
                + "{\"cardNo\":\"" + DEBIT_ABC + "\",\"bankCode\":\"ABC\",\"bankName\":\"中国农业银行\",\"cardType\":\"DC\",\"memberNo\":\"M_OTHER\",\"houseId\":1002,\"isSelf\":1}"
                + "]").getBytes(StandardCharsets.UTF_8));
        HDHost host = loginToHome("13912000023");
        host.tap("layout_my_bank").waitFor(2000);
        assertTrue(host.waitForActivity(HDBankListActivity.class, 2000));
        assertNotNull(host.waitForText("6222 **** **** 0128", 3000));
        assertNotNull(host.findByText("中国工商银行"));
        assertNull(host.findByText("中国农业银行"));
    }

    /**
     * An individual landlord's harmless mistakes, each met by the app's own message (agreement unticked, no
     * certificate photo, a 9-digit card, a credit card, someone else's card without the holder's name), then
     * the right input: the house is stored with its photo and the card for that house.
     */
    @Test
    public void publishHouseAsIndividualLandlordAfterMistakes() throws Exception {
        landlord("13912000021", "");
        HDHost host = loginToHome("13912000021");
        startPublish(host, "个人房东", HDLandlordNormalActivity.class);
        fillHouse(host, "建国路1号");
        host.tap("confirm_checkbox");
        assertFalse(((CheckBox) host.findById("confirm_checkbox")).isChecked());
        host.tap("button_commit").waitFor(300);
        assertEquals("请阅读并同意相关协议", HDHost.lastToast());
        host.tap("confirm_checkbox");
        host.tap("button_commit").waitFor(300);
        assertEquals("请上传房产证照片", HDHost.lastToast());
        photo(host, "gridview_contact");
        host.tap("button_commit").waitFor(1500);
        assertNotNull(host.findById("editText_bankCard"));
        JSONObject house = stored("houses.json", "ownerPhone", "13912000021").get(0);
        assertEquals("individual", house.getString("kind"));
        assertEquals("建国路1号", house.getString("address"));
        assertEquals("北京市 北京市 东城区", house.getString("area"));
        assertEquals(1, house.getJSONArray("certificateImages").length());
        assertTrue(new File(data, house.getJSONArray("certificateImages").getString(0)).length() > 0);

        keys(host, "editText_bankCard", "622202123");
        assertEquals("未查到该银行卡的信息，请仔细核对银行卡号", HDHost.lastToast());
        keys(host, "editText_phoneNumber", "13912000021");
        host.tap("button_commit").waitFor(300);
        assertEquals("卡号格式不正确", HDHost.lastToast());
        keys(host, "editText_bankCard", "622202123".replaceAll(".", "\b"));
        keys(host, "editText_bankCard", CREDIT);
        assertEquals("请填写借记卡", HDHost.lastToast());
        keys(host, "editText_bankCard", CREDIT.replaceAll(".", "\b"));
        host.tap("radio_not_ower");
        keys(host, "editText_bankCard", DEBIT);
        host.tap("button_commit").waitFor(300);
        assertEquals("请输入姓名", HDHost.lastToast());
        assertTrue(stored("cards.json", "phone", "13912000021").isEmpty());

        host.tap("radio_ower");
        host.tap("button_commit").waitFor(1500);
        assertNotNull(host.findById("btn_back"));
        JSONObject card = stored("cards.json", "phone", "13912000021").get(0);
        assertEquals(DEBIT, card.getString("cardNo"));
        assertEquals(house.getInt("houseId"), card.getInt("houseId"));
        assertEquals(1, card.getInt("isSelf"));
        host.tap("btn_back");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 2000));
    }
}
