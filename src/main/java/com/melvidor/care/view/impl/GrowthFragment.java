/*
 * Shows one tab of a child's growth, either height or weight, chosen by a boolean argument, with
 * the latest value, an ideal-range verdict, a percentile summary, a table of past readings and
 * suggested articles. instance packs the GrowthDetails and the flag into arguments, and
 * onCreateView reads them, keeps that tab's vitals list, and asks the presenter for percentile
 * data. The presenter answers through setPercentileData, setData and showRecommendedArticles, each
 * of which redraws the screen from mVitalsList and the percentile tables. Delete and edit events
 * from the bus change the local list first and then call the presenter, and only while the
 * fragment is resumed.
 */
package com.melvidor.care.view.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.R;
import com.melvidor.care.adapter.VitalTableAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.db.model.Article;
import com.melvidor.care.db.model.GrowthDetails;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.db.model.util.ModelUtil;
import com.melvidor.care.event.DeleteVitalsEvent;
import com.melvidor.care.event.EditVitalsEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IGrowthPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.MelviDorBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.view.interfaces.IGrowthView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.b.a.m;
import org.b.a.q;
import org.b.a.r;
import org.parceler.Parcels;

/**
 * Every screen value is drawn from mVitalsList, which is re-sorted newest first on each redraw, so
 * index 0 always holds the latest reading used for the headline value, percentile and range check.
 */
public class GrowthFragment extends BaseFragment implements IGrowthView {

    /**
     * Bundle key for the boolean that picks the height tab (true) or the weight tab (false),
     * written by instance and read in onCreateView.
     */
    public static final String HEIGHT = "HEIGHT";

    /**
     * Bundle key under which the add/edit dialog receives the localized word for height or weight.
     */
    public static final String VITAL = "VITAL";

    public static final String WEIGHT = "WEIGHT";

    private static final String EDIT_VITALS = "EditVitals";

    private static final String SCREEN_LABEL_WEIGHT = "Growth Fragment Weight";

    private static final String SCREEN_LABEL_HEIGHT = "Growth Fragment Height";

    /**
     * Together with LOWER_PERCENTILE this bounds the normal band: a percentile p counts as normal
     * when 3 <= p < 97, so 97 itself is reported as above.
     */
    private static final int UPPER_PERCENTILE = 97;

    private static final int LOWER_PERCENTILE = 3;

    @BindView(R.id.fontText_view_chart)
    FontTextView mViewChartButton;

    @BindView(R.id.fontText_current_vital)
    FontTextView mCurrentVital;

    @BindView(R.id.fontText_range_value)
    FontTextView mRangeValue;

    @BindView(R.id.fontText_range_title)
    FontTextView mRangeTitle;

    @BindView(R.id.growth_extra_view)
    FontTextView mSummaryGrowthExtraView;

    @BindView(R.id.fontText_update_button)
    FontTextView mUpdateButton;

    @BindView(R.id.fontText_update_info)
    FontTextView mLastUpdateInfo;

    @BindView(R.id.fontText_update_range_info)
    FontTextView mIsIdealRangeInfo;

    @BindView(R.id.fontText_growth_percentile_view)
    FontTextView mSummaryGrowthView;

    @BindView(R.id.text_unit_type)
    FontTextView mUnitText;

    @BindView(R.id.recent_vitals_card)
    CardView mRecentVitalsCardView;

    @BindView(R.id.empty_summary_text)
    FontTextView mEmptySummaryText;

    @BindView(R.id.empty_summary_image)
    ImageView mEmptySummaryImage;

    @BindView(R.id.divider_summary)
    View mDividerSummary;

    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    @BindView(R.id.suggested_article_card)
    CardView mSuggestedArticleCardView;

    @BindView(R.id.fragment_growth_view)
    LinearLayout mFragmentView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerVitalView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Each pair holds a percentile label such as "P50" and that percentile's reference values,
     * indexed by the age step computed in getPercentile; these stay null until setPercentileData
     * runs.
     */
    private List<Pair<String, List<Float>>> mHeightData;

    private List<Pair<String, List<Float>>> mWeightData;

    /**
     * Fixed from the arguments in onCreateView; it selects the list, units, texts, presenter calls
     * and which bus events this instance reacts to.
     */
    private boolean mIsHeight;

