/*
 * Shows a bottom sheet that shares a feed post, an image or video url, or a user profile image to
 * WhatsApp, to Facebook or to the clipboard, and records an analytics event for each share. A
 * static showDialog overload fills the fragment arguments. onCreateDialog reads them back into
 * fields, and setupDialog inflates the layout and binds the views. Each click handler then picks a
 * path from that state: an action string for url shares, the isUserShareBitmap flag for the
 * profile image, or else the runtime type of post. Most paths dismiss the sheet once the share has
 * been handed off.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.analytics.PeopleProperty;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.db.model.Post;
import com.melvidor.care.db.model.Question;
import com.melvidor.care.db.model.User;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.facebook.f.b.k;
import com.facebook.f.b.l;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.parceler.Parcels;

/**
 * The three share handlers test state in the same order: a non-empty action first, then
 * isUserShareBitmap, then the runtime type of post, so a url share wins even when post is also
 * set.
 */
@SuppressWarnings("ConstantConditions")
public class ShareBottomSheetFragment extends android.support.design.widget.BottomSheetDialogFragment {

    /**
     * Serves as the fragment manager tag in every showDialog overload and, through getScreenName,
     * as the screen name passed with the user profile WhatsApp share.
     */
    private static final String SCREEN_LABEL = "ShareBottomSheetFragment";
    /**
     * One of the two action values; only the url-only showDialog overload sets it.
     */
    private static final String VIDEO_SHARE = "video share";
    private static final String PERCENTAGE_UNICODE = "%22";
    /**
     * The other action value, set by the image-url overload; it is also the only action that makes
     * the save-to-gallery row visible.
     */
    private static final String IMAGE_SHARE = "image share";
    /**
     * Sent as the sharedTo property by both copy-link helpers.
     */
    private static final String COPY_LINK = "Copy Link";
    /**
     * Holds a double-quote character; onCreateDialog compares the url's last character against it.
     */
    private static final String COMMA = "\"";
    private ClipboardManager myClipboard;
    /**
     * Holds the last clip built. The copy paths replace it only for a non-empty link, so an empty
     * link sets the previous clip on the clipboard again.
     */
    private ClipData myClip;

    private Unbinder unbinder;
    private Post post;
    private String action;
    /**
     * Stays -1 when the arguments carry no scroll value; analytics adds a read percentage only
     * when it differs from -1.
     */
    private long mScrollPercentage;
    private String sourceScreen;
    /**
     * Image or video url, read only when no USER_OBJ is present, so it stays null for profile
     * shares.
     */
    private String url;
    /**
     * True only when the arguments carry USER_OBJ; it selects the profile-image branch in every
     * share handler.
     */
    private boolean isUserShareBitmap;
    private User user;
    private Bitmap userShareBitmap;

    /**
     * Shown only for image shares. The click binding on this view is marked optional, so a layout
     * without it still binds.
     */
    @BindView ( R.id.layout_save_to_gallery )
    LinearLayout layoutSaveToGallery;

    @SuppressWarnings("ConstantConditions")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Fetched once here; every copy path writes to this instance.
        myClipboard = ( ClipboardManager ) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // The presence of USER_OBJ chooses the mode: profile image with a bitmap, or post and url
        // fields otherwise. The two modes never fill each other's fields.
        if (getArguments().getParcelable("USER_OBJ") != null) {
            user = Parcels.unwrap(getArguments().getParcelable("USER_OBJ"));
            // Bytes written by the user showDialog overload as a PNG; they are decoded back into a
            // Bitmap for WhatsApp and Facebook.
            byte[] byteArray = getArguments().getByteArray("image");
            userShareBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            isUserShareBitmap = true;
        } else {
            Parcelable parcelable = getArguments().getParcelable("FEED_OBJ");
            // -1 is the default when the key is absent, matching the sentinel checked before
            // readPercentage is added.
            mScrollPercentage = getArguments().getLong("SCROLL_PERCENTAGE", -1);
            post = Parcels.unwrap(parcelable);
            action = getArguments().getString("action");
            // The image key is checked first. Each url-only overload sets just one of the two
            // keys, so at most one is present.
            if (getArguments().getString("Image share url") != null) {
                url = getArguments().getString("Image share url");
            }else {
                url = getArguments().getString("Video share url");
            }
        }

