package com.alriro.yz.jobs;

import android.Manifest;
import android.graphics.Color;
import android.widget.TextView;

import com.alrebex.eif.userInterface.activity.modules.camera.HDSelectedPhotoPreviewActivity;
import com.alrebex.eif.userInterface.activity.modules.credit.HDLandlordCreditActivity;
import com.alrebex.eif.userInterface.activity.modules.credit.HDRenterCreditActivity;
import com.alrebex.eif.userInterface.activity.modules.homePage.HDMainPageShowActivity;
import com.alrebex.eif.userInterface.activity.modules.imagebrowser.HDImageBrowserActivity;
import com.alriro.yz.host.HDDevice;
import com.alriro.yz.host.HDHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14-J16, J25: real-name and credit checks for renters and landlords, with ID photos from the camera
 * or the album, the photo preview, and the image browser, from the app's start against the server.
 * The device (camera, media store, storage, granted permissions) is the host's: see HDDevice.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreditJobsTest extends JobTestBase {

    private static final String ID_RENTER = "110101199003070011";
    private static final String ID_LANDLORD = "110101198505120029";

    // ------------------------------------------------------------------ the device

    /** Storage mounted, camera and storage permissions granted, one picture in the album. */
    private static void device() throws Exception {
        HDDevice.withAlbum(Color.BLUE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ------------------------------------------------------------------ the person

    private static void user(String phone, String extra) throws Exception {
        account(phone, "\"password\":\"abc123\"" + extra);
    }

    /** From the start, logs in on the "my" tab with phone, captcha and password, skipping the gesture. */
    private static HDHost login(String phone) throws Exception {
        device();
        return loginToHome(phone);
    }

    private static void photoFromCamera(HDHost host, int color) throws Exception {
        host.tap("btn_upload_photo").waitFor(300);
        host.tap("拍照").waitFor(300);
        host.camera(color).waitFor(1000);
    }

    private static void photoFromAlbum(HDHost host) {
        host.tap("btn_upload_photo").waitFor(300);
        host.tap("从相册选择").waitFor(800);
        host.tap("Camera").waitFor(800);
        host.tap("imageView_preview").waitFor(300);
        host.tap("btn_image_cf");
        assertTrue(host.describe(), host.waitForActivity(HDRenterCreditActivity.class, 5000) || host.waitForActivity(HDLandlordCreditActivity.class, 10));
        host.waitFor(500);
    }

    private static void assertToast(String text) {
        assertEquals(text, HDHost.lastToast());
    }

    private static void assertStoredJpegs(String userJson) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("files/img/\\w+\\.jpg").matcher(userJson);
        int n = 0;
        while (m.find()) {
            byte[] b = Files.readAllBytes(new File(data, m.group()).toPath());
            assertTrue(b.length > 100 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8);
            n++;
        }
        assertEquals(3, n);
    }

    // ------------------------------------------------------------------ jobs

    /**
     * J15 with J14: a new renter's ID step (17-digit ID, a photo deleted in the preview, missing photo,
     * an ID another account holds), photos from camera and album, supplement (bad mail), approved; the
     * "my" tab shows the real-name tag.
     */
    @Test
    public void renterCredit() throws Exception {
        user("13911000012", ",\"realName\":\"孙九\",\"idCardNo\":\"320102199512310058\"");
        user("13911000011", "");
        HDHost host = login("13911000011");
        host.tap("layout_rent_house").waitFor(800);
        host.tap("我是租客");
        assertTrue(host.describe(), host.waitForActivity(HDRenterCreditActivity.class, 3000));

        host.type("editText_name", "张三");
        keys(host, "idCard_view", ID_RENTER.substring(0, 17));
        host.tap("button_commit");
        assertToast("输入错误，请输入18位身份证号");
        keys(host, "idCard_view", ID_RENTER.substring(17));
        photoFromCamera(host, Color.RED);
        host.tap("upload_front_idcard_view");            // the photo full screen, deleted
        assertTrue(host.describe(), host.waitForActivity(HDSelectedPhotoPreviewActivity.class, 3000));
        host.tap("image_preview_delete").waitFor(300);
        host.tap("确定");
        assertTrue(host.describe(), host.waitForActivity(HDRenterCreditActivity.class, 3000));
        host.tap("button_commit");
        assertToast("请上传身份证正面照片");
        photoFromCamera(host, Color.RED);
        host.tap("button_commit");
        assertToast("请上传身份证反面照片");
        photoFromAlbum(host);
        photoFromCamera(host, Color.GREEN);
        host.tap("clear_image");
        keys(host, "idCard_view", "320102199512310058");
        host.tap("button_commit").waitFor(2000);
        assertNotNull(host.describe(), host.findByText("该身份证号已被其他账户认证"));
        host.tap("确定");
        host.tap("clear_image");
        keys(host, "idCard_view", ID_RENTER);
        host.tap("button_commit").waitFor(2000);

        assertNotNull(host.describe(), host.waitForText("基本信息", 3000));
        host.tap("subrow_area").waitFor(500);
        host.tap("btn_save");
        host.type("subrow_detail", "人民路1号");
        host.type("subrow_company_name", "某公司");
        host.type("subrow_mailbox", "zhang.example.com");
        host.type("subrow_contact1", "李四");
        host.type("subrow_phone1", "13911000099");
        host.tap("subrow_relation1").waitFor(500);
        host.tap("btn_save");
        host.tap("button_next");
        assertToast("请输入正确的邮箱地址");
        host.type("subrow_mailbox", "zhang@example.com");
        host.tap("button_next");
        assertNotNull(host.describe(), host.waitForText("申请成功", 5000));

        String u = accountFile("13911000011");
        assertTrue(u, u.contains("\"renterStatus\": 3") && u.contains("\"landloardStatus\": 1") && u.contains("\"contactsName\": \"李四\""));
        assertStoredJpegs(u);

        host.tap("btn_back");
        assertTrue(host.describe(), host.waitForActivity(HDMainPageShowActivity.class, 3000));
        host.tap("button_person").waitFor(500);
        assertEquals("已实名", ((TextView) host.findById("textview_nametag")).getText().toString());
    }

    /** J14: the first ID photo asks for the camera and storage; a refusal says so, a grant goes straight on to the camera. */
    @Test
    public void idPhotoAsksForPermission() throws Exception {
        user("13911000031", "");
        HDDevice.withAlbum(Color.BLUE);
        HDHost host = loginToHome("13911000031");
        host.tap("layout_rent_house").waitFor(800);
        host.tap("我是租客");
        reach(host, HDRenterCreditActivity.class, 3000);
        host.tap("btn_upload_photo").waitFor(300);
        host.tap("拍照").waitFor(300);
        assertTrue(ShadowToast.showedToast("请检查是否已开启相机或SD卡权限"));
        host.answerPermissions(false);
        assertTrue(ShadowToast.showedToast("获取权限失败，请手动授权"));
        host.tap("btn_upload_photo").waitFor(300);
        host.tap("拍照").waitFor(300);
        host.answerPermissions(true).camera(Color.RED).waitFor(1000);
        host.tap("upload_front_idcard_view");
        reach(host, HDSelectedPhotoPreviewActivity.class, 3000);
    }

    /** J16: a new landlord's ID step, then the landlord supplement (area, address, mail; bad mail first), approved. */
    @Test
    public void landlordCredit() throws Exception {
        user("13911000021", "");
        HDHost host = login("13911000021");
        host.tap("layout_my_house").waitFor(800);
        host.tap("我是房东");
        assertTrue(host.describe(), host.waitForActivity(HDLandlordCreditActivity.class, 3000));

        host.type("editText_name", "王五");
        keys(host, "idCard_view", ID_LANDLORD);
        for (int k = 0; k < 3; k++) {
            photoFromCamera(host, Color.RED + k);
        }
        host.tap("button_commit").waitFor(2000);

        assertNotNull(host.describe(), host.waitForText("电子邮箱", 3000));
        assertEquals(null, host.findById("subrow_company_name"));
        host.tap("subrow_area").waitFor(500);
        host.tap("btn_save");
        host.type("subrow_detail", "人民路2号");
        host.type("subrow_mailbox", "wang@example");
        host.tap("button_next");
        assertToast("请输入正确的邮箱地址");
        host.type("subrow_mailbox", "wang@example.com");
        host.tap("button_next");
        assertNotNull(host.describe(), host.waitForText("申请成功", 5000));

        String u = accountFile("13911000021");
        assertTrue(u, u.contains("\"landloardStatus\": 3") && u.contains("\"renterStatus\": 1") && u.contains("\"personAddr\": \"人民路2号\""));
        assertStoredJpegs(u);
    }

    /** J25 (from J19's rent detail): the contract pages of a rental, paged with their position in the title. */
    @Test
    public void imageBrowserPages() throws Exception {
        user("13911000041", ",\"memberNo\":\"M911000041\",\"realName\":\"钱八\",\"idCardNo\":\"440304198808080040"
                + "\",\"renterStatus\":3,\"landloardStatus\":1");
        File img = new File(data, "files/img");
        img.mkdirs();
        HDDevice.picture(new FileOutputStream(new File(img, "c1.jpg")), Color.RED);
        HDDevice.picture(new FileOutputStream(new File(img, "c2.jpg")), Color.BLUE);
        Files.write(new File(data, "rentals.json").toPath(), ("[{\"rentalId\":\"R1\",\"memberNo\":\"M911000041\","
                + "\"renterPhone\":\"13911000041\",\"landlordName\":\"赵六\",\"landlordPhone\":\"13911000077\","
                + "\"startDate\":\"2026-01-01\",\"endDate\":\"2026-12-31\",\"rentAddress\":\"人民路3号\",\"rentArea\":\"北京市\","
                + "\"monthlyRent\":3000,\"contractImages\":[\"files/img/c1.jpg\",\"files/img/c2.jpg\"],\"status\":0}]")
                .getBytes(StandardCharsets.UTF_8));
        HDHost host = login("13911000041");
        host.tap("layout_rent_house").waitFor(2000);
        host.tap("人民路3号").waitFor(2000);
        host.tap("imageView");
        assertTrue(host.describe(), host.waitForActivity(HDImageBrowserActivity.class, 3000));
        assertNotNull(host.describe(), host.findByText("(1/2)"));
        host.drag("view_pager", new float[][]{{600, 600}, {450, 600}, {300, 600}, {150, 600}, {40, 600}}).waitFor(800);
        assertNotNull(host.describe(), host.findByText("(2/2)"));
    }
}
