/*
 * Exercises the me tab and the screens reached from it against the test server. It covers the
 * profile shown and kept in shared preferences, an avatar picked, cropped and uploaded, the phone
 * number changed through two SMS codes, the settings switch, cache and links, logout, the help
 * centre and its retry, and the about screen. It also calls the upload and cache-size helpers
 * directly. Tests open screens with open, follow started activities with next or forResult, and
 * settle after taps so queued work finishes before views are read.
 */
package com.lansabex.zdoaandroid.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.WebViewActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.LoginActivity;
import com.lansabex.zdoaandroid.ui.loginrelated.ResetPwdActivity;
import com.lansabex.zdoaandroid.ui.main.MainActivity;
import com.lansabex.zdoaandroid.ui.me.face.AlreadyIntoActivity;
import com.lansabex.zdoaandroid.ui.me.face.FaceDiscernActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.AppUtils;
import app.common.PasswordEncoder;
import app.common.SharedPrefsUtils;
import app.common.UploadManager;
import zdoa.server.ZdoaState.User;

/** The "me" jobs: the tab, profile and avatar, phone change, settings, help centre, about. */
public class MeJobsTest extends BackendTest {
    /**
     * The logged-in user's mobile, which is also the key userByMobile looks up.
     */
    private static final String ZHANG = "13800000001";
    private final Application app = RuntimeEnvironment.getApplication();



    /**
     * Clicks at once without resetting AppUtils' fast-click time, then settles.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Runs the screen that `from` started for a result (answering its own system request with `reply`) and hands the result back. */
    private static void forResult(Activity from, Class<? extends Activity> type, Intent reply) {
        // Pops the next intent `from` started for a result and checks which screen it targets
        // before building that screen from it.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        Activity screen = open(type, started);
        // A screen that itself asks another screen for a result, as the photo picker does, gets
        // `reply` as RESULT_OK. The crop screen is passed null because it asks nothing.
        if (reply != null) {
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, reply);
        }
        // The screen's own result code and intent go back to `from` as its activity result.
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheProfileKeepsItInThePrefsAndOpensItsRows() {
        loggedInAs(ZHANG);
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.bottom_bar_item_me_main).performClick();
        settle();
        User zhang = server.state().userByMobile(ZHANG);
        assertEquals(zhang.name, text(main, R.id.tv_name_me));
        assertEquals(zhang.postName, text(main, R.id.tv_pos_me));
        assertEquals(server.state().deptName(zhang), text(main, R.id.tv_section_me));
        assertEquals(server.state().company, text(main, R.id.tv_company_me));
        assertEquals(zhang.name, SharedPrefsUtils.getPref(app, "name", ""));
        // The tab's profile load is what writes both prefs.
        assertEquals(zhang.isPush, SharedPrefsUtils.getPref(app, "is_push", ""));

        // The profile screen shows what the tab kept.
        tap(main, R.id.ll_person_info_me);
        PersonInfoActivity info = next(main, PersonInfoActivity.class);
        assertEquals(zhang.name, text(info, R.id.tv_name_person));
        assertEquals(ZHANG, text(info, R.id.tv_mobile_person));
        assertEquals(server.state().company, text(info, R.id.tv_company_person));
        assertEquals(zhang.totalVacationDays + "天", text(info, R.id.tv_total_vacation_days));

        // Each row tap is checked against the next started activity, which is popped, so each
        // check sees only its own row's screen.
        int[] rows = {R.id.ll_setting_me, R.id.ll_help_center_me, R.id.ll_face_discern_me};
        Class<?>[] screens = {SettingActivity.class, HelpCenterActivity.class, FaceDiscernActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // With a face enrolled, the face row shows it.
        zhang.faceUrl = "http://files.example/face_1.jpg";
        main = open(MainActivity.class, new Intent());
        tap(main, R.id.ll_face_discern_me);
        Intent face = shadowOf(main).getNextStartedActivity();
        assertEquals(AlreadyIntoActivity.class.getName(), face.getComponent().getClassName());
        assertEquals(zhang.faceUrl, face.getStringExtra("extra_face_url"));
    }