    private GrowthDetails mGrowthDetails;

    private IGrowthPresenter mGrowthPresenter;

    private Patient patient;

    /**
     * Null when GrowthDetails had no list for this tab and setData has not yet run; it is sorted
     * in place by populateRecentVitalTable.
     */
    private ArrayList<Vitals> mVitalsList;

    /**
     * Holds the percentile number with its leading letter removed (for example "50"), or "N/A"; it
     * feeds the summary texts and the article request.
     */
    private String mPercentile;

    public GrowthFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The key must match the one used in instance, because the whole fragment state comes from
        // this unwrapped object.
        mGrowthDetails = (GrowthDetails) Parcels.unwrap(getArguments().getParcelable("GROWTH_DETAILS_OBJ"));
        mIsHeight = getArguments().getBoolean(GrowthFragment.HEIGHT);
        // The list is copied so that sorting and edits here do not reorder the collection held by
        // GrowthDetails.
        if (mIsHeight) {
            if (mGrowthDetails.vitalsListHeight != null) {
                mVitalsList = new ArrayList<>(mGrowthDetails.vitalsListHeight);
            }
        } else {
            if (mGrowthDetails.vitalsListWeight != null) {
                mVitalsList = new ArrayList<>(mGrowthDetails.vitalsListWeight);
            }
        }
        patient = mGrowthDetails.patient;
        View view = inflater.inflate(R.layout.fragment_growth, container,
                false);
        ButterKnife.bind(this, view);

