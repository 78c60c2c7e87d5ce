/*
 * Builds and holds the single REST service client for the app, and keeps the signed-in user's
 * identity. Every request passes through two interceptors: the first adds authorization, user,
 * installation, agent and cache headers, and the second sorts failing responses into events posted
 * on the main thread's ErrorEventBus. The user and access token live in static fields mirrored to
 * a private preferences file. Getters fill the fields from that file on first read, setters write
 * both places, and logout wipes both along with the local database. One shared converter, with
 * custom date, message status and polymorphic post and packet adapters, serves both the network
 * layer and the preferences store.
 */
package com.melvidor.care.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import b.aa;
import b.ac;
import b.c_2;
import b.u;
import b.x;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.MixpanelHelper;
import com.melvidor.care.db.CareDatabase;
import com.melvidor.care.db.model.AccessToken;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Answer;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Feature;
import com.melvidor.care.db.model.Installation;
import com.melvidor.care.db.model.Photo;
import com.melvidor.care.db.model.Poll;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Promo;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.Share;
import com.melvidor.care.db.model.Submission;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.VideoPlay;
import com.melvidor.care.db.model.chat.CarePacket;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.db.model.chat.ConversationPacket;
import com.melvidor.care.db.model.chat.MessageStatusPacket;
import com.melvidor.care.db.model.chat.TypingStatus;
import com.melvidor.care.db.model.chat.UserStatusPacket;
import com.melvidor.care.event.Http4xxEvent;
import com.melvidor.care.event.HttpUnauthorizedEvent;
import com.melvidor.care.event.NetworkRequestError;
import com.melvidor.care.push.command.NotificationCommand;
import com.melvidor.care.sync.SyncAuthUtil;
import com.melvidor.care.util.ErrorEventBus;
import com.melvidor.care.util.Globals;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.NetworkUtil;
import com.google.a.b_2;
import com.google.a.f;
import com.google.a.g;
import com.google.a.j;
import com.google.a.k;
import com.google.a.l;
import com.google.a.p;
import com.raizlabs.android.dbflow.structure.BaseModel;

import d.a.a.h;
import d.n;