    @Test
    public void theAvatarIsPickedCroppedUploadedToQiniuAndSaved() throws Exception {
        loggedInAs(ZHANG);
        // With both permissions already granted, no permission screen starts, and the next
        // activity started for a result is the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonInfoActivity info = open(PersonInfoActivity.class, new Intent());
        tap(info, R.id.ll_img_header_person);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.id_lpd_listview);
        // Item 1 leads to EasyPhotosActivity, as the first forResult below checks.
        shadowOf(choices).performItemClick(1);

        File photo = new File(info.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 300 by 200 PNG, so the picker and crop steps have an image to decode.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        forResult(info, com.huantansheng.easyphotos.ui.EasyPhotosActivity.class, new Intent().setData(Uri.fromFile(photo)));
        // The crop result reaches PersonInfoActivity, which uploads the image and saves it as the
        // avatar.
        forResult(info, com.yalantis.ucrop.UCropActivity.class, null);
        User zhang = server.state().userByMobile(ZHANG);
        // The upload and save finish asynchronously, so the test waits until the server has an
        // icon.
        settleUntil(() -> !zhang.icon.isEmpty());

        // The key is "icon_", the millis, then "-0" for the first image of the batch.
        assertTrue(zhang.icon, zhang.icon.matches("http://files\\.example/icon_\\d+-0\\.jpg"));
        byte[] uploaded = server.state().file(zhang.icon.substring("http://files.example/".length()));
        // The uploaded bytes are the crop output's, not the original picked photo's.
        assertArrayEquals(Files.readAllBytes(new File(info.getCacheDir(), "SampleCropImage.png").toPath()), uploaded);
        // The profile that user/info gives next carries the new avatar.
        open(MainActivity.class, new Intent());
        // The "photo" pref is written only by that later profile load.
        assertEquals(zhang.icon, SharedPrefsUtils.getPref(app, "photo", ""));
    }

    @Test
    public void thePhoneNumberChangesAfterBothCodesAndTheNewNumberMustLogIn() {
        loggedInAs(ZHANG);
        // Kept so the test can check at the end that the server no longer accepts it.
        String token = (String) SharedPrefsUtils.getPref(app, "token", "");
        PersonInfoActivity info = open(PersonInfoActivity.class, new Intent());
        tap(info, R.id.tv_mobile_person);
        VertifyIdentityActivity verify = next(info, VertifyIdentityActivity.class);
        assertEquals(ZHANG, text(verify, R.id.tv_mobile));

        tap(verify, R.id.tv_get_code_verify);
        String code = server.lastSmsCode(ZHANG);
        EditText codeField = verify.findViewById(R.id.et_code_verify);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // reading the SMS: toasts are 2 s apart
        // Picks a code that always differs from the one sent: 111111 when the real code is 000000,
        // else 000000.
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // After a wrong code the button still reads the first step's label.
        assertEquals("下一步", text(verify, R.id.btn_next));

        codeField.setText(code);
        tap(verify, R.id.btn_next);
        // With the right code, the screen turns to the second step: the button changes label and
        // the mobile field is emptied for the new number.
        assertEquals("完成", text(verify, R.id.btn_next));
        assertEquals("", text(verify, R.id.tv_mobile));

        String fresh = "13900000099";
        ((EditText) verify.findViewById(R.id.tv_mobile)).setText(fresh);
        tap(verify, R.id.tv_get_code_verify);
        codeField.setText(server.lastSmsCode(fresh));
        // Confirming the new number's code completes the change.
        tap(verify, R.id.btn_next);

        assertEquals(LoginActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPrefsUtils.getPref(app, "token", ""));
        assertEquals(fresh, SharedPrefsUtils.getPref(app, "username", ""));
        // The server moves the same user record to the new number, while the old number and the
        // old token no longer resolve.
        assertNull(server.state().userByMobile(ZHANG));
        assertEquals("张伟", server.state().userByMobile(fresh).name);
        assertNull(server.state().userIdOfToken(token));
    }

    @Test
    public void settingsSwitchPushShowAndClearTheCacheAndOpenTheirLinks() throws Exception {
        loggedInAs(ZHANG);
        SharedPrefsUtils.putPref(app, "is_push", "1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File cached = new File(app.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        // 3 * 1024 * 1024 / 2 = 1,572,864 bytes, which is 1.5 MB and is shown below as "1.50M".
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024 / 2]);
        SettingActivity setting = open(SettingActivity.class, new Intent());

