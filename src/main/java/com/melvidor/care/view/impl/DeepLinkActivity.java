package com.melvidor.care.view.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Album;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.Survey;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;

import java.util.List;

/**
 * Routes the app's own links to their screens and closes: com.melvidor.care://www.careapp.example/…
 * links (push notifications, feed items) and the app's web links, as CommonUtil recognises them.
 * The first path segment names the screen and an optional second one the id, e.g.
 * /article/{id}, /question/{id}[/{answerId}], /album/{id}, /contest/{id}, /survey/{id},
 * /user/{id}, /conversation/{id}, /vaccine/{patientId}, /child/{patientId}, /collection, or a
 * home tab (/newsfeed, /learn, /chat, /shop); anything else opens the home screen. The link's
 * extras and query parameters are handed on as extras, under the keys the screens read.
 */
public class DeepLinkActivity extends BaseActivity {

    private static final String SCREEN_LABEL = "Deeplink Activity";
    private static final String FRAGMENT_NAME = "FRAGMENT_NAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signed-out users go through the normal start instead.
        if (!CareServiceHelper.isUserLoggedIn()) {
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            startActivity(getTargetIntent(getIntent().getData()));
        }
        finish();
    }

    private Intent getTargetIntent(Uri uri) {
        List<String> segments = uri == null ? null : uri.getPathSegments();
        String screen = CommonUtil.isEmpty(segments) ? "" : segments.get(0).toLowerCase();
        // Plural forms name the same screen, e.g. /articles/{id}.
        if (screen.endsWith("s")) {
            screen = screen.substring(0, screen.length() - 1);
        }
        String id = segments != null && segments.size() > 1 ? segments.get(1) : null;

        Intent intent;
        String idKey = null;
        switch (screen) {
            case "article":
                intent = new Intent(this, ArticleActivity.class);
                idKey = Article.ARTICLE_ID;
                break;
            case "album":
                intent = new Intent(this, AlbumActivity.class);
                idKey = Album.ALBUM_ID;
                break;
            case "question":
                intent = new Intent(this, QuestionAnswersActivity.class);
                idKey = "QUESTION_ID";
                if (segments.size() > 2) {
                    intent.putExtra("ANSWER_ID", segments.get(2));
                }
                break;
            case "contest":
                intent = new Intent(this, ContestPreviewActivity.class);
                idKey = "CONTEST_ID";
                break;
            case "survey":
                intent = new Intent(this, SurveyActivity.class);
                idKey = Survey.SURVEY_ID;
                break;
            case "user":
                intent = new Intent(this, UserProfileActivity.class);
                idKey = User.USER_ID;
                break;
            case "conversation":
                intent = new Intent(this, ConversationActivity.class);
                idKey = "CONVERSATION_ID";
                break;
            case "vaccine":
                intent = new Intent(this, VaccinesListActivity.class);
                idKey = "PATIENT_ID";
                break;
            case "child":
                intent = new Intent(this, PatientProfileEditActivity.class);
                idKey = PatientProfileEditActivity.PATIENT_ID;
                break;
            case "collection":
                intent = new Intent(this, CollectionActivity.class);
                break;
            case "newsfeed":
            case "learn":
            case "chat":
            case "shop":
                intent = new Intent(this, MainActivity.class);
                intent.putExtra(FRAGMENT_NAME, screen);
                break;
            default:
                intent = new Intent(this, MainActivity.class);
                break;
        }

        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        if (uri != null && uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        if (idKey != null && CommonUtil.isNotEmpty(id)) {
            intent.putExtra(idKey, id);
        }
        // A screen needing an id that the link does not carry falls back to the home screen.
        if (idKey != null && !CommonUtil.isNotEmpty(intent.getStringExtra(idKey))) {
            intent.setClass(this, MainActivity.class);
            if ("conversation".equals(screen)) {
                intent.putExtra(FRAGMENT_NAME, "chat");
            }
        }
        intent.putExtra(SOURCE_SCREEN, SCREEN_LABEL);
        return intent;
    }

    @Override
    public boolean shouldTrackScreen() {
        // A router, not a screen: only the screen it opens is tracked.
        return false;
    }

    @Override
    public boolean checkForLogin() {
        return false;
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