        // Read in both modes, since every branch sends it as the analytics source.
        sourceScreen = getArguments().getString("SOURCE_SCREEN");

        // Percent-encode a trailing double quote in the shared url
        if (CommonUtil.isNotEmpty(url) && url.substring(url.length() - 1).equals(COMMA)){
            // Drops the last character and appends its encoded form, e.g. abc" becomes abc%22. The
            // isNotEmpty guard keeps substring from running on a null or empty url.
            url = url.substring(0, url.length() - 1) + PERCENTAGE_UNICODE;
        }

        // The fields must be filled before the dialog is built, because setupDialog reads action
        // to decide visibility.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        // Inflated without a parent, then set as the whole content of the dialog.
        View view = View.inflate(getContext(), R.layout.dialog_share, null);
        dialog.setContentView(view);

        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        // Only IMAGE_SHARE shows the save row. Video, post and profile shares hide it.
        if (CommonUtil.isNotEmpty(action) && action.equals(IMAGE_SHARE)){
            layoutSaveToGallery.setVisibility(View.VISIBLE);
        }else{
            layoutSaveToGallery.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references once the dialog view is gone.
        unbinder.unbind();
    }

    /**
     * Shares to WhatsApp, using the same action, then user bitmap, then post dispatch described on
     * the class.
     */
    @OnClick ( R.id.icon_layout_whatsapp )
    public void onWhatsAppClick() {
        if (CommonUtil.isNotEmpty(action)){
            if (action.equals(IMAGE_SHARE)){

                // Stays empty when the post matches none of the four types, e.g. when post is
                // null.
                String shareUrl = "";

                if(post instanceof Article){
                    shareUrl = ((Article) post).shortUrl;
                }

                if(post instanceof Contest){
                    shareUrl = ((Contest) post).shortUrl;
                }

                if(post instanceof Question){
                    shareUrl =  ((Question) post).shortUrl;
                }

                // Albums also record an analytics event here and pass false as the last argument.
                // All other post types reach the call below with true.
                if (post instanceof Album){
                    shareUrl = ((Album) post).shortUrl;
                    HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                            .id(((Album) post).remote_id)
                            .url(url)
                            .build();
                    AnalyticsManager.trackEvent(Event.ALBUM_SHARED_WHATSAPP, sourceScreen, eventPropertiesMap);

                    CommonUtil.shareImageWhatsApp(getContext(), url, getPreviousScreenName(), shareUrl, false);
                    // Returns before the dismiss() at the end of the method, so the sheet is not
                    // closed on this path.
                    return;
                }

                CommonUtil.shareImageWhatsApp(getContext(), url, getPreviousScreenName(), shareUrl, true);
            }
            // A video share sends only the url and source screen; no short url is involved.
            if (action.equals(VIDEO_SHARE)){

                CommonUtil.shareVideoWhatsApp(getContext(), url, getPreviousScreenName());

            }
        }else if (isUserShareBitmap) {

            // The share text comes from the remote config; a null config or a missing template
            // gives an empty text.
            Config config = Config.getConfig();
            String shareUrl = "";
            if (CommonUtil.isNotEmpty(user.userProfileUrl)){
                String whatsappShareText = config != null && config.userWhatsAppShareText != null ? config.userWhatsAppShareText : "";
                // The %1$s placeholder takes the user's name. For example, a template "See %1$s"
                // and the name N give "See N", followed by a line separator and the profile url.
                whatsappShareText = whatsappShareText.replace("%1$s", user.name);
                shareUrl = whatsappShareText + System.getProperty("line.separator") + user.userProfileUrl;
            }

           // Sends getScreenName() rather than sourceScreen, plus the user id and an event the
           // helper can record. shareUrl stays empty when the user has no profile url.
           CommonUtil.shareBitmapWhatsApp(getContext(), userShareBitmap, getScreenName(), user.remote_id, shareUrl, Event.USER_PROFILE_SHARED);

        } else {
            if (post instanceof Article) {
                EventProperty.Builder propertyBuilder = new EventProperty.Builder();
                propertyBuilder.title(((Article) post).title)
                        .id(((Article) post).remote_id)
                        .topics(((Article) post).topics)
                        .readingTime(((Article) post).readingTime);
                // A scroll value of 40 adds readPercentage 40. The -1 sentinel from onCreateDialog
                // leaves the property out.
                if(mScrollPercentage!=-1)
                    propertyBuilder.readPercentage(mScrollPercentage);
                HashMap<String, Object> eventPropertiesMap =
                        propertyBuilder.build();
                AnalyticsManager.trackEvent(Event.ARTICLE_SHARED, sourceScreen, eventPropertiesMap);
                AnalyticsManager.incrementPeopleProperty(PeopleProperty.TOTAL_ARTICLES_SHARED);
            }
            if (post instanceof Contest) {
                EventProperty.Builder propertyBuilder = new EventProperty.Builder();
                propertyBuilder.title(((Contest) post).title)
                        .id(((Contest) post).remote_id);
                if(mScrollPercentage!=-1)
                    propertyBuilder.readPercentage(mScrollPercentage);
                HashMap<String, Object> eventPropertiesMap = propertyBuilder.build();
                AnalyticsManager.trackEvent(Event.CONTEST_SHARED, sourceScreen, eventPropertiesMap);
            }
            // Questions are only tracked here; the share itself goes through CommonUtil.share
            // below.
            if (post instanceof Question) {
                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .id(((Question) post).remote_id)
                        .build();
                AnalyticsManager.trackEvent(Event.QUESTION_SHARED_WHATSAPP, sourceScreen, eventPropertiesMap);
            }

            // Albums share their feature image with their short url through the image route
            // instead of CommonUtil.share, and return before dismiss().
            if (post instanceof Album) {

                Album album = (Album) post;
                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .id(((Album) post).remote_id)
                        .build();
                AnalyticsManager.trackEvent(Event.ALBUM_SHARED_WHATSAPP, sourceScreen, eventPropertiesMap);
                CommonUtil.shareImageWhatsApp(getContext(), album.featureImage, getPreviousScreenName(), album.shortUrl, false);
                return;
            }

            // Reached for Article, Contest, Question and any other post after their tracking
            // calls.
            CommonUtil.share(getContext(), post);
        }

        dismiss();
    }

