/*
 * Drives the face-enrolment screens under Robolectric against the backend that BackendTest
 * provides. Each test logs in, reaches the screens through the Intents they send, advances the
 * main looper, and then checks views found by tag, toasts, and the user record and files in
 * server.state(). Every tap or screen start is followed by pass, so that throttled clicks, delayed
 * posts and uploads have finished before the next assertion. One test sets the zdoa.face property
 * to make detection time out, and plainCamera clears it after every test.
 */
package com.lansabex.zdoaandroid.ui.me.face;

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
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.lansabex.zdoaandroid.BackendTest;
import com.lansabex.zdoaandroid.R;
import com.lansabex.zdoaandroid.ui.main.MainActivity;
import com.lansabex.zdoaandroid.ui.main.MainJobsTest;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.SharedPrefsUtils;
import zdoa.server.ZdoaState.User;

/** Face enrolment: the first face from Me, "again", a detection timeout and the failed saves. */
public class FaceJobsTest extends BackendTest {
    private static final String ZHANG = "13800000001";
    /**
     * The saved face URL must match this pattern: escaped host dots, the ZHANG mobile, a run of
     * digits, then six letters or digits. For example, face_add_13800000001_1700_ab12CD.jpg
     * matches and the seeded face_add_old.jpg does not, which is how the re-enrol test tells the
     * new URL from the old one.
     */
    private static final String FACE_URL = "http://files\\.example/face_add_" + ZHANG + "_\\d+_[0-9A-Za-z]{6}\\.jpg";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs after every test, including a failing one, so the timeout mode set in one test never
     * reaches the next.
     */
    @After
    public void plainCamera() {
        System.clearProperty("zdoa.face");
    }