        // The content stays hidden behind the progress bar until a later redraw or article load
        // calls hideProgressBar.
        showProgressBar();
        mIsIdealRangeInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                .vector_tick, 0, 0, 0);
        mGrowthPresenter = PresenterFactory.createGrowthPresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerVitalView.setLayoutManager(linearLayoutManager);
        mRecyclerVitalView.setNestedScrollingEnabled(false);
        mRecyclerVitalView.setFocusable(false);
        // This starts the data flow; the reply comes back through setPercentileData, which draws
        // the first full screen.
        mGrowthPresenter.getPercentileData(patient);
        return view;
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so events posted while the
        // fragment is paused are not handled.
        MelviDorBus.getInstance().unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each bus event is routed by its type; any other object type is ignored.
        MelviDorBus.getInstance().register(this).a(
                MelviDorBus.getInstance().toObserveable().c(new io.b.e.f<Object>() {

                    @Override
                    public void accept(final Object object) {
                        // Break down the event into various subcategories here.
                        if (object instanceof DeleteVitalsEvent) {
                            // onDeleteVital and onEditVital both check the event's height flag, so
                            // a weight event never changes the height tab's list.
                            onDeleteVital((DeleteVitalsEvent) object);
                        }
                        if (object instanceof EditVitalsEvent) {
                            onEditVital((EditVitalsEvent) object);
                        }

                    }
                }));
    }

    @Override
    protected IPresenter getPresenter() {
        return mGrowthPresenter;
    }

    @Override
    public String getScreenName() {
        // The screen name gives each tab its own label for analytics and for the chart and article
        // screens.
        if (mIsHeight) {
            return SCREEN_LABEL_HEIGHT;
        }
        return SCREEN_LABEL_WEIGHT;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view is logged only when the fragment becomes visible, not on every visibility
        // change.
        if (isVisibleToUser) {
            AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties
                    ());
        }
    }

    @Override
    public void addVitalsAndRefresh(final List<Vitals> vitalsList) {
        // The presenter is created in onCreateView, so calls that arrive before it exists are
        // dropped.
        if (mGrowthPresenter != null) {
            if (mIsHeight) {

                mGrowthPresenter.populateRemoteVitalsHeight(patient);
            } else {
                mGrowthPresenter.populateRemoteVitalsWeight(patient);
            }
            // This redraws at once from the current local list; the vitals fetched remotely arrive
            // later through setData.
            populateRecentVitalTable();
        }
    }

    @Override
    public void setData(List<Vitals> vitalsList) {
        // The old list is cleared and then replaced with a fresh copy of the incoming list, which
        // is redrawn at once.
        if (mVitalsList != null) {
            mVitalsList.clear();
        }
        mVitalsList = new ArrayList<>(vitalsList);
        populateRecentVitalTable();
    }

    @Override
    public void setPercentileData(List<Pair<String, List<Float>>> weightData,
                                  List<Pair<String, List<Float>>> heightData, Patient
                                          patient) {
        this.mWeightData = weightData;
        this.mHeightData = heightData;
        // setVitalDetails fills the summary from the GrowthDetails fields first;
        // populateRecentVitalTable then overrides the value and range verdict from the newest list
        // entry when the list is not empty.
        setVitalDetails();
        populateRecentVitalTable();
    }

    @Override
    public void showRecommendedArticles(final List<Article> articles) {
        // Old article rows are removed so that repeated calls do not stack duplicates.
        linearLayout.removeAllViews();
        if (!CommonUtil.isEmpty(articles)) {
            // A 1-based counter: when i equals articles.size() the row is the last one and its
            // divider is hidden, e.g. the third of three.
            int i = 1;
            for (final Article relatedArticle : articles) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                View v = inflater.inflate(R.layout.list_recommended_article_item, null);

ImageView thumb = ButterKnife.findById(v, R.id.thumbpic);
FontTextView title = ButterKnife.findById(v, R.id.title_related_article);
FontTextView summary = ButterKnife.findById(v, R.id.summary_related_article);
View divider = ButterKnife.findById(v, R.id.divider);

        // The thumbnail is sized at 80x60 dp converted to pixels and requested through
        // getThumborUri; articles without a thumbImage keep the layout's default image.
        if (CommonUtil.isNotEmpty(relatedArticle.thumbImage)) {
        int width = CommonUtil.convertDpToPixel(80f, getActivity());
        int height = CommonUtil.convertDpToPixel(60f, getActivity());
        String thumborUri = CommonUtil.getThumborUri(relatedArticle.thumbImage,
        width, height);
        g_2.a(getActivity()).a(thumborUri)
        .a(thumb);
        }
        title.setText(relatedArticle.title);
        // The article body is HTML, so it is rendered and reduced to plain text for the one-line
        // summary.
        summary.setText(
        Html.fromHtml(relatedArticle.body).toString().trim());
        if (i == articles.size()) {
        divider.setVisibility(View.GONE);
        }
        v.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View view) {
        String screenName = mIsHeight ? SCREEN_LABEL_HEIGHT :
        SCREEN_LABEL_WEIGHT;
        // The 1-based position of the article, found by remote_id, is sent as an analytics
        // property with the navigation.
        int positionInList = ModelUtil.findPositionById
        (articles,
        relatedArticle.remote_id) + 1;
        HashMap<String, Object> articleVisits = new EventProperty.Builder()
        .positionInList(positionInList).build();
        ArticleActivity.navigateTo(getActivity(), relatedArticle,
        screenName, 0, articleVisits);
        }
        });
        // Rows are appended in list order, so the display order follows the order the presenter
        // supplied.
        linearLayout.addView(v);
        i++;
        }
        }
        // Loading the articles also reveals the content, even when the list was empty.
        hideProgressBar();
        }

@Override
public void hideProgressBar() {
        // These two methods are the only visibility switch between the whole content layout and
        // the progress bar.
        mFragmentView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        }

@Override
public void showProgressBar() {
        mFragmentView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        }

@Override
public void hideSuggestedArticleCard() {
        // Called when the presenter has no articles, and also from showEmptySummary.
        mSuggestedArticleCardView.setVisibility(View.GONE);
        }


@OnClick(R.id.fontText_update_button)
public void onUpdateButton() {
// The add dialog gets the patient id and object and the localized vital name, but no VITALS_OBJ,
// unlike the edit path in createVitalListAdapter.
final AddGrowthVitalsDialog growthDialog =
        new AddGrowthVitalsDialog();
final Bundle bundle = new Bundle();
        bundle.putString("PATIENT_ID", patient.remote_id);
        bundle.putParcelable("PATIENT_OBJ", Parcels.wrap(patient));
        if (mIsHeight) {
        bundle.putString(VITAL, getString(R.string.height));
        } else {
        bundle.putString(VITAL, getString(R.string.weight));
        }
        growthDialog.setArguments(bundle);
        // The dialog is shown only while the fragment is attached, because it needs the activity's
        // fragment manager.
        if (getActivity() != null) {
        growthDialog.show(getActivity().getFragmentManager(),
        "AddVitals");
        }
        }

