/*
 * Shows one contest inside a host screen, taking it from the arguments or from a later setContest
 * call. onCreateView binds the views, takes the contest from the arguments unless one was already
 * set, and renders it through showContest. setContest renders at once only when the views already
 * exist; otherwise onCreateView picks up the stored contest. The mShowFeatureImage flag is read
 * along with the contest and decides in showContest whether the image is loaded or hidden.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Contest;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.VideoEnabledWebView;
import com.melvidor.care.widget.FontTextView;

import org.parceler.Parcels;

/**
 * Shows a contest's title, feature image, day and participant counts and its HTML description.
 * The contest comes in the "CONTEST_OBJ" argument; SHOW_FEATURE_IMAGE false hides the image when
 * the host already shows it.
 */
public class ContestInfoFragment extends BaseFragment {

    private static final String SCREEN_LABEL = "Contest Info Fragment";

    @BindView(R.id.root) RelativeLayout rootLayout;
    @BindView(R.id.title) FontTextView mTitle;
    @BindView(R.id.image) ImageView imageView;
    @BindView(R.id.text) VideoEnabledWebView webViewText;
    @BindView(R.id.video_layout) RelativeLayout videoLayout;
    @BindView(R.id.days_count) FontTextView mDaysCount;
    @BindView(R.id.days_text) FontTextView mDaysText;
    @BindView(R.id.participants_count) FontTextView mParticipantsCount;
    @BindView(R.id.participants_text) FontTextView mParticipantsText;

    private Contest mContest;
    private boolean mShowFeatureImage = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_contest_info, container, false);
        ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        if (args != null) {
            // A contest handed in through setContest before the view existed takes priority over
            // the copy in the arguments.
            if (mContest == null && args.getParcelable("CONTEST_OBJ") != null) {
                mContest = Parcels.unwrap(args.getParcelable("CONTEST_OBJ"));
            }
            // When the key is missing, the image stays shown.
            mShowFeatureImage = args.getBoolean(ContestPreviewActivity.SHOW_FEATURE_IMAGE, true);
        }
        if (mContest != null) {
            showContest();
        }
        return rootView;
    }

    /**
     * Replaces the shown contest, e.g. after the host refetched it; before the view exists the
     * contest is only kept for onCreateView.
     */
    public void setContest(Contest contest) {
        mContest = contest;
        // mTitle is bound only after onCreateView, so null here means the views do not exist yet
        // and rendering has to wait.
        if (mTitle != null) {
            showContest();
        }
    }

    private void showContest() {
        mTitle.setText(mContest.title);
        if (mShowFeatureImage && CommonUtil.isNotEmpty(mContest.featureImage)) {
            imageView.setVisibility(View.VISIBLE);
            // The image is requested resized to the width of the window.
            String url = CommonUtil.getThumborUri(mContest.featureImage, CommonUtil.getWindowWidth(getActivity()), 0);
            Glide.with(this).load(url).into(imageView);
        } else {
            // The image is hidden both when the host turned it off and when the contest has no
            // image URL.
            imageView.setVisibility(View.GONE);
        }
        mDaysCount.setText(mContest.getDaysCount());
        mDaysText.setText(mContest.getDaysText());
        mParticipantsCount.setText(mContest.getParticipantsCount());
        mParticipantsText.setText(mContest.getParticipantsText(getActivity()));
        // JavaScript is enabled before loading so that scripts in the body run; a null body loads
        // as an empty page instead of failing.
        webViewText.getSettings().setJavaScriptEnabled(true);
        webViewText.loadDataWithBaseURL(null, mContest.body == null ? "" : mContest.body,
                "text/html", "UTF-8", null);
    }

    @Override
    protected IPresenter getPresenter() {
        // There is no presenter, because the screen only renders the contest it was given.
        return null;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