        Switch push = setting.findViewById(R.id.switch_notification_setting);
        assertFalse(push.isChecked());
        push.performClick();
        settle();
        // One click turns push off both on the server and in the prefs, each holding "0".
        assertEquals("0", server.state().userByMobile(ZHANG).isPush);
        assertEquals("0", SharedPrefsUtils.getPref(app, "is_push", ""));

        assertEquals("1.50M", text(setting, R.id.tv_cache_setting));
        tap(setting, R.id.tv_cache_setting);
        assertFalse(cached.exists());
        // After clearing, the cache is under 1 MB, so it shows "0.0M".
        assertEquals("0.0M", text(setting, R.id.tv_cache_setting));

        // Change password: a code to the user's own number, which the screen does not let them edit.
        tap(setting, R.id.tv_resetpwd);
        ResetPwdActivity reset = next(setting, ResetPwdActivity.class);
        assertEquals(ZHANG, text(reset, R.id.et_mobile_reset));
        // The number is shown but cannot take focus, so it cannot be edited.
        assertFalse(reset.findViewById(R.id.et_mobile_reset).isFocusable());
        tap(reset, R.id.tv_get_code_reset);
        ((EditText) reset.findViewById(R.id.et_code_reset)).setText(server.lastSmsCode(ZHANG));
        ((EditText) reset.findViewById(R.id.et_pwd_reset)).setText("abc456");
        tap(reset, R.id.btn_sure_reset);
        assertTrue(reset.isFinishing());
        // The server stores the encoded form, so the test compares with PasswordEncoder.encode of
        // the new password.
        assertEquals(PasswordEncoder.encode("abc456"), server.state().userByMobile(ZHANG).password);

