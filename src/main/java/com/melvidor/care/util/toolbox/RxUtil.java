/*
 * Gathers reactive helpers. The first is a retry policy whose wait doubles with each failure up to
 * a capped multiplier. The second waits for a source to finish and then passes on one new
 * Document. There are also subscriber bases that ignore completion, and a permission request flow
 * that posts CameraEvent or ContactsEvent on PermissionBus or shows SettingPermissionDialog.
 */
package com.melvidor.care.util.toolbox;

import android.Manifest;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.melvidor.care.db.model.Document;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.event.ContactsEvent;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.view.impl.SettingPermissionDialog;

import io.b.a.b.a_2;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;
import io.b.r;
import io.b.s;

import java.util.concurrent.TimeUnit;

public class RxUtil {
    public static final String TAG = "RxUtil";

    /**
     * One instance keeps its retry count across every failure it sees, because _retryCount is set
     * to 0 only in the constructor. Reusing an instance for a second sequence therefore starts
     * with its retries already spent.
     */
    public static class RetryWithDelay implements g<q<? extends Throwable>, q<?>> {

        private final int _maxRetries;
        private final int _initialDelay;
        private final int _maxDelay;
        private int _retryCount;

        public RetryWithDelay(int maxRetries, int initialDelay, int maxDelay) {
            this._maxRetries = maxRetries;
            this._initialDelay = initialDelay;
            this._maxDelay = maxDelay;
            this._retryCount = 0;
        }

        @Override
        public q<?> apply(q<? extends Throwable> attempts) {
            return attempts
                    .a(new g<Throwable, q<?>>() {
                        @Override
                        public q<?> apply(Throwable throwable) throws Exception {
                            // Because of the pre-increment, maxRetries 3 retries after the first
                            // and second failures and gives up on the third; maxRetries of 1 or
                            // less never retries.
                            if (++_retryCount < _maxRetries) {

                                // Retry by returning a timer Observable; the delay doubles
                                // with each retry, capped by the max delay factor
                                long retryDelay = _initialDelay *
                                        (long) Math.min(Math.pow(2, _retryCount - 1), _maxDelay);

                                // With initialDelay 500 and maxDelay 4 the waits run 500, 1000,
                                // 2000 and 2000 ms, because _maxDelay caps the multiplier, not the
                                // milliseconds.
                                Bamboo.d(TAG, "Retrying in " + retryDelay + "ms");
                                return q.a(retryDelay, TimeUnit.MILLISECONDS);
                            }

                            // Out of retries: pass the error on so no further retry is triggered
                            Bamboo.d(TAG, "Argh! i give up");

                            return q.a(throwable);
                        }
                    });
        }
    }


    /**
     * Every item from the source is ignored and its error goes to e.a. On completion, e.a receives
     * one new Document cast to U, then e.a() is called. The cast is unchecked and erased, so a
     * Document is passed whatever U the caller chose.
     */
    public static <T, U> q<U> continueAfter(final q<T> observable) {
        return q.a(new s<U>() {
            @Override
            public void subscribe(final r<U> e) throws Exception {

                observable.c(new b_2<T>() {
                    @Override
                    public void onError(final Throwable exception) {
                        e.a(exception);
                    }

                    @Override
                    public void onNext(final T t) {
                    }

                    @Override
                    public void onComplete() {
                        e.a((U) new Document());
                        e.a();
                    }
                });
            }
        });
    }

    /**
     * Subclasses only implement onNext: completion is ignored and every error is handed to
     * com.b.a.a_2.e().c.a.
     */
    public abstract static class OnNextSubscriber<T> extends b_2<T> {

        @Override
        public void onComplete() {

        }

        @Override
        public void onError(Throwable ex) {
            com.b.a.a_2.e().c.a(ex);
        }
    }

    /**
     * It ignores every item as well, so subscribing with it only routes errors the way its parent
     * does.
     */
    public static class SimpleSubscriber<T> extends OnNextSubscriber<T> {
        @Override
        public void onNext(T t) {
        }
    }

    public static void requestPermission(final AppCompatActivity activity, final Context context, final String permissionTag, final String permissionName) {
        // A null action is passed, so a CameraEvent posted from this path carries null.
        requestPermission(activity,context,permissionTag,permissionName,null);
    }

    public static void requestPermission(final AppCompatActivity activity, final Context context, final String permissionTag, final String permissionName, final String action) {
        com.e.a.b_2 rxPermission = new com.e.a.b_2(activity);
        rxPermission.b(permissionTag)
                .b(io.b.l.a_2.b())
                .a(a_2.a())
                .c(new b_2<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            // Only WRITE_EXTERNAL_STORAGE and READ_CONTACTS post anything, as
                            // CameraEvent (with action) and ContactsEvent. Any other permission
                            // tag never gets an event, though a refusal still reaches the second
                            // check below. Errors and completion are ignored at both levels.
                            switch (permissionTag) {
                                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                  PermissionBus.getInstance().post(new CameraEvent(granted,action));
                                    break;
                                case Manifest.permission.READ_CONTACTS:
                                  PermissionBus.getInstance().post(new ContactsEvent(granted));
                                    break;
                            }
                        } else {
                            // On refusal a second Boolean is requested for the same permission.
                            // false shows SettingPermissionDialog naming permissionName; true
                            // posts the matching event with false.
                            new com.e.a.b_2(activity).a(activity, permissionTag)
                                    .b(io.b.l.a_2.b())
                                    .a(a_2.a())
                                    .c(new b_2<Boolean>() {
                                        @Override
                                        public void onNext(Boolean goToSettings) {
                                            if (!goToSettings) {
                                                SettingPermissionDialog.showDialog(activity, permissionName);
                                            }
                                            else{
                                                switch (permissionTag) {
                                                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                                        PermissionBus.getInstance().post(new CameraEvent(false,action));
                                                        break;
                                                    case Manifest.permission.READ_CONTACTS:
                                                        PermissionBus.getInstance().post(new ContactsEvent(false));
                                                        break;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
