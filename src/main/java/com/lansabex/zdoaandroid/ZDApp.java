package com.lansabex.zdoaandroid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.lansabex.zdoaandroid.base.OkGoInitializer;
import com.lansabex.zdoaandroid.ui.contacts.SectionContactsLevelActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.common.SharedPrefsUtils;
import app.util.ContextHolder;

/**
 * The application. It sets up the HTTP client and keeps registries of the open screens, so that
 * flows can close groups of them: every screen (BaseActivity registers itself), the clock-in
 * face screens, the work-outside screens, the face screens, and the face enrolment and update
 * entry screens. Destroyed screens leave the registries by themselves.
 */
public class ZDApp extends Application {
    private static ZDApp instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ActivityGroup activities = new ActivityGroup();
    private final ActivityGroup clockActivities = new ActivityGroup();
    private final ActivityGroup outCardActivities = new ActivityGroup();
    private final ActivityGroup faceActivities = new ActivityGroup();
    private final ActivityGroup faceDiscernActivities = new ActivityGroup();
    private final ActivityGroup alreadyIntoActivities = new ActivityGroup();
    private final ActivityGroup[] groups = {activities, clockActivities, outCardActivities,
            faceActivities, faceDiscernActivities, alreadyIntoActivities};

    public static ZDApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextHolder.init(this);
        new OkGoInitializer(this).initOkGo(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                for (ActivityGroup group : groups) {
                    group.remove(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Called once the first-run privacy policy and guide have been accepted (the guide itself
     * records that in the "guide_showed" preference). No component of this app waits for that
     * consent: everything is set up in onCreate, so there is nothing further to start here.
     */
    public void onGuideFinished() {
    }

    /**
     * Tracks a screen; adding one twice keeps one entry.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Closes every tracked screen except keep (the login screen after a logout or expiry).
     */
    public void finishOthers(Activity keep) {
        finish(activities.snapshot(), keep);
    }

    /**
     * Closes every tracked screen that is not already finishing; the caller has finished itself
     * first and goes on to open the next screen.
     */
    public void finishOtherActivities() {
        finish(activities.snapshot(), null);
    }

    /**
     * Closes every tracked screen (the session expired). Safe to call from any thread: the
     * screens open at the time of the call are closed, not ones opened afterwards.
     */
    public void finishAllActivities() {
        finish(activities.snapshot(), null);
    }

    /**
     * Closes the stack of department screens opened to pick a log receiver, leaving the screen
     * that asked for the pick.
     */
    public void finishActivities() {
        List<Activity> levels = new ArrayList<>();
        for (Activity activity : activities.snapshot()) {
            if (activity instanceof SectionContactsLevelActivity) {
                levels.add(activity);
            }
        }
        finish(levels, null);
    }

    /**
     * Closes every screen and ends the process (the user declined the privacy policy).
     */
    public void exitApp() {
        final List<Activity> all = activities.snapshot();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : all) {
                    activity.finish();
                }
                Process.killProcess(Process.myPid());
            }
        });
    }

    /**
     * Forgets the signed-in user's session: the token and the data cached for that user. The
     * login name stays so the login screen can offer it again.
     */
    public void clearLoginInfo() {
        SharedPrefsUtils.putPref(this, "token", "");
        SharedPrefsUtils.putPref(this, "isface", false);
        SharedPrefsUtils.putPref(this, "is_push", "");
        SharedPrefsUtils.putPref(this, "homeData", "");
    }

    public void addClockActivity(Activity activity) {
        clockActivities.add(activity);
    }

    /**
     * Closes the clock-in face screens after a punch went through.
     */
    public void finishClockActivities() {
        finish(clockActivities.snapshot(), null);
    }

    public void addOutCardActivity(Activity activity) {
        outCardActivities.add(activity);
    }

    /**
     * Closes the work-outside screens after a work-outside punch went through.
     */
    public void finishOutCardActivities() {
        finish(outCardActivities.snapshot(), null);
    }

    public void addFaceActivity(Activity activity) {
        faceActivities.add(activity);
    }

    public void addFaceDiscernActivity(Activity activity) {
        faceDiscernActivities.add(activity);
    }

    /**
     * After a first face enrolment: closes the enrolment entry screens and the face screens.
     */
    public void finishFaceEnrollActivities() {
        List<Activity> list = faceDiscernActivities.snapshot();
        list.addAll(faceActivities.snapshot());
        finish(list, null);
    }

    public void addAlreadyIntoActivity(Activity activity) {
        alreadyIntoActivities.add(activity);
    }

    /**
     * After a face update: closes the update entry screens and the face screens.
     */
    public void finishFaceUpdateActivities() {
        List<Activity> list = alreadyIntoActivities.snapshot();
        list.addAll(faceActivities.snapshot());
        finish(list, null);
    }

    private void finish(final List<Activity> list, final Activity keep) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : list) {
                    if (activity != keep && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        });
    }

    private void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Screens held weakly, in the order they were added, each once.
     */
    private static final class ActivityGroup {
        private final List<WeakReference<Activity>> refs = new ArrayList<>();

        synchronized void add(Activity activity) {
            if (activity == null) {
                return;
            }
            prune();
            for (WeakReference<Activity> ref : refs) {
                if (ref.get() == activity) {
                    return;
                }
            }
            refs.add(new WeakReference<>(activity));
        }

        synchronized void remove(Activity activity) {
            for (int i = refs.size() - 1; i >= 0; i--) {
                Activity a = refs.get(i).get();
                if (a == null || a == activity) {
                    refs.remove(i);
                }
            }
        }

        synchronized List<Activity> snapshot() {
            prune();
            List<Activity> list = new ArrayList<>();
            for (WeakReference<Activity> ref : refs) {
                Activity a = ref.get();
                if (a != null) {
                    list.add(a);
                }
            }
            return list;
        }

        private void prune() {
            for (int i = refs.size() - 1; i >= 0; i--) {
                Activity a = refs.get(i).get();
                if (a == null || a.isDestroyed()) {
                    refs.remove(i);
                }
            }
        }
    }
}