        tap(setting, R.id.tv_private_policy_setting);
        Intent policy = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        // The policy link opens in the app's WebViewActivity, passed through the extra_url extra.
        assertEquals("https://server.example/manage/system/policy/info", policy.getStringExtra("extra_url"));
    }

    @Test
    public void logoutEndsTheTokenAndOpensLogin() {
        loggedInAs(ZHANG);
        String token = (String) SharedPrefsUtils.getPref(app, "token", "");
        SettingActivity setting = open(SettingActivity.class, new Intent());
        // Logout clears the local token, ends it on the server and opens the login screen.
        tap(setting, R.id.btn_login_out_setting);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPrefsUtils.getPref(app, "token", ""));
        assertNull(server.state().userIdOfToken(token));
    }

    @Test
    public void theHelpCentreShowsCategoriesTheirQuestionsAndAnAnswer() {
        loggedInAs(ZHANG);
        HelpCenterActivity help = open(HelpCenterActivity.class, new Intent());
        ViewPager pages = help.findViewById(R.id.view_pager_help_center);
        assertEquals("考勤打卡", pages.getAdapter().getPageTitle(0));
        assertEquals("审批", pages.getAdapter().getPageTitle(1));
        RecyclerView questions = help.findViewById(R.id.recycler_help_center);
        // The recycler holds the first category's two questions.
        assertEquals(2, questions.getAdapter().getItemCount());

        // Position 1 is the second question; its detail header carries the category's name.
        questions.findViewHolderForAdapterPosition(1).itemView.performClick();
        HelpCenterDetailActivity detail = next(help, HelpCenterDetailActivity.class);
        assertEquals("忘记打卡怎么办？", text(detail, R.id.tv_title_help_detail));
        assertEquals("帮助中心（考勤打卡)", text(detail, R.id.tv_title));
        WebView page = detail.findViewById(R.id.webView_help_detail);
        // The answer is loaded into the WebView as HTML data with loadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<p>请在审批中提交补卡申请。</p>"));
    }

    @Test
    public void theHelpCentreShowsAFailedLoadAndItsRetry() {
        loggedInAs(ZHANG);
        System.setProperty("zdoa.server", server.baseUrl() + "/offline"); // every request answers 404
        HelpCenterActivity help = open(HelpCenterActivity.class, new Intent());
        // A failed load shows the error view in place of the pager.
        assertEquals(View.VISIBLE, help.findViewById(R.id.ll_error_view).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.view_pager_help_center).getVisibility());

        // The server address is restored before the retry, so the tap's reload succeeds and the
        // pager comes back.
        System.setProperty("zdoa.server", server.baseUrl());
        tap(help, R.id.error_txt);
        assertEquals(View.GONE, help.findViewById(R.id.ll_error_view).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.view_pager_help_center).getVisibility());
        assertEquals("考勤打卡", ((ViewPager) help.findViewById(R.id.view_pager_help_center)).getAdapter().getPageTitle(0));
    }

    @Test
    public void aboutShowsTheVersionAndDialsUs() {
        // No login is needed to read the version or dial the number.
        SettingActivity setting = open(SettingActivity.class, new Intent());
        tap(setting, R.id.tv_about_setting);
        AboutActivity about = next(setting, AboutActivity.class);
        assertEquals("V1.0.0", text(about, R.id.tv_version_about));
        tap(about, R.id.tv_call_us_about);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer and places no call.
        assertEquals(Uri.parse("tel:0000-0000000"), dial.getData());
    }

    /**
     * Keys: "prefix_millis-index.jpg" for files (an empty path is skipped), "prefix_user_millis_6chars.jpg"
     * for bytes; the URL is the file host plus the key, and Glide loads it from the stand-in.
     */
    @Test
    public void uploadKeysAndUrlsAndGlideLoadsThemFromTheStandIn() throws Exception {
        loggedInAs(ZHANG);
        Activity screen = open(PersonInfoActivity.class, new Intent());
        File file = new File(screen.getCacheDir(), "p.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        List<String> urls = new ArrayList<>();
        UploadManager uploads = new UploadManager(screen, "log");
        // The empty path is skipped, but the index in the key is still the entry's list position,
        // so the one URL ends "-1.jpg".
        uploads.uploadImageBatch(Arrays.asList("", file.getPath()), urls::addAll, false);
        settleUntil(() -> !urls.isEmpty());
        assertEquals(1, urls.size());
        assertTrue(urls.get(0), urls.get(0).matches("http://files\\.example/log_\\d+-1\\.jpg"));

        uploads.uploadImageBytes(new byte[]{4, 5}, (url, response, info) -> urls.add(url), false);
        settleUntil(() -> urls.size() == 2);
        // Bytes get a key of prefix, mobile, millis and six letters or digits.
        assertTrue(urls.get(1), urls.get(1).matches("http://files\\.example/log_" + ZHANG + "_\\d+_[0-9A-Za-z]{6}\\.jpg"));
        assertArrayEquals(new byte[]{4, 5}, server.state().file(urls.get(1).substring("http://files.example/".length())));

        // Glide's get() blocks, so it runs on another thread while the main thread settles until
        // it is done.
        Future<File> fetched = Executors.newSingleThreadExecutor().submit(
                () -> Glide.with(app).asFile().load(urls.get(0)).submit().get());
        settleUntil(fetched::isDone);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(fetched.get().toPath()));
    }

    /** Under 1 MB shows "0.0M", MB and GB with two decimals; the size is summed through subfolders. */
    @Test
    public void theCacheSizeArithmetic() throws Exception {
        // 1023 * 1024 = 1,047,552 bytes is under 1 MB (1,048,576), so it shows "0.0M". Exactly 1
        // MB shows "1.00M", 1023.99 MB stays in M, and 2.5 GB shows "2.50GB".
        assertEquals("0.0M", AppUtils.formatFileSize(1023 * 1024));
        assertEquals("1.00M", AppUtils.formatFileSize(1024 * 1024));
        assertEquals("1023.99M", AppUtils.formatFileSize(1024 * 1024 * 1023.99));
        assertEquals("2.50GB", AppUtils.formatFileSize(2.5 * 1024 * 1024 * 1024));
        File dir = new File(app.getCacheDir(), "sum");
        new File(dir, "sub").mkdirs();
        Files.write(new File(dir, "a").toPath(), new byte[700]);
        Files.write(new File(dir, "sub/b").toPath(), new byte[300]);
        // The 700 bytes at the top level and the 300 in the subfolder add up to 1000.
        assertEquals(1000, AppUtils.getFolderSize(dir));
    }
}