@OnClick(R.id.fontText_view_chart)
public void onViewChartClick() {
        // The chart screen receives the same height flag and the same screen name as this tab.
        GrowthChartActivity.navigateTo(getActivity(), getScreenName(), patient, mIsHeight);
        }

public void onDeleteVital(DeleteVitalsEvent deleteVitalsEvent) {
final Vitals vitals = deleteVitalsEvent.getVitals();
        // The event's height flag must match this tab; otherwise the other growth tab handles it.
        if (mIsHeight == deleteVitalsEvent.isHeight()) {
        if (mIsHeight) {
        // The local list is updated and redrawn before the presenter call, so the row disappears
        // without waiting for the server.
        mVitalsList.remove(vitals);
        populateRecentVitalTable();
        mGrowthPresenter.deleteHeight(vitals, patient);
        } else {
        mVitalsList.remove(vitals);
        populateRecentVitalTable();
        mGrowthPresenter.deleteWeight(vitals, patient);
        }
        }
        }

public void onEditVital(EditVitalsEvent editVitalsEvent) {
final Vitals vitals = editVitalsEvent.getVitals();
        if (mIsHeight == editVitalsEvent.isHeight()) {
        // The entry is matched by remote_id because the edited Vitals is a different object than
        // the one stored in the list.
        int position = ModelUtil.findPositionById(mVitalsList, vitals.remote_id);
        // Removing and then appending is enough, because populateRecentVitalTable re-sorts by date
        // and moves the edited entry to its correct place.
        mVitalsList.remove(position);
        mVitalsList.add(vitals);
        populateRecentVitalTable();
        mGrowthPresenter.editVitals(vitals, patient, mIsHeight);
        }
        }

/**
 * Rebuilds the whole summary from mVitalsList: it sorts, sets the latest value and unit, computes
 * the percentile, checks the ideal range, requests articles and replaces the table adapter.
 */
private void populateRecentVitalTable() {
        // An empty or null list leads to the empty-state layout instead.
        if (!CommonUtil.isEmpty(mVitalsList)) {
        // Newest first; entries without a date go last
        Collections.sort(mVitalsList, new Comparator<Vitals>() {
@Override
public int compare(Vitals vital, Vitals vital2) {
        // Null entries and entries without a date compare as later than dated ones; two dated
        // entries are compared in reverse, so 2019 sorts before 2018.
        if (vital2 == null || vital2.date == null) {
        if (vital == null || vital.date == null) {
        return 0;
        }
        return -1;
        }
        if (vital == null || vital.date == null) {
        return 1;
        }
        return vital2.date.compareTo(vital.date);
        }
        });
        hideEmptySummary();
// After sorting, index 0 is the newest dated reading, and its date is the one shown as the last
// update.
final String lastUpdate = DateUtil.toPrettyDateWithoutTime(mVitalsList
        .get(0).date);
final Date date = new Date();
// The staleness icon depends on GrowthDetails.lastUpdateDate rather than the list date: more than
// 30 days before today switches it to the update drawable.
final int daysBetween = DateUtil.daysBetween(mGrowthDetails
        .lastUpdateDate, date);
        mLastUpdateInfo.setText(getString(R.string.height_weight_update_info, lastUpdate));
        if (daysBetween > 30) {
            mLastUpdateInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .vector_update, 0, 0, 0);

        }
        // Height uses cm and the height percentile table; weight uses kg and the weight table,
        // always taking the value from the newest entry.
        if (mIsHeight) {
        mCurrentVital.setText("" + mVitalsList.get(0).height);
        mLastUpdateInfo.setText(getString(R.string.height_weight_update_info, lastUpdate));
        mUnitText.setText("cm");
        mPercentile = getPercentile(mVitalsList.get(0).height, mHeightData);
        setHeightPercentileInfoField();
        setIdealHeightRangeInfo(mVitalsList.get(0).height);
        } else {
        // mPercentile must be computed before setWeightPercentileInfoFiled, which reads that field
        // rather than taking a parameter.
        mPercentile = getPercentile(mVitalsList.get(0).weight, mWeightData);
        mCurrentVital.setText("" + mVitalsList.get(0).weight);
        mUnitText.setText("kg");
        setWeightPercentileInfoFiled();
        setIdealWeightRangeInfo(mVitalsList.get(0).weight);

        }
        // Articles are requested with the tab flag, the patient id and the freshly computed
        // percentile, so they follow the latest reading.
        mGrowthPresenter.onShowSuggestedArticles(mIsHeight, patient.remote_id, mPercentile);
        createVitalListAdapter();
        } else {
        mCurrentVital.setText("00");
        showEmptySummary();
        }
        // The content is revealed after every redraw, whether or not any data was found.
        hideProgressBar();
        }

