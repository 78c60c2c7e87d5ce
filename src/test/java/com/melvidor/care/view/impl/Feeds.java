package com.melvidor.care.view.impl;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvidor.care.Backend;
import com.melvidor.care.R;

/** Test support for the feed and content tests: posts an editor publishes, and the list row that shows a text. */
final class Feeds {
    private Feeds() {
    }

    /** Publishes a post through the stand-in server's admin side, as an editor would. */
    static JsonObject publish(String json) {
        JsonObject post = new JsonParser().parse(json).getAsJsonObject();
        post.addProperty("publishedAt", "2024-05-01T10:00:00.000Z");
        return Backend.server().insert("posts", post);
    }

    static String id(JsonObject item) {
        return item.get("id").getAsString();
    }

    /** Lays a list out tall enough for all its rows, and returns the row showing the text (or null). */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Whether a shown view, or a shown child of it, is a TextView with this text. */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The content of the share sheet a screen shows, or null. */
    static View shareSheet(android.support.v4.app.FragmentActivity activity) {
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("ShareBottomSheetFragment");
        return sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().getWindow().getDecorView();
    }

    /** Uploads a small PNG as an editor would (POST files/upload with the signed-in user's token); returns its URL. */
    static String uploadImage() throws java.io.IOException {
        byte[] png = android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", "photo.png", okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), png))
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(Backend.server().url() + "/api/files/upload")
                .header("authorization", com.melvidor.care.api.CareServiceHelper.getUserAccessToken().remote_id)
                .post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("url").getAsString();
        }
    }

    /** The activity a screen started last, built and set up as the system would start it. */
    static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> started(
            android.app.Activity from, Class<T> type) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        return org.robolectric.Robolectric.buildActivity(type, next).setup();
    }

    /** What the server gives the signed-in user for a path under /api/ (the store as the user sees it). */
    static JsonObject asUser(String path) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(Backend.server().url() + "/api/" + path)
                .header("authorization", com.melvidor.care.api.CareServiceHelper.getUserAccessToken().remote_id).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays a list out tall enough for all its rows. */
    static RecyclerView layout(RecyclerView list) {
        row(list, "\u0000");
        return list;
    }
}