    /**
     * Runs everything due on the main looper within this span of its clock, then calls settle so
     * the next step sees the results.
     */
    private static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    /**
     * Polls done and passes 50 ms of looper time per round. The limit is 10 s of wall clock, not
     * looper time, so a stuck condition ends as a failed assertion rather than a hang.
     */
    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            pass(Duration.ofMillis(50));
        }
        // Re-checks after the loop, so a condition met on the last round still passes.
        assertTrue(done.getAsBoolean());
    }

    private static <T extends Activity> T openCapturing(Class<T> type, Intent intent) {
        // setup runs create, start and resume; the 600 ms pass then lets posts made during startup
        // run.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        pass(Duration.ofMillis(600));
        return screen;
    }

    /** A tap, then the time ButterKnife's and ClickUtils' throttles ask for. */
    private static void tap(View view) {
        // performClick returns true only if a click listener is attached, so a tap on a dead view
        // fails here.
        assertTrue(view.performClick());
        pass(Duration.ofMillis(600));
    }

    private static View part(Activity face, String tag) {
        // Searches the window's whole view tree by tag and returns null if nothing matches, which
        // shown would turn into a NullPointerException.
        return face.getWindow().getDecorView().findViewWithTag(tag);
    }

    private static boolean shown(Activity face, String tag) {
        return part(face, tag).getVisibility() == View.VISIBLE;
    }

    /** The face screen as the intent opens it: capture and upload, until it asks to confirm or offers a retry. */
    private static FaceIntoOtherActivity capture(Intent intent) {
        // Checks the target before building it, so a wrong route fails with the class names rather
        // than later.
        assertEquals(FaceIntoOtherActivity.class.getName(), intent.getComponent().getClassName());
        FaceIntoOtherActivity face = Robolectric.buildActivity(FaceIntoOtherActivity.class, intent).setup().get();
        // Both end states count: the confirm buttons after a good capture, or the retry button
        // after a failure. Callers then assert which one they got.
        until(() -> shown(face, "ll_btn_face") || shown(face, "btn_again_face"));
        return face;
    }

    /** Me's face row, from the main screen: the Intent it sends. */
    private static Intent faceRow() {
        // A fresh main screen on each call, so the route chosen reflects the current user state:
        // FaceDiscernActivity before any face is saved, AlreadyIntoActivity after.
        MainActivity main = openCapturing(MainActivity.class, new Intent());
        tap(main.findViewById(R.id.bottom_bar_item_me_main));
        tap(main.findViewById(R.id.ll_face_discern_me));
        return shadowOf(main).getNextStartedActivity();
    }

    private static String tips(Activity face) {
        return ((TextView) part(face, "detect_bottom_tips")).getText().toString();
    }

    @Test
    public void aFirstFaceIsCapturedUploadedConfirmedAndSavedAndMeThenOpensIt() throws Exception {
        loggedInAs(ZHANG);
        Intent row = faceRow();
        assertEquals(FaceDiscernActivity.class.getName(), row.getComponent().getClassName());
        FaceDiscernActivity discern = openCapturing(FaceDiscernActivity.class, row);
        // Opening the face asks in a dialog; confirming it leads to the permission request that
        // answerPermission(true) grants, after which discern starts enrolment.
        tap(discern.findViewById(R.id.btn_open_face));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_pd_confirm));
        MainJobsTest.answerPermission(true);
        Intent enrol = shadowOf(discern).getNextStartedActivity();
        // The launching screen is recorded in extra_activity; the other tests use "already" the
        // same way.
        assertEquals("facediscern", enrol.getStringExtra("extra_activity"));

        FaceIntoOtherActivity face = capture(enrol);
        assertTrue(shown(face, "ll_btn_face"));
        assertEquals("恭喜您，采集成功\n确认使用照片？", tips(face));
        User zhang = server.state().userByMobile(ZHANG);
        // Capture and upload alone do not set the user's face; only the confirm does.
        assertNull(zhang.faceUrl);
        tap(part(face, "tv_sure"));

        // The URL is passed as the message, so a mismatch shows the actual value.
        assertTrue(zhang.faceUrl, zhang.faceUrl.matches(FACE_URL));
        // Removes the host prefix to get the key under which the server stored the upload.
        byte[] jpeg = server.state().file(zhang.faceUrl.substring("http://files.example/".length()));
        // FF D8 is the JPEG start-of-image marker, so the stored file is a JPEG.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        assertEquals("录入人脸成功", ShadowToast.getTextOfLatestToast());
        // Confirming finishes both the enrolment screen and the discern screen that started it.
        assertTrue(face.isFinishing());
        assertTrue(discern.isFinishing());
        FaceIntoSuccessActivity success = openCapturing(FaceIntoSuccessActivity.class, shadowOf(face).getNextStartedActivity());
        tap(success.findViewById(R.id.btn_sure));
        assertTrue(success.isFinishing());

        // With faceUrl now set, the same Me row routes to AlreadyIntoActivity and hands it the
        // saved URL.
        Intent already = faceRow();
        assertEquals(AlreadyIntoActivity.class.getName(), already.getComponent().getClassName());
        assertEquals(zhang.faceUrl, already.getStringExtra("extra_face_url"));
        assertEquals(true, SharedPrefsUtils.getPref(app, "isface", false));
    }

    @Test
    public void againShowsTheFaceReEnrolsAndTheNewUrlReplacesTheOld() {
        loggedInAs(ZHANG);
        // Granting the camera up front means no permission dialog interrupts capture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ByteArrayOutputStream old = new ByteArrayOutputStream();
        // A real 40x50 JPEG, so the image loader can decode the old face.
        Bitmap.createBitmap(40, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, old);
        server.state().files.put("face_add_old.jpg", old.toByteArray());
        User zhang = server.state().userByMobile(ZHANG);
        // Seeding faceUrl makes the Me row route to the already-enrolled screen.
        zhang.faceUrl = "http://files.example/face_add_old.jpg";

        AlreadyIntoActivity already = openCapturing(AlreadyIntoActivity.class, faceRow());
        // A new DrawableImageViewTarget over the same ImageView reads back the Request that Glide
        // attached to it.
        Request shownFace = new DrawableImageViewTarget(already.findViewById(R.id.img_face_already)).getRequest();
        // Also stops on failure, so a failed load fails fast on the next assertion instead of
        // waiting out the limit.
        until(() -> shownFace.isComplete() || shownFace.isFailed());
        assertTrue(shownFace.isComplete());

        tap(already.findViewById(R.id.btn_again_already));
        Intent enrol = shadowOf(already).getNextStartedActivity();
        assertEquals("already", enrol.getStringExtra("extra_activity"));
        FaceIntoOtherActivity face = capture(enrol);
        tap(part(face, "tv_sure"));

        // The old URL cannot match FACE_URL, so a match shows it was replaced.
        assertTrue(zhang.faceUrl, zhang.faceUrl.matches(FACE_URL));
        assertTrue(face.isFinishing());
        assertTrue(already.isFinishing());
        assertEquals(FaceIntoSuccessActivity.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetectionTimeoutOffersRetryAndRetryCapturesAgain() {
        loggedInAs(ZHANG);
        System.setProperty("zdoa.face", "timeout");
        // The file count before capture, used to prove that the timeout uploads nothing.
        int files = server.state().files.size();
        Intent enrol = new Intent(app, FaceIntoOtherActivity.class).putExtra("extra_activity", "facediscern");
        // Built directly rather than through capture, because the test times the looper itself.
        FaceIntoOtherActivity face = Robolectric.buildActivity(FaceIntoOtherActivity.class, enrol).setup().get();
        // Hidden at 14 s and shown one second later, so the timeout lies between 14 and 15 s of
        // looper time after setup.
        pass(Duration.ofSeconds(14));
        assertFalse(shown(face, "btn_again_face"));
        pass(Duration.ofSeconds(1));
        assertTrue(shown(face, "btn_again_face"));
        assertEquals("重新录入", ((TextView) part(face, "btn_again_face")).getText().toString());
        assertEquals(files, server.state().files.size());

        // Cleared before the retry so the next capture detects a face.
        System.clearProperty("zdoa.face");
        tap(part(face, "btn_again_face"));
        assertTrue(face.isFinishing());
        FaceIntoOtherActivity again = capture(shadowOf(face).getNextStartedActivity());
        assertTrue(shown(again, "ll_btn_face"));
        // Exactly one upload, from the retried capture.
        assertEquals(files + 1, server.state().files.size());
    }

    /** A refused save (602) and no network (-1) both offer the retry; cancel captures again. */
    @Test
    public void aFailedSaveOffersRetryAndCancelCapturesAgain() throws Exception {
        loggedInAs(ZHANG);
        // The same intent is reused for three separate captures; each capture call builds a new
        // activity from it.
        Intent enrol = new Intent(app, FaceIntoOtherActivity.class).putExtra("extra_activity", "already");
        User zhang = server.state().userByMobile(ZHANG);

        FaceIntoOtherActivity refused = capture(enrol);
        server.state().files.clear(); // the uploaded image is gone before the save
        tap(part(refused, "tv_sure"));
        assertEquals("人脸图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(refused, "btn_again_face"));
        assertFalse(shown(refused, "ll_btn_face"));
        // A refused save keeps the screen open, shows the retry and hides the confirm buttons.
        assertFalse(refused.isFinishing());
        assertNull(zhang.faceUrl);

        FaceIntoOtherActivity offline = capture(enrol);
        pass(Duration.ofSeconds(2)); // toasts are 2 s apart
        // Keeps the backend address so it can be restored.
        String base = System.getProperty("zdoa.server");
        // Port 0 lets the system pick a free port, and the socket is closed when the block ends,
        // so the tap targets a port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("zdoa.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            tap(part(offline, "tv_sure"));
        } finally {
            System.setProperty("zdoa.server", base);
        }
        assertEquals("网络开小差啦~", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(offline, "btn_again_face"));
        assertNull(zhang.faceUrl);
        // A network failure starts no screen.
        assertNull(shadowOf(offline).getNextStartedActivity());

        FaceIntoOtherActivity cancelled = capture(enrol);
        // Cancel finishes this screen and starts a new capture, which keeps the caller's
        // extra_activity.
        tap(part(cancelled, "tv_cancle"));
        assertTrue(cancelled.isFinishing());
        assertNull(zhang.faceUrl);
        assertEquals("already", capture(shadowOf(cancelled).getNextStartedActivity()).getIntent().getStringExtra("extra_activity"));
    }
}