/**
 * Undoes showEmptySummary by showing the summary, article, table, divider, chart and update views
 * and hiding the placeholder image and text.
 */
private void hideEmptySummary() {
        mEmptySummaryImage.setVisibility(View.GONE);
        mEmptySummaryText.setVisibility(View.GONE);
        mSummaryGrowthView.setVisibility(View.VISIBLE);
        mSummaryGrowthExtraView.setVisibility(View.VISIBLE);
        mSuggestedArticleCardView.setVisibility(View.VISIBLE);
        mRecentVitalsCardView.setVisibility(View.VISIBLE);
        mDividerSummary.setVisibility(View.VISIBLE);
        mViewChartButton.setVisibility(View.VISIBLE);
        mLastUpdateInfo.setVisibility(View.VISIBLE);
        }

/**
 * Switches to the empty state: it shows a tab-specific placeholder image and messages that name
 * the patient, sets the unit, and hides the summary, table, divider, chart button, update line and
 * articles.
 */
private void showEmptySummary() {
        if (mIsHeight) {
        g_2.b(getContext()).a(Integer.valueOf(R.drawable.ic_empty_height))
        .a(mEmptySummaryImage);
        mEmptySummaryText.setText(getString(R.string.empty_summary_height_info,
        patient.name));
        mIsIdealRangeInfo.setText(getString(R.string.empty_height,
        patient.name));
        mUnitText.setText("cm");
        } else {
        g_2.b(getContext()).a(Integer.valueOf(R.drawable.ic_empty_weight)).a(mEmptySummaryImage);
        mEmptySummaryText.setText(getString(R.string.empty_summary_weight_info,
        patient.name));
        mIsIdealRangeInfo.setText(getString(R.string.empty_weight,
        patient.name));
        mUnitText.setText("kg");
        }
        // The update icon on the range line invites the user to enter a first value.
        mIsIdealRangeInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable
        .vector_update, 0, 0, 0);
        mLastUpdateInfo.setVisibility(View.GONE);
        mEmptySummaryImage.setVisibility(View.VISIBLE);
        mEmptySummaryText.setVisibility(View.VISIBLE);
        mSummaryGrowthView.setVisibility(View.GONE);
        mSummaryGrowthExtraView.setVisibility(View.GONE);
        mRecentVitalsCardView.setVisibility(View.GONE);
        mDividerSummary.setVisibility(View.GONE);
        mViewChartButton.setVisibility(View.GONE);
        hideSuggestedArticleCard();

        }

/**
 * The range check runs only when both ideal weight bounds are present; otherwise the range line
 * keeps its earlier text and icon.
 */
private void setIdealWeightRangeInfo(float recentValue) {
        if (!mVitalsList.isEmpty() && CommonUtil
        .isNotEmpty(mGrowthDetails.idealLowerWeight)
        && CommonUtil.isNotEmpty(mGrowthDetails
        .idealUpperWeight
        )) {
        // The two locals hold the parsed idealLowerWeight and idealUpperWeight, and the test is
        // inclusive at both ends: with 10 and 14, a value of 14.0 counts as ideal.
        float idealUpperValue = Float.parseFloat(mGrowthDetails
        .idealLowerWeight);
        float idealLowerValue = Float.parseFloat(mGrowthDetails
        .idealUpperWeight);
        // Inside the range shows the "yes" text with a tick; outside it shows the "no" text with
        // the update icon.
        if (recentValue >= idealUpperValue &&
        recentValue <= idealLowerValue) {
        mIsIdealRangeInfo.setText(getString(R.string
        .ideal_range_yes, patient.name));
        mIsIdealRangeInfo.setCompoundDrawablesWithIntrinsicBounds(R
        .drawable.vector_tick, 0, 0, 0);

        } else {
        mIsIdealRangeInfo.setText(getString(R.string
        .ideal_range_no, patient.name));
        mIsIdealRangeInfo.setCompoundDrawablesWithIntrinsicBounds(R
        .drawable.vector_update, 0, 0, 0);
        }
        }
        }

