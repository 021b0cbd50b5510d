package com.alriro.yz.jobs;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;

import com.alrebex.eif.userInterface.activity.modules.applyloan.YZApplyLoanActivity;
import com.alrebex.eif.userInterface.activity.modules.contract.contractdetail.HDContractDetailActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.myhouse.housedetail.HDMyHouseDetailActivity;
import com.alrebex.eif.userInterface.activity.modules.myhouse.houselist.HDMyHouseListPresenter;
import com.alrebex.eif.userInterface.activity.modules.myhouse.houselist.HDMyHouseListViewInterface;
import com.alrebex.eif.userInterface.activity.modules.renthouse.housedetail.HDRentHouseDetailActivity;
import com.alriro.yz.host.HDDevice;
import com.alriro.yz.host.HDHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 apply for a rent loan, J19 houses I rent and confirm the loan, J21 my houses, J22 contracts. */
public class RentLoanJobsTest extends JobTestBase {

    private static final LocalDate START = LocalDate.now().plusDays(3);

    /** J18: an approved renter fills the form with a contract photo; the rule approves the application. */
    @Test
    public void j18ApplyForRentLoan() throws Exception {
        user("13913000011", "李四", "\"renterStatus\":3");
        HDHost host = loginToHome("13913000011");
        host.tap("button_home");
        see(host, "我要租房");
        host.tap("我要租房");
        assertTrue(host.waitForActivity(YZApplyLoanActivity.class, 3000));
        see(host, "申请租房贷");
        fillForm(host, "建国路1号", "3000", START, START.plusMonths(5));
        photo(host);
        host.tap("button_commit");
        see(host, "申请已提交");

        JsonObject x = last("rentals.json");
        assertEquals("13913000011", x.get("renterPhone").getAsString());
        assertEquals(START.toString(), x.get("startDate").getAsString());
        assertEquals(3000.0, x.get("monthlyRent").getAsDouble(), 0);
        assertEquals(1, x.getAsJsonArray("contractImages").size());
        host.tap("btn_back");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 3000));
        host.tap("button_person");
        host.tap("layout_rent_house");
        see(host, "贷款已通过");
    }

    /** J19: an approved loan offers "confirm"; confirming it disburses it, with its repayment plan and contract. */
    @Test
    public void j19ConfirmApprovedLoan() throws Exception {
        user("13913000031", "周八", "\"renterStatus\":3,\"memberNo\":\"M913000031\"");
        add("rentals.json", rental("R913000031", "M913000031", "13913000031", "建国路3号", 1));
        HDHost host = loginToHome("13913000031");
        host.tap("layout_rent_house");
        see(host, "贷款已通过");
        host.tap("建国路3号");
        assertTrue(host.waitForActivity(HDRentHouseDetailActivity.class, 3000));
        see(host, "审核已通过，请确认放款");
        host.tap("btn_confirm_load");
        toast(host, "已确认放款");
        host.waitFor(1000).back();
        see(host, "租赁中");
        host.tap("建国路3号");
        see(host, "还款金额（元）");       // the repayment plan, one period a month

        JsonObject x = find("rentals.json", "rentalId", "R913000031");
        assertEquals(2, x.get("status").getAsInt());
        assertEquals(6, x.getAsJsonArray("plan").size());
        assertEquals("R913000031", find("contracts.json", "contractId", x.get("contractId").getAsString()).get("rentalId").getAsString());
    }

    /** J21: a landlord's published houses with their state; a rented one shows its renter. */
    @Test
    public void j21MyHouses() throws Exception {
        user("13913000041", "吴九", "\"landloardStatus\":3,\"memberNo\":\"M913000041\"");
        user("13913000042", "郑十", "\"renterStatus\":3,\"memberNo\":\"M913000042\"");
        add("houses.json", house(41, "光华路41号", 2, "\"rentalId\":\"R913000041\""));
        add("houses.json", house(42, "光华路42号", 1, "\"review\":{\"result\":0,\"due\":" + Long.MAX_VALUE + "}"));
        JsonObject x = rental("R913000041", "M913000042", "13913000042", "光华路41号", 2);
        x.addProperty("houseId", 41);
        add("rentals.json", x);
        HDHost host = loginToHome("13913000041");
        host.tap("layout_my_house");
        see(host, "光华路42号");
        see(host, "审核中");
        see(host, "租赁中");
        see(host, "刷新完成");                                  // the list's pull header, once the list is in
        host.tap("光华路41号");
        assertTrue(host.waitForActivity(HDMyHouseDetailActivity.class, 3000));
        see(host, "郑十");
        see(host, "13913000042");
        see(host, START.toString());

        // the list's loading view shows from its first request on
        HDMyHouseListPresenter presenter = new HDMyHouseListPresenter();
        List<String> calls = new ArrayList<>();
        presenter.attachView((HDMyHouseListViewInterface) Proxy.newProxyInstance(HDMyHouseListViewInterface.class.getClassLoader(),
                new Class<?>[]{HDMyHouseListViewInterface.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        presenter.requestHouseList();
        assertTrue(calls.toString(), calls.contains("showLoadingView"));
    }

    /** J22: the contracts that confirmed loans made, and a contract's pages in the image browser. */
    @Test
    public void j22Contracts() throws Exception {
        user("13913000051", "冯一", "\"renterStatus\":3,\"memberNo\":\"M913000051\"");
        File img = new File(data, "files/img");
        img.mkdirs();
        HDDevice.picture(new FileOutputStream(new File(img, "c51a.jpg")), Color.GREEN);
        HDDevice.picture(new FileOutputStream(new File(img, "c51b.jpg")), Color.GREEN);
        add("contracts.json", JsonParser.parseString("{\"contractId\":\"951\",\"rentalId\":\"R913000051\",\"memberNo\":\"M913000051\","
                + "\"houseArea\":\"北京市 北京市 西城区\",\"houseAddress\":\"金融街5号\",\"startDate\":\"" + START + "\",\"endDate\":\""
                + START.plusMonths(5) + "\",\"images\":[\"files/img/c51a.jpg\",\"files/img/c51b.jpg\"]}").getAsJsonObject());
        HDHost host = loginToHome("13913000051");
        host.tap("layout_contract");
        see(host, START + " ~ " + START.plusMonths(5));
        host.tap("金融街5号");
        assertTrue(host.waitForActivity(HDContractDetailActivity.class, 3000));
        see(host, "合同详情 (1/2)");
        see(host, "北京市 北京市 西城区");
        host.drag("view_pager", new float[][]{{600, 400}, {450, 400}, {300, 400}, {150, 400}, {40, 400}}).waitFor(600);
        see(host, "合同详情 (2/2)");
    }

    /**
     * The harmless mistakes on the form, each met by the app's own message before anything is sent, then an
     * application the review rule refuses (monthly rent above 20000.00), shown with its reason.
     */
    @Test
    public void formMistakesAndRefusedApplication() throws Exception {
        user("13913000061", "陈二", "\"renterStatus\":3");
        HDHost host = loginToHome("13913000061");
        host.tap("button_home");
        see(host, "我要租房");
        host.tap("我要租房");
        assertTrue(host.waitForActivity(YZApplyLoanActivity.class, 3000));
        fillForm(host, "建国路6号", "", START, START.plusMonths(5));
        host.tap("button_commit");
        toast(host, "请输入月租金");

        keys(host, "amount_view", "25000");
        date(host, "subrow_end_date", START.minusDays(1));
        host.tap("button_commit");
        toast(host, "租期结束日期不能早于开始日期");
        assertNull(find("rentals.json", "renterPhone", "13913000061"));

        date(host, "subrow_end_date", START.plusMonths(5));
        photo(host);
        host.tap("button_commit");
        see(host, "申请已提交");
        host.tap("btn_back");
        assertTrue(host.waitForActivity(HDMainPageShowActivity.class, 3000));
        host.tap("button_person");
        host.tap("layout_rent_house");
        see(host, "审核失败");
        host.tap("建国路6号");
        see(host, "月租金超过20000.00元的上限");
    }

    // ---------------------------------------------------------------- helpers

    /** A hand-made, real-name verified account (J15/J16 passed where the status says so). */
    private static void user(String phone, String name, String more) throws Exception {
        account(phone, "\"password\":\"abc123\",\"realName\":\"" + name + "\",\"idCardNo\":\"110101199003070011\"," + more);
    }

    private static JsonObject rental(String id, String member, String phone, String address, int status) {
        return JsonParser.parseString("{\"rentalId\":\"" + id + "\",\"memberNo\":\"" + member + "\",\"renterPhone\":\"" + phone
                + "\",\"landlordName\":\"吴九\",\"landlordPhone\":\"13913000041\",\"startDate\":\"" + START + "\",\"endDate\":\""
                + START.plusMonths(5) + "\",\"rentAddress\":\"" + address + "\",\"rentArea\":\"北京市 北京市 朝阳区\","
                + "\"monthlyRent\":3000.0,\"contractImages\":[],\"status\":" + status + "}").getAsJsonObject();
    }

    private static JsonObject house(int id, String address, int status, String more) {
        return JsonParser.parseString("{\"houseId\":" + id + ",\"ownerMember\":\"M913000041\",\"ownerPhone\":\"13913000041\","
                + "\"kind\":\"individual\",\"area\":\"北京市 北京市 朝阳区\",\"address\":\"" + address + "\",\"certificateNo\":\"京房权证字第"
                + id + "号\",\"certificateImages\":[],\"status\":" + status + "," + more + "}").getAsJsonObject();
    }

    private static JsonArray read(String file) throws Exception {
        File f = new File(data, file);
        return f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()
                : new JsonArray();
    }

    /** Adds a record by hand to one of the server's data files (between two requests, as the server takes them). */
    private static void add(String file, JsonObject o) throws Exception {
        synchronized (server) {
            JsonArray a = read(file);
            a.add(o);
            Files.write(new File(data, file).toPath(), a.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject find(String file, String key, String value) throws Exception {
        for (int i = 0; i < read(file).size(); i++) {
            JsonObject o = read(file).get(i).getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject last(String file) throws Exception {
        JsonArray a = read(file);
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static void see(HDHost host, String text) {
        see(host, text, 3000);
    }

    /** A toast with the text was shown (the app's launch toast may come later and cover it). */
    private static void toast(HDHost host, String text) {
        for (int i = 0; i < 30 && !ShadowToast.showedToast(text); i++) {
            host.waitFor(100);
        }
        assertTrue(text + " expected, screen:\n" + host.describe(), ShadowToast.showedToast(text));
    }

    /** Area (the selector's first city), address, monthly rent (left empty when ""), dates and landlord. */
    private static void fillForm(HDHost host, String address, String rent, LocalDate start, LocalDate end) {
        host.tap("subrow_area");
        host.tap("btn_save");
        host.type("subrow_address", address);
        if (!rent.isEmpty()) {
            keys(host, "amount_view", rent);
        }
        date(host, "subrow_start_date", start);
        date(host, "subrow_end_date", end);
        host.type("subrow_landlord_name", "吴九");
        keys(host, "phone_view", "13913000041");
    }

    /** Picks a day in the date dialog the row opens, as a person turning to it, and confirms it. */
    private static void date(HDHost host, String row, LocalDate day) {
        host.tap(row).waitFor(300);
        host.date(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        host.tap("button1").waitFor(300);
    }

    /** A contract photo for the grid's add cell: the system camera writes a picture and answers OK. */
    private static void photo(HDHost host) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ViewGroup g = (ViewGroup) host.findById("gridview_contact");
        int cells = g.getChildCount();
        host.tap("gridview_contact/imageView1").tap("拍照");
        host.camera(Color.GREEN);
        for (int i = 0; i < 30 && g.getChildCount() == cells; i++) {
            host.waitFor(100);
        }
    }
}