import io.b.q;
import io.b.r;
import io.b.s;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CareServiceHelper {
    private static final String TAG = "CareServiceHelper";
    private static final String API_BASE_URL = Globals.BASE_SERVER_URL + "/api/";

    /**
     * Created once by initialize, through getCareServiceInstance, and reused for every call after
     * that.
     */
    private static ICareAPIService CARE_SERVICE;
    private static ICareAPIService CARE_CACHE_SERVICE;
    private static final String CACHE_HEADER = "Cache-Control";

    /**
     * DateDeserializer tries these patterns in this order, the full UTC timestamp first and the
     * plain day second; index 0 is also given to the converter builder in initGSONSerializers.
     */
    private static final String[] DATE_FORMATS = new String[] {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd"
    };

    // Gson instance that has our modified type adapters for deserialization
    private static f sGson;

    // Main thread handler to post error event on bus
    private static final Handler MAIN_LOOPER_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Builds the shared converter on first call. User and token loading, the 4xx body parsing in
     * the interceptor and the service's own converter all go through here, so they share the same
     * adapters.
     */
    public static f ensureGson() {
        if (sGson == null) {
            sGson = initGSONSerializers();
        }

        return sGson;
    }

    private static ICareAPIService initialize() {
        // configuration for OkHttp
        Context context = CareApplication.getAppContext();
        // The response cache sits in a "responses" folder under the app cache directory, capped at
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        File httpCacheDir = new File(context.getCacheDir(), "responses");
        int cacheSize = 10 * 1024 * 1024;  // 10 MiB
        c_2 cache = new c_2(httpCacheDir, cacheSize);

        x.a_2 okHttpClientBuilder = new x.a_2()
                .a(cache)
                .a(30L, TimeUnit.SECONDS)
                .a(new u() {
                    @Override
                    public ac intercept(u.a_2 chain) throws IOException {
                        aa request = chain.a();
                        aa.a_2 builder = request.e();
                        try {
                            // getAuthToken throws when no access token is stored. The exception is
                            // swallowed, so a signed-out request still goes out, just without the
                            // authorization header.
                            builder.a("authorization", getAuthToken());
                        } catch (IllegalAccessException ignored) {
                        }
                        User user = User.getCurrentUser();
                        // X-Userid is sent only when a current user exists and has a remote id.
                        if (user != null && user.remote_id != null) {
                            builder.a("X-Userid", user.remote_id);
                        }
                        builder.a("user-agent", getUserAgent(CareApplication.getAppContext()));
                        Installation activeInstallation = Installation.getCurrentInstallation();
                        // X-InstallationID is added only when the installation id is non-empty.
                        if (!TextUtils.isEmpty(activeInstallation.getId())) {
                            builder.a("X-InstallationID", activeInstallation.getId());
                        }
                        if (NetworkUtil.isConnected(CareApplication.getAppContext())) {
                            // While connected, max-age=0 makes any cached copy count as stale at
                            // once, so fresh data is asked for and the cache mainly serves the
                            // offline branch below.
                            int maxAge = 0;
                            builder.b("Cache-Control", "public, max-age=" + maxAge);
                        } else {
                            // offline: serve cached responses up to two weeks old
                            int maxStale = 60 * 60 * 24 * 14;
                            // 60 * 60 * 24 * 14 = 1,209,600 seconds. only-if-cached tells the
                            // cache not to go to the network for this request.
                            builder.b("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
                        }
                        aa buildRequest = builder.a();
                        return chain.a(buildRequest);
                    }
                })
                .a(new u() {
                    @Override
                    public ac intercept(u.a_2 chain) throws IOException {
                        aa request = chain.a();
                        aa.a_2 builder = request.e();

                        try {
                            builder.a("authorization", getAuthToken());
                        } catch (IllegalAccessException ignored) {
                        }

                        try {
                            // Every response that comes back is returned to the caller, whatever
                            // its code; the checks below only post side events. 401 is tested
                            // first and 403/404 next, so those codes never reach the general
                            // 400–499 branch. A 422, for example, falls through to it and has its
                            // body parsed.
                            ac response = chain.a(builder.a());
                            if (response.c() == 401) {
                                postErrorEvent(new HttpUnauthorizedEvent());
                            } else if (response.c() == 403 || response.c() == 404) {
                                // ignore Forbidden and 404
                            } else if (response.c() >= 400 && response.c() < 500) {
                                // The body's message is shown only when it parses into a
                                // CareResponse with a non-null error. A peeked copy is read, so the
                                // caller still gets the whole body.
                                CareResponse careResponse = ensureGson().a(response.a(Long.MAX_VALUE).string(), CareResponse.class);
                                if (careResponse != null && careResponse.error != null) {
                                    postErrorEvent(new Http4xxEvent(careResponse.error.message));
                                }
                            } else if (response.c() == 504) {
                                postErrorEvent(new NetworkRequestError());
                            }
                            return response;
                        } catch (Throwable e) {
                            // A request failing with "Canceled" is thrown on to the caller and
                            // posts no event.
                            if ("Canceled".equalsIgnoreCase(e.getMessage())) {
                                throw asIOException(e);
                            } else {
                                com.b.a.a_2.e().c.a(e);
                                // Any other failure is passed on, posts a network error, and is
                                // thrown on to the caller.
                                postErrorEvent(new NetworkRequestError());
                                throw asIOException(e);
                            }
                        }
                    }
                });

        // The service is built against API_BASE_URL with the shared converter and the client
        // configured above, so every ICareAPIService call passes through both interceptors.
        return new n.a_2()
                .a(API_BASE_URL)
                .a(d.b.a.a_2.a(ensureGson()))
                .a(h.a())
                .a(okHttpClientBuilder.a())
                .a().a(ICareAPIService.class);
    }

    /**
     * Yields name/versionName/Android/release/device. If the package lookup fails, only the bare
     * leading name is sent.
     */
    private static String getUserAgent(Context context) {
        String userAgent = "Babygogo";
        try {
            String packageName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            String deviceName = CommonUtil.getDeviceName();
            userAgent = "Babygogo" + "/" + versionName + "/" + "Android" + "/" + Build.VERSION.RELEASE + "/" + deviceName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        return userAgent;
    }

    private static f initGSONSerializers() {
        // Posts are told apart by their "type" field: an object with type "album" becomes an
        // Album, "promocard" a Promo, and so on. Chat packets use the short field "t", where "c"
        // gives a ConvMessage and "conv" a ConversationPacket.
        RuntimeTypeAdapterFactory<Post> postFactory = RuntimeTypeAdapterFactory
                .of(Post.class, "type")
                .registerSubtype(Album.class, "album")
                .registerSubtype(Answer.class, "answer")
                .registerSubtype(Article.class, "article")
                .registerSubtype(Feature.class, "feature")
                .registerSubtype(Photo.class, "photo")
                .registerSubtype(Question.class, "question")
                .registerSubtype(Promo.class, "promocard")
                .registerSubtype(VideoPlay.class, "video")
                .registerSubtype(Contest.class,"contest")
                .registerSubtype(Share.class,"share")
                .registerSubtype(Poll.class, "poll")
                .registerSubtype(Survey.class, "survey")
                .registerSubtype(Submission.class, "submission");
        RuntimeTypeAdapterFactory<CarePacket> packetFactory = RuntimeTypeAdapterFactory
                .of(CarePacket.class, "t")
                .registerSubtype(ConvMessage.class, "c")
                .registerSubtype(MessageStatusPacket.class, "s")
                .registerSubtype(TypingStatus.class, "t")
                .registerSubtype(UserStatusPacket.class, "u")
                .registerSubtype(ConversationPacket.class, "conv");

        // Both custom adapters implement deserialize and serialize, so the same rules apply when
        // reading server JSON and when writing the user and token into preferences.
        return new g()
                .a(DATE_FORMATS[0])
                .a(Date.class, new DateDeserializer())
                .a(ConvMessageStatus.class, new ConvMessageStatusDeserializer())
                .a(postFactory)
                .a(packetFactory)
                .a(new b_2() {
                    // leave out the fields that come from BaseModel
                    @Override
                    public boolean shouldSkipField(com.google.a.c_2 attributes) {
                        return attributes.a().equals(BaseModel.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .a();
    }

    /**
     * Cached copies of the stored user and token. Null means not loaded yet or logged out, and the
     * getters then reread the preferences file.
     */
    private static User sUser;
    private static AccessToken sUserAccessToken;

    public static void logout() {
        logout(false);
    }

    public static void logout(boolean forced) {
        // The whole logout holds the class lock, so it cannot interleave with setUser,
        // setUserAccessToken or the getters' loading. An empty stored user counts as already
        // logged out, so a repeated call returns early.
        synchronized (CareServiceHelper.class) {

            com.facebook.a.g.f();

            SharedPreferences prefs = CareApplication.getAppContext()
                    .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);

            if (TextUtils.isEmpty(prefs.getString("com.melvidor.care.sharedprefs.USER_KEY", null))) {
                Bamboo.d(TAG, "User already logged out. Doing nothing");
                return;
            }

            Installation activeInstallation = Installation.getCurrentInstallation();
            // The installation id and token are read here, before the preferences and the static
            // token are cleared below. The server call in the chain runs later, and these captured
            // copies are what it sends.
            final String installationId = activeInstallation != null ? activeInstallation.getId() : null;
            final String accessToken = sUserAccessToken != null ? sUserAccessToken.remote_id : null;

            Bamboo.i(TAG, "User logout");
            // cancel any active sync for user
            SyncAuthUtil.cancelSync(CareApplication.getAppContext());

            //clear all mixpanel data related in logout
            MixpanelHelper.clearMixpanel(CareApplication.getAppContext());

            // clear datastore
            q.a(new s<Object>() {
                @Override
                public void subscribe(r<Object> e) throws Exception {
                    e.a(new Object());
                    e.a();
                }
            })
                    .a(new io.b.e.g<Object, q<Object>>() {
                        @Override
                        public q<Object> apply(Object response) {
                            // The local database is truncated first, and the server logout is
                            // chained after that step's result. Errors in either step go only to
                            // onError, which reports them.
                            return CareDatabase.truncateDBAsync();
                        }
                    })
                    .a(new io.b.e.g<Object, q<Object>>() {
                        @Override
                        public q<Object> apply(Object response) {
                            // forced is passed through to the server logout unchanged.
                            return getCareServiceInstance().logout(accessToken, installationId, forced)
                                    .b(io.b.l.a_2.b());
                        }
                    })
                    .b(io.b.l.a_2.b())
                    .a(io.b.a.b.a_2.a())
                    .c(new io.b.h.b_2<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            com.b.a.a_2.e().c.a(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            Bamboo.d(TAG, "User logout success");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            // These steps run right after the chain is subscribed, without waiting for it.
            // Notifications, preferences and the cached statics are gone even if the server call
            // later fails.
            NotificationCommand.clearAllNotifications();

            // clear all user preferences
            SharedPreferences.Editor editor = prefs.edit();
            // clear() removes every key in the file, including the stored token and any temporary
            // user, not just the user entry.
            editor.clear().apply();

            sUserAccessToken = null;
            sUser = null;
        }
    }

    /**
     * Fills the cached token from its JSON copy in preferences on first use. When nothing is
     * stored it stays null, and each later call reads the file again.
     */
    public static AccessToken getUserAccessToken() {
        if (null == sUserAccessToken) {
            synchronized (CareServiceHelper.class) {
                SharedPreferences prefs = CareApplication.getAppContext()
                        .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
                String userAccessTokenString = prefs.getString("com.melvidor.care.sharedprefs.USER_ACCESS_TOKEN", null);

                if (null != userAccessTokenString) {
                    sUserAccessToken = ensureGson().a(userAccessTokenString, AccessToken.class);
                }
            }
        }

        return sUserAccessToken;
    }

    public static void setUserAccessToken(AccessToken accessToken) {
        // Memory and the preferences copy are updated together under the class lock; apply()
        // writes the file in the background.
        synchronized (CareServiceHelper.class) {
            CareServiceHelper.sUserAccessToken = accessToken;
            SharedPreferences prefs = CareApplication.getAppContext()
                    .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("com.melvidor.care.sharedprefs.USER_ACCESS_TOKEN", sGson.a(accessToken));
            editor.apply();
        }
    }

    public static boolean isUserLoggedIn() {
        // True only when both a token and a user are present and both carry a non-empty remote_id.
        // A stored user without a token, for example, counts as logged out.
        return !(getUserAccessToken() == null || TextUtils.isEmpty(getUserAccessToken().remote_id) || (getUser() == null || TextUtils.isEmpty(getUser().remote_id)));
    }

    public static boolean isUserOnboarded() {
        // isOnboarded is a boxed flag, and null counts as not onboarded.
        return getUser().isOnboarded != null && getUser().isOnboarded;
    }

    /**
     * Loads the same way as getUserAccessToken, but from USER_KEY, which logout also checks to
     * decide whether anyone is signed in.
     */
    public static User getUser() {
        if (null == sUser) {
            synchronized (CareServiceHelper.class) {
                SharedPreferences prefs = CareApplication.getAppContext()
                        .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
                String userString = prefs.getString("com.melvidor.care.sharedprefs.USER_KEY", null);
                if (null != userString) {
                    sUser = ensureGson().a(userString, User.class);
                }
            }
        }

        return sUser;
    }

    public static void setUser(User user) {
        synchronized (CareServiceHelper.class) {
            CareServiceHelper.sUser = user;
            SharedPreferences prefs = CareApplication.getAppContext()
                    .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("com.melvidor.care.sharedprefs.USER_KEY", ensureGson().a(user));
            editor.apply();
        }
    }

    /**
     * The temporary user is kept under its own key, apart from USER_KEY, so it does not affect
     * getUser or isUserLoggedIn. getTmpUser reads it back, and deleteTmpUser removes only that
     * key.
     */
    public static void saveTempUser(User user) {
        SharedPreferences prefs = CareApplication.getAppContext()
                .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("com.melvidor.care.sharedprefs.TEMP_USER_KEY", ensureGson().a(user));
        editor.apply();
    }

    public static User getTmpUser() {
        SharedPreferences prefs = CareApplication.getAppContext()
                .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
        String jString = prefs.getString("com.melvidor.care.sharedprefs.TEMP_USER_KEY", null);

        return (jString != null) ? ensureGson().a(jString, User.class) : null;
    }

    public static void deleteTmpUser() {
        SharedPreferences prefs = CareApplication.getAppContext()
                .getSharedPreferences("com.melvidor.care.sharedprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("com.melvidor.care.sharedprefs.TEMP_USER_KEY");
        editor.apply();
    }

    /**
     * Both interceptors call this on every request and ignore the exception. With no token the
     * request goes out without an authorization header.
     */
    public static String getAuthToken() throws IllegalAccessException {
        if (getUserAccessToken() == null) {
            throw new IllegalAccessException("No logged in user");
        }

        return getUserAccessToken().remote_id;
    }

    /**
     * Built on first call and reused afterwards. APIHelper.uploadFile and logout both reach the
     * service through here.
     */
    public static ICareAPIService getCareServiceInstance() {
        if (null == CARE_SERVICE) {
            CARE_SERVICE = initialize();
        }

        return CARE_SERVICE;
    }

    private static void postErrorEvent(final Object event) {
        // Events are handed to the main looper because interceptor code may run off the main
        // thread. Observers are checked only when the runnable runs, and an event with no observer
        // at that moment is dropped.
        MAIN_LOOPER_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (ErrorEventBus.getInstance().hasObservers()) {
                    ErrorEventBus.getInstance().post(event);
                }
            }
        });
    }

    private static IOException asIOException(Throwable e) {
        // intercept may throw only IOException, so any other throwable, runtime errors included,
        // is wrapped with the original as its cause.
        return e instanceof IOException ? (IOException) e : new IOException(e);
    }

    private static class DateDeserializer implements k<Date>, com.google.a.s<Date> {
        public Date deserialize(l json, Type typeOfT, j context)
                throws p {
            // Blank input becomes null. Otherwise each pattern in DATE_FORMATS is tried in order,
            // in UTC with the US locale: a full timestamp matches the first pattern, and a
            // date-only value fails it and matches the second. If neither matches, the failure is
            // reported and null is returned instead of throwing.
            if (TextUtils.isEmpty(json.b())) {
                return null;
            }

            for (String format : DATE_FORMATS) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    return dateFormat.parse(json.b());
                } catch (ParseException ignored) {
                }
            }
            com.b.a.a_2.e().c.a(new p(
                    "Unparseable date: \"" + json.b() + "\". Supported formats: " + Arrays.toString(DATE_FORMATS)));

            return null;
        }

        @Override
        public l serialize(Date src, Type typeOfSrc, com.google.a.r context) {
            // Output carries only the day, through DateUtil.toDateOnlyString, so the time part of
            // a full timestamp read in is not written back out.
            return src == null ? com.google.a.n.a : new com.google.a.q(DateUtil.toDateOnlyString(src));
        }
    }

    private static class ConvMessageStatusDeserializer implements k<ConvMessageStatus>, com.google.a.s<ConvMessageStatus> {
        @Override
        public ConvMessageStatus deserialize(l json, Type typeOfT, j context) throws p {
            // Blank input yields null; any other value read from the JSON is looked up with
            // ConvMessageStatus.valueOf.
            if (TextUtils.isEmpty(json.b())) {
                return null;
            }
            return ConvMessageStatus.valueOf(json.e());
        }

        @Override
        public l serialize(ConvMessageStatus src, Type typeOfSrc, com.google.a.r context) {
            // Writes the status as its getStatusCode() number, the form the deserializer reads
            // back through valueOf.
            return src == null ? com.google.a.n.a : new com.google.a.q(Integer.valueOf(src.getStatusCode()));
        }
    }

}