/**
 * Works like the weight version but uses the ideal height bounds, e.g. bounds 80 and 90 with a
 * recent 79.5 gives the "no" text.
 */
private void setIdealHeightRangeInfo(float recentValue) {
        if (!mVitalsList.isEmpty() && CommonUtil
        .isNotEmpty(mGrowthDetails.idealLowerHeight)
        && CommonUtil.isNotEmpty(mGrowthDetails
        .idealUpperHeight
        )) {
        float idealUpperValue = Float.parseFloat(mGrowthDetails
        .idealLowerHeight);
        float idealLowerValue = Float.parseFloat(mGrowthDetails
        .idealUpperHeight);
        if (recentValue >= idealUpperValue &&
        recentValue <= idealLowerValue) {
        mIsIdealRangeInfo.setText(getString(R.string
        .ideal_range_yes, patient.name));
        mIsIdealRangeInfo.setCompoundDrawablesWithIntrinsicBounds(R
        .drawable.vector_tick, 0, 0, 0);

        } else {
        mIsIdealRangeInfo.setText(getString(R.string
        .ideal_range_no, patient.name));
        mIsIdealRangeInfo.setCompoundDrawablesWithIntrinsicBounds(R
        .drawable.vector_update, 0, 0, 0);
        }
        }
        }


/**
 * Fills the labels from the precomputed GrowthDetails strings; it runs once per setPercentileData,
 * before the list-based redraw.
 */
private void setVitalDetails() {
final Date date = new Date();
        String lastUpdate = "";
        // A missing lastUpdateDate leaves the pretty date empty in the update text.
        if (mGrowthDetails.lastUpdateDate != null) {
        lastUpdate = DateUtil.toPrettyDateWithoutTime(mGrowthDetails
        .lastUpdateDate);
        }
// As in populateRecentVitalTable, more than 30 days since the last update sets the update icon on
// the update line.
final int daysBetween = DateUtil.daysBetween(mGrowthDetails
        .lastUpdateDate, date);
        if (daysBetween > 30) {
        mLastUpdateInfo.setCompoundDrawablesWithIntrinsicBounds(R
        .drawable.vector_update, 0, 0, 0);
        }
        // The range title, range text, button label and chart label are set for the tab whether or
        // not a current value exists.
        if (mIsHeight) {
        // The current value is parsed as a float only for the range check; the text is shown as it
        // was stored.
        if (CommonUtil.isNotEmpty(mGrowthDetails.currentHeight)) {
        setIdealHeightRangeInfo(Float.parseFloat(mGrowthDetails
        .currentHeight));
        mCurrentVital.setText(mGrowthDetails.currentHeight);
        mLastUpdateInfo.setText(getString(R.string.height_weight_update_info, lastUpdate));

        } else {
        showEmptySummary();
        }
        mRangeTitle.setText("Ideal height range");
        // The ideal bounds are joined with units, e.g. "80cm - 90cm".
        mRangeValue.setText(mGrowthDetails.idealLowerHeight + "cm" + " - " +
        mGrowthDetails.idealUpperHeight + "cm");
        mUpdateButton.setText("UPDATE HEIGHT");
        mViewChartButton.setText(R.string.view_height_chart);
        } else {
        if (CommonUtil.isNotEmpty(mGrowthDetails.currentWeight)) {
        setIdealWeightRangeInfo(Float.parseFloat(mGrowthDetails
        .currentWeight));
        mCurrentVital.setText(mGrowthDetails.currentWeight);
        mLastUpdateInfo.setText(getString(R.string
        .height_weight_update_info, lastUpdate));
        } else {
        showEmptySummary();
        }
        mRangeTitle.setText("Ideal weight range");
        mRangeValue.setText(mGrowthDetails.idealLowerWeight + "kg" + " - "
        + mGrowthDetails.idealUpperWeight + "kg");
        mUpdateButton.setText("UPDATE WEIGHT");
        mViewChartButton.setText(R.string.view_weight_chart);

        }
        }