    @OnClick ( R.id.icon_layout_copy_link )
    public void onCopyLinkClick() {
        // Copies a link to the clipboard. Every branch ends at the shared dismiss and toast below.
        if (CommonUtil.isNotEmpty(action)) {
            if (action.equals(IMAGE_SHARE)) {
                // For albums in an image share, the image url itself is copied, not the album
                // short url, and the album event is recorded here instead of IMAGE_SHARED.
                if (post instanceof Album){
                    if (!TextUtils.isEmpty(url)) {
                        myClip = ClipData.newPlainText("copy_link", url);
                    }
                    myClipboard.setPrimaryClip(myClip);

                    HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                            .id(((Album) post).remote_id)
                            .build();
                    AnalyticsManager.trackEvent(Event.ALBUM_SHARED_COPYLINK, sourceScreen, eventPropertiesMap);

                }else {
                    copyLinkImage(url,getPreviousScreenName());
                }
            }
            if (action.equals(VIDEO_SHARE)) {
                copyLinkVideo(url,getPreviousScreenName());
            }
        } else if (isUserShareBitmap){

            // The event is recorded before the clip is built, so it is sent even when the profile
            // url is empty.
            HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                    .id(user.remote_id)
                    .build();
            AnalyticsManager.trackEvent(Event.USER_SHARED_COPYLINK, sourceScreen, eventPropertiesMap);

            // Fallback chain: the profile url, then the config appShareUrl, then a hard-coded
            // link. The same chain is used for each post type below.
            if (!TextUtils.isEmpty(user.userProfileUrl)) {
                myClip = ClipData.newPlainText("copy_link", user.userProfileUrl);
            } else {
                Config config = Config.getConfig();
                myClip = ClipData.newPlainText("copy_link", config != null && CommonUtil.isNotEmpty(config.appShareUrl) ? config.appShareUrl : "goo.gl/ZAOvbk");
            }
            myClipboard.setPrimaryClip(myClip);
        } else {
            // Each post type records its own copy-link event and copies its shortUrl, falling back
            // as in the profile branch.
            if (post instanceof Article) {

                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .id(((Article) post).remote_id)
                        .build();
                AnalyticsManager.trackEvent(Event.ARTICLE_SHARED_COPYLINK, sourceScreen, eventPropertiesMap);

                if (!TextUtils.isEmpty(((Article) post).shortUrl)) {
                    myClip = ClipData.newPlainText("copy_link", ((Article) post).shortUrl);
                } else {
                    Config config = Config.getConfig();
                    myClip = ClipData.newPlainText("copy_link", config != null && CommonUtil.isNotEmpty(config.appShareUrl) ? config.appShareUrl : "goo.gl/ZAOvbk");
                }
                myClipboard.setPrimaryClip(myClip);
            }
            if (post instanceof Contest) {

                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .id(((Contest) post).remote_id)
                        .build();
                AnalyticsManager.trackEvent(Event.CONTEST_SHARED_COPYLINK, sourceScreen, eventPropertiesMap);

                if (!TextUtils.isEmpty(((Contest) post).shortUrl)) {
                    myClip = ClipData.newPlainText("copy_link", ((Contest) post).shortUrl);
                } else {
                    Config config = Config.getConfig();
                    myClip = ClipData.newPlainText("copy_link", config != null && CommonUtil.isNotEmpty(config.appShareUrl) ? config.appShareUrl : "goo.gl/ZAOvbk");
                }
                myClipboard.setPrimaryClip(myClip);
            }
            if (post instanceof Question) {
                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .id(((Question) post).remote_id)
                        .build();
                AnalyticsManager.trackEvent(Event.QUESTION_SHARED_COPYLINK, sourceScreen, eventPropertiesMap);

                if (!TextUtils.isEmpty(((Question) post).shortUrl)) {
                    myClip = ClipData.newPlainText("copy_link", ((Question) post).shortUrl);
                } else {
                    Config config = Config.getConfig();
                    myClip = ClipData.newPlainText("copy_link", config != null && CommonUtil.isNotEmpty(config.appShareUrl) ? config.appShareUrl : "goo.gl/ZAOvbk");
                }
                myClipboard.setPrimaryClip(myClip);
            }
            if (post instanceof Album) {
                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .id(((Album) post).remote_id)
                        .build();
                AnalyticsManager.trackEvent(Event.ALBUM_SHARED_COPYLINK, sourceScreen, eventPropertiesMap);

                if (!TextUtils.isEmpty(((Album) post).shortUrl)) {
                    myClip = ClipData.newPlainText("copy_link", ((Album) post).shortUrl);
                } else {
                    Config config = Config.getConfig();
                    myClip = ClipData.newPlainText("copy_link", config != null && CommonUtil.isNotEmpty(config.appShareUrl) ? config.appShareUrl : "goo.gl/ZAOvbk");
                }
                myClipboard.setPrimaryClip(myClip);
            }
        }

        // The sheet is dismissed and the toast is shown whichever branch ran, including one that
        // copied nothing.
        dismiss();
        Toast.makeText(getContext(), "Link Copied!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies a video url and records VIDEO_SHARED. The source screen goes into the property map
     * because this trackEvent call takes no source argument.
     */
    private void copyLinkVideo(String mediaLink, String previousScreenName) {
        if (!TextUtils.isEmpty(mediaLink)) {
            myClip = ClipData.newPlainText("copy_link", mediaLink);
        }
        myClipboard.setPrimaryClip(myClip);

        HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                .sharedTo(COPY_LINK)
                .build();

        // The source key is filled in after build(), next to the url, so both sit in the same map.
        eventPropertiesMap.put(EventProperty.SOURCE.getString(), previousScreenName);
        eventPropertiesMap.put(EventProperty.URL.getString(), mediaLink);
        AnalyticsManager.trackEvent(Event.VIDEO_SHARED, eventPropertiesMap);
    }

    /**
     * Saving needs storage access. The sheet closes first and the result is delivered through the
     * permission flow.
     */
    @Optional
    @OnClick ( R.id.layout_save_to_gallery )
    public void onSaveToGallery() {
        dismiss();

        // Before Marshmallow, storage permission is granted at install time, so a CameraEvent is
        // posted straight away. From Marshmallow on, the request goes through RxUtil.
        if (!CommonUtil.isMarshmallow()) {
            PermissionBus.getInstance().post(new CameraEvent(true, null));
        } else {
            // Casts the host to AppCompatActivity, which every showDialog overload requires of its
            // caller.
            RxUtil.requestPermission((android.support.v7.app.AppCompatActivity) getActivity(), CareApplication.getAppContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
        }
    }

    /**
     * Url shares build link content here. With no action it delegates to shareStatusFacebook. An
     * action other than the two known values does nothing and leaves the sheet open.
     */
    @OnClick ( R.id.icon_layout_facebook )
    public void onFacebookClick() {
        if (CommonUtil.isNotEmpty(action)){
            if (action.equals(IMAGE_SHARE) || action.equals(VIDEO_SHARE)){

                String title = "";
                String description = "";
                String linkUrl = "";

                // post is null only for the video-url overload, which wraps null, so the video url
                // itself becomes the link.
                if (post == null) {
                    linkUrl = url;
                }

                if (post instanceof Article) {
                    title = ((Article) post).title;
                    // Html.fromHtml turns the HTML body into text. U+FFFC object replacement
                    // characters, which take the place of embedded images, are turned into spaces.
                    description = Html.fromHtml(((Article) post).body).toString()
                            .replace('\uFFFC', ' ');
                    linkUrl = ((Article) post).shortUrl;
                }
                if (post instanceof Contest) {
                    title = ((Contest) post).title;
                    description = Html.fromHtml(((Contest) post).body).toString()
                            .replace('\uFFFC', ' ');
                    linkUrl = ((Contest) post).shortUrl;
                }
                if (post instanceof Question) {
                    title = ((Question) post).title;
                    // Uses the featured answer. For example, author A with body B gives the
                    // description "A's answer: B". The description stays empty when there are no
                    // answers.
                    if (!CommonUtil.isEmpty(((Question) post).answers)) {
                        description = ((Question) post).answers.get(((Question) post).featuredAnswerIndex).author.name
                                + "'s answer: " + ((Question) post).answers.get(((Question) post).featuredAnswerIndex).body;
                    }
                    linkUrl = ((Question) post).shortUrl;
                }
                if (post instanceof Album) {
                    title = ((Album) post).title;
                    description = ((Album) post).body;
                    linkUrl = ((Album) post).shortUrl;
                }

                // Title, link, description and the shared url go into one content object. An empty
                // linkUrl, e.g. a post of another type, parses to an empty Uri.
                com.facebook.f.b.c_2 content = new com.facebook.f.b.c_2.a_2()
                        .d(title)
                        .a(Uri.parse(linkUrl))
                        .c(description)
                        .b(Uri.parse(url))
                        .a();

                // Built from the current activity and handed the content with the AUTOMATIC mode
                // constant.
                new com.facebook.f.c.a_2(getActivity()).a(content, com.facebook.f.c.a_2.b_2.AUTOMATIC);

                HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                        .sharedTo("Facebook")
                        .build();

                eventPropertiesMap.put(EventProperty.SOURCE.getString(), sourceScreen);
                eventPropertiesMap.put(EventProperty.URL.getString(), url);
                // Albums get their own event with sourceScreen. Otherwise the action picks
                // IMAGE_SHARED or VIDEO_SHARED, and those two carry the source only inside the
                // map.
                if(post instanceof Album){
                    AnalyticsManager.trackEvent(Event.ALBUM_SHARED_FACEBOOK, sourceScreen, eventPropertiesMap);
                } else if (action.equals(IMAGE_SHARE)){
                    AnalyticsManager.trackEvent(Event.IMAGE_SHARED, eventPropertiesMap);
                }else {
                    AnalyticsManager.trackEvent(Event.VIDEO_SHARED, eventPropertiesMap);
                }

                dismiss();
            }
        } else {
            shareStatusFacebook();
        }
    }

    /**
     * Shares without a url. For a profile share the decoded bitmap is wrapped into photo content;
     * otherwise the fields of the post are used. Each branch records its own event and dismisses.
     */
    private void shareStatusFacebook() {

        if (isUserShareBitmap){

            k photo = new k.a_2()
                    .a(userShareBitmap)
                    .c();

            l content = new l.a_2()
                    .a(photo)
                    .a();

            new com.facebook.f.c.a_2(getActivity()).a(content, com.facebook.f.c.a_2.b_2.AUTOMATIC);
            EventProperty.Builder propertyBuilder = new EventProperty.Builder();
            propertyBuilder.id(user.remote_id);
            HashMap<String, Object> eventPropertiesMap =
                    propertyBuilder.build();
            AnalyticsManager.trackEvent(Event.USER_SHARED_FACEBOOK, sourceScreen, eventPropertiesMap);

            dismiss();

            // Returns so that the post checks below never run for a profile share, where post is
            // null.
            return;
        }
        if (post instanceof Article) {

            String title = ((Article) post).title;
            // Unlike the url share, the post's own feature image is used as the picture here.
            String thumb = ((Article) post).featureImage;
            String description = Html.fromHtml(((Article) post).body).toString().replace('\uFFFC', ' ');
            String linkUrl = ((Article) post).shortUrl;

            com.facebook.f.b.c_2 content = new com.facebook.f.b.c_2.a_2()
                    .d(title)
                    .b(Uri.parse(thumb))
                    .c(description)
                    .a(Uri.parse(linkUrl))
                    .a();

            new com.facebook.f.c.a_2(getActivity()).a(content, com.facebook.f.c.a_2.b_2.AUTOMATIC);
            EventProperty.Builder propertyBuilder = new EventProperty.Builder();
            propertyBuilder.title(((Article) post).title)
                    .id(((Article) post).remote_id)
                    .topics(((Article) post).topics)
                    .readingTime(((Article) post).readingTime);
            // Same -1 sentinel as in the WhatsApp article branch.
            if(mScrollPercentage!=-1)
                propertyBuilder.readPercentage(mScrollPercentage);
            HashMap<String, Object> eventPropertiesMap =
                    propertyBuilder.build();
            AnalyticsManager.trackEvent(Event.ARTICLE_SHARED_FACEBOOK, sourceScreen, eventPropertiesMap);
            // Article shares are the only ones that also increment the per-person share counter,
            // both here and in the WhatsApp branch.
            AnalyticsManager.incrementPeopleProperty(PeopleProperty.TOTAL_ARTICLES_SHARED);

            dismiss();
        }
        if (post instanceof Contest) {

            String title = ((Contest) post).title;
            String thumb = ((Contest) post).featureImage;
            String description = Html.fromHtml(((Contest) post).body).toString().replace('\uFFFC', ' ');
            String linkUrl = ((Contest) post).shortUrl;

            com.facebook.f.b.c_2 content = new com.facebook.f.b.c_2.a_2()
                    .d(title)
                    .b(Uri.parse(thumb))
                    .c(description)
                    .a(Uri.parse(linkUrl))
                    .a();

            new com.facebook.f.c.a_2(getActivity()).a(content, com.facebook.f.c.a_2.b_2.AUTOMATIC);
            EventProperty.Builder propertyBuilder = new EventProperty.Builder();
            propertyBuilder
                    .title(((Contest) post).title)
                    .id(((Contest) post).remote_id);
            HashMap<String, Object> eventPropertiesMap =
                    propertyBuilder.build();
            AnalyticsManager.trackEvent(Event.CONTEST_SHARED_FACEBOOK, sourceScreen, eventPropertiesMap);

            dismiss();
        }
        if (post instanceof Question) {

            String title = ((Question) post).title;
            String linkUrl = ((Question) post).shortUrl;
            Config config = Config.getConfig();
            // Questions have no image of their own, so the thumbnail is the config
            // fbQuestionImageUrl or a fixed fallback image.
            String thumb = config != null && CommonUtil.isNotEmpty(config.fbQuestionImageUrl) ? config.fbQuestionImageUrl : "https://images.example/question-share.png";

            // No description is set for questions, unlike the other post types.
            com.facebook.f.b.c_2 content = new com.facebook.f.b.c_2.a_2()
                    .d(title)
                    .b(Uri.parse(thumb))
                    .a(Uri.parse(linkUrl))
                    .a();

            new com.facebook.f.c.a_2(getActivity()).a(content, com.facebook.f.c.a_2.b_2.AUTOMATIC);

            HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                    .id(((Question) post).remote_id)
                    .build();
            AnalyticsManager.trackEvent(Event.QUESTION_SHARED_FACEBOOK, sourceScreen, eventPropertiesMap);

            dismiss();
        }
        if (post instanceof Album) {

            String title = ((Album) post).title;
            String thumb = ((Album) post).featureImage;
            String description = ((Album) post).body;
            String linkUrl = ((Album) post).shortUrl;

            com.facebook.f.b.c_2 content = new com.facebook.f.b.c_2.a_2()
                    .d(title)
                    .b(Uri.parse(thumb))
                    .c(description)
                    .a(Uri.parse(linkUrl))
                    .a();

            new com.facebook.f.c.a_2(getActivity()).a(content, com.facebook.f.c.a_2.b_2.AUTOMATIC);
            EventProperty.Builder propertyBuilder = new EventProperty.Builder();
            propertyBuilder
                    .title(((Album) post).title)
                    .id(((Album) post).remote_id)
                    .topics(((Album) post).topics);
            HashMap<String, Object> eventPropertiesMap =
                    propertyBuilder.build();
            AnalyticsManager.trackEvent(Event.ALBUM_SHARED_FACEBOOK, sourceScreen, eventPropertiesMap);

            dismiss();
        }

    }


    /**
     * Same clip handling as copyLinkVideo, but it records IMAGE_SHARED.
     */
    private void copyLinkImage(String mediaLink, String previousScreenName) {
        if (!TextUtils.isEmpty(mediaLink)) {
            myClip = ClipData.newPlainText("copy_link", mediaLink);
        }
        myClipboard.setPrimaryClip(myClip);

        HashMap<String, Object> eventPropertiesMap = new EventProperty.Builder()
                .sharedTo(COPY_LINK)
                .build();

        eventPropertiesMap.put(EventProperty.SOURCE.getString(), previousScreenName);
        eventPropertiesMap.put(EventProperty.URL.getString(), mediaLink);
        AnalyticsManager.trackEvent(Event.IMAGE_SHARED, eventPropertiesMap);
    }


    /**
     * The previous screen is the screen that opened the sheet, i.e. sourceScreen.
     */
    private String getPreviousScreenName() {
        return sourceScreen;
    }

    /**
     * Casts post to Question without checking its type. It wraps a trimmed copy holding the id,
     * title, short url and only the featured answer, and sets no action, so handlers take the post
     * path.
     */
    public static void showDialog(android.support.v7.app.AppCompatActivity activity, Post post, String sourceScreen) {
        ShareBottomSheetFragment bottomSheetFragment = new ShareBottomSheetFragment();
        Bundle argument = new Bundle();

        Question question = new Question();
        question.remote_id = post.remote_id;
        question.title = post.title;

        Question postData = (Question)post;
        if(!CommonUtil.isEmpty(postData.answers)){
            // With featuredAnswerIndex 3, the answer at index 3 becomes the copy's only answer;
            // resetting the index to 0 below keeps answers.get(featuredAnswerIndex) pointing at
            // it.
            question.answers.add(postData.answers.get(postData.featuredAnswerIndex));
        }

        question.shortUrl = postData.shortUrl;
        question.featuredAnswerIndex = 0;

        argument.putParcelable("FEED_OBJ", Parcels.wrap(question));
        argument.putString("SOURCE_SCREEN", sourceScreen);
        bottomSheetFragment.setArguments(argument);
        bottomSheetFragment.show(activity.getSupportFragmentManager(), SCREEN_LABEL);
    }

    public static void showDialog(android.support.v7.app.AppCompatActivity activity, Post post, long percentageScrolled, String sourceScreen) {
        ShareBottomSheetFragment bottomSheetFragment = new ShareBottomSheetFragment();
        Bundle argument = new Bundle();
        // Only Article, Album and Contest posts are stored; for any other type FEED_OBJ is left unset.
        if(post instanceof Article || post instanceof Album)
            argument.putParcelable("FEED_OBJ", Parcels.wrap(post));
        else if(post instanceof  Contest)
            argument.putParcelable("FEED_OBJ", Parcels.wrap(post));
        // A caller with no scroll data can pass -1 to keep readPercentage out of the events.
        argument.putLong("SCROLL_PERCENTAGE", percentageScrolled);
        argument.putString("SOURCE_SCREEN", sourceScreen);
        bottomSheetFragment.setArguments(argument);
        bottomSheetFragment.show(activity.getSupportFragmentManager(), SCREEN_LABEL);
    }

    /**
     * Opens the profile-image mode. The bitmap goes in as bytes and onCreateDialog decodes it
     * again.
     */
    public static void showDialog(android.support.v7.app.AppCompatActivity activity, User user, Bitmap bitmap, String sourceScreen) {

        ShareBottomSheetFragment bottomSheetFragment = new ShareBottomSheetFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("USER_OBJ", Parcels.wrap(user));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        argument.putByteArray("image",bytes.toByteArray());
        argument.putString("SOURCE_SCREEN", sourceScreen);
        bottomSheetFragment.setArguments(argument);
        bottomSheetFragment.show(activity.getSupportFragmentManager(), SCREEN_LABEL);
    }

    /**
     * Opens an image-url share and returns the fragment to the caller. Questions are trimmed as in
     * the first overload; other posts are wrapped whole.
     */
    public static ShareBottomSheetFragment showDialog(android.support.v7.app.AppCompatActivity activity, String url, String sourceScreen, Post post) {

        ShareBottomSheetFragment bottomSheetFragment = new ShareBottomSheetFragment();
        Bundle argument = new Bundle();
        argument.putString("Image share url", url);

        Parcelable postObject;

        if(post instanceof  Question){

            Question question = new Question();

            question.remote_id = post.remote_id;
            question.title = post.title;

            Question postData = (Question)post;
            if(!CommonUtil.isEmpty(postData.answers)){
                question.answers.add(postData.answers.get(postData.featuredAnswerIndex));
            }

            question.shortUrl = postData.shortUrl;
            question.featuredAnswerIndex = 0;

            postObject = Parcels.wrap(question);
        }else {
            postObject = Parcels.wrap(post);
        }

        argument.putParcelable("FEED_OBJ", postObject);
        argument.putString("action", IMAGE_SHARE);
        bottomSheetFragment.setArguments(argument);
        // SOURCE_SCREEN is put into the bundle after setArguments, on the same Bundle object that
        // was passed in.
        argument.putString("SOURCE_SCREEN", sourceScreen);
        bottomSheetFragment.show(activity.getSupportFragmentManager(), SCREEN_LABEL);
        return bottomSheetFragment;
    }

    /**
     * Opens a video-url share with no post. Wrapping null keeps FEED_OBJ present, and post unwraps
     * to null in onCreateDialog.
     */
    public static ShareBottomSheetFragment showDialog(android.support.v7.app.AppCompatActivity activity, String url, String sourceScreen) {

        ShareBottomSheetFragment bottomSheetFragment = new ShareBottomSheetFragment();
        Bundle argument = new Bundle();
        argument.putString("Video share url", url);
        argument.putParcelable("FEED_OBJ", Parcels.wrap((Object) null));
        argument.putString("action", VIDEO_SHARE);
        argument.putString("SOURCE_SCREEN", sourceScreen);
        bottomSheetFragment.setArguments(argument);
        bottomSheetFragment.show(activity.getSupportFragmentManager(), SCREEN_LABEL);
        return bottomSheetFragment;
    }

    /**
     * Returns the fixed label, not the source screen, for the profile WhatsApp share.
     */
    private String getScreenName() {
        return SCREEN_LABEL;
    }
}