/**
 * The weight summary has three cases: normal when 3 <= p < 97, below under 3, and above otherwise;
 * missing data or "N/A" leaves both summary texts unchanged.
 */
private void setWeightPercentileInfoFiled() {
        // The "N/A" check must come before Float.parseFloat, which would otherwise be given that
        // text.
        if (CommonUtil.isNotEmpty(mPercentile) &&
        !mPercentile.equals("N/A")) {
        String childRelation = CommonUtil.getChildRelation(patient
        .gender);
        float weightPercentile = Float.parseFloat(mPercentile);
        // For example, "2.5" gives the below message with 3 as its bound, "50" gives normal, and
        // "97" gives the above message.
        if (weightPercentile >= LOWER_PERCENTILE && weightPercentile
        < UPPER_PERCENTILE) {
        mSummaryGrowthView.setText(getString(R.string
        .summary_weight_normal,
        childRelation));
        mSummaryGrowthExtraView.setText(R.string
        .summary_weight_normal_extra);

        } else if (weightPercentile < LOWER_PERCENTILE) {
        // The below and above messages also use the patient's gender to choose a pronoun, and the
        // above-extra text takes that pronoun too.
        String childPronoun = CommonUtil
        .getChildPronoun(patient
        .gender);
        mSummaryGrowthView.setText(getString(R.string
        .summary_weight_below,
        childRelation, String.valueOf
        (LOWER_PERCENTILE), childPronoun));
        mSummaryGrowthExtraView.setText(R.string.summary_weight_below_extra);
        } else {
        String childPronoun = CommonUtil
        .getChildPronoun(patient
        .gender);
        mSummaryGrowthView.setText(getString(R.string
        .summary_weight_above,
        childRelation, String.valueOf
        (UPPER_PERCENTILE), childPronoun));
        mSummaryGrowthExtraView.setText(getString(R.string
        .summary_weight_above_extra,
        childPronoun));
        }
        }
        }

/**
 * Mirrors the weight version with the height strings and the same 3 and 97 bounds.
 */
private void setHeightPercentileInfoField() {

        if (CommonUtil.isNotEmpty(mPercentile) &&
        !mPercentile.equals("N/A")) {
        String childRelation = CommonUtil.getChildRelation(patient
        .gender);
        float heightPercentile = Float.parseFloat(mPercentile);
        // The normal case needs only the relation word; the other two cases add the bound and a
        // pronoun.
        if (heightPercentile >= LOWER_PERCENTILE && heightPercentile
        < UPPER_PERCENTILE) {
        mSummaryGrowthView.setText(getString(R.string
        .summary_height_normal,
        childRelation));
        mSummaryGrowthExtraView.setText(R.string
        .summary_height_normal_extra);

        } else if (heightPercentile < LOWER_PERCENTILE) {
        String childPronoun = CommonUtil
        .getChildPronoun(patient
        .gender);
        mSummaryGrowthView.setText(getString(R.string
        .summary_height_below,
        childRelation, String.valueOf
        (LOWER_PERCENTILE), childPronoun));
        mSummaryGrowthExtraView.setText(R.string
        .summary_height_below_extra);
        } else {
        String childPronoun = CommonUtil
        .getChildPronoun(patient
        .gender);
        mSummaryGrowthView.setText(getString(R.string
        .summary_height_above,
        childRelation, String.valueOf
        (UPPER_PERCENTILE), childPronoun));
        mSummaryGrowthExtraView.setText(getString(R.string
        .summary_height_above_extra,
        childPronoun));
        }
        }
        }

/**
 * Returns the label of the percentile line that the reading exceeds at the child's age step,
 * without its first character, or "N/A" when there is no data or no reading.
 */
private String getPercentile(final Float vital,
        final List<Pair<String, List<Float>>> dataList) {
        // A null reading or an empty table gives "N/A", which the summary methods skip.
        if (!dataList.isEmpty() && vital != null) {

        // The age in whole months is the table index for children under three.
        int months = DateUtil.monthsBetween(patient.dateOfBirth,
        new Date());

final m dob = new m(patient.dateOfBirth);
final m now = new m();
        q period = new q(dob, now, r.b());
        // ageInYears is used only to choose between the two indexing schemes.
        int ageInYears = period.a();
        // From three years on the data is indexed in half-year steps starting at 24 months
        if (ageInYears >= 3) {
        // From three years on the index is (months - 24) / 6 with integer division; 42 months
        // gives (42 - 24) / 6 = 3.
        months = months - 24;
        months = months / 6;
        }
        // Starts at "P0", so a reading that exceeds no line returns "0".
        String percentile = "P0";

        // Each qualifying line overwrites the result, so the last line in list order whose value
        // is below the reading wins; with lines P3=12, P50=14, P97=16 and a reading of 15, the
        // result is "P50".
        for (int i = 0; i < dataList.size(); i++) {
final String vitalString = dataList.get(i).first.toUpperCase();
        // A line without a value at this age index, or with a null value, is skipped.
        if (months < dataList.get(i).second.size()) {
final List<Float> vitalsMonthList = dataList.get(i).second;
final Float percentileVital = vitalsMonthList.get
        (months);
        if (percentileVital != null) {
        if (vital > percentileVital) {
        percentile = vitalString;
        }
        }
        }
        }

        // The leading character is removed, so "P50" becomes "50" for Float.parseFloat in the
        // summary methods.
        if (CommonUtil.isNotEmpty(percentile)) {
        return percentile.substring(1);
        } else {
        return "N/A";
        }
        } else {
        return "N/A";
        }
        }

/**
 * A new adapter is built from the freshly sorted list on every redraw; the first click handler
 * does nothing and the second opens the edit dialog.
 */
private void createVitalListAdapter() {
final VitalTableAdapter adapter = new VitalTableAdapter(getActivity(),
        mVitalsList, mIsHeight, new View.OnClickListener() {
@Override
public void onClick(View view) {
        }
        }, new View.OnClickListener() {
@Override
public void onClick(final View view) {
// The clicked control sits two levels below the row view, and the RecyclerView needs that row to
// give its adapter position.
final View mainView = (View) view.getParent().getParent();
final int position = mRecyclerVitalView.getChildAdapterPosition
        (mainView);
// NO_POSITION means the row is no longer bound, for example during a re-layout, so no entry can be
// chosen.
if (position == RecyclerView.NO_POSITION) {
    return;
}
// Adapter positions match mVitalsList indices because the adapter is built from this sorted list.
final Vitals vitals = mVitalsList.get(position);

final AddGrowthVitalsDialog growthDialog =
        new AddGrowthVitalsDialog();
final Bundle bundle = new Bundle();
        bundle.putString("PATIENT_ID", patient.remote_id);
        bundle.putParcelable("PATIENT_OBJ", Parcels.wrap(patient));
        // Unlike the update button, the bundle carries the selected reading, so the dialog opens
        // with that entry.
        bundle.putParcelable("VITALS_OBJ", Parcels.wrap(vitals));
        if (mIsHeight) {
        bundle.putString(GrowthFragment.VITAL, getString(R.string
        .height));
        } else {
        bundle.putString(GrowthFragment.VITAL, getString(R.string
        .weight));
        }
        growthDialog.setArguments(bundle);
        growthDialog.setArguments(bundle);
        if (getActivity() != null) {
        growthDialog.show(getActivity().getFragmentManager(),
        EDIT_VITALS);
        }
        // The table is redrawn right after the dialog opens, which also replaces this adapter.
        populateRecentVitalTable();

        }
        }
        );
        // Replacing the adapter drops the old one together with its click handlers.
        mRecyclerVitalView.setAdapter(adapter);
        }


/**
 * Creates the fragment with the keys onCreateView reads: the wrapped GrowthDetails and the height
 * flag.
 */
public static Fragment instance(GrowthDetails growthDetails, boolean isHeight) {
final GrowthFragment fragment = new GrowthFragment();
final Bundle bundle = new Bundle();
        bundle.putParcelable("GROWTH_DETAILS_OBJ", Parcels.wrap(growthDetails));
        bundle.putBoolean(GrowthFragment.HEIGHT, isHeight);
        fragment.setArguments(bundle);
        return fragment;
        }


        }
