/*
 * Shows a patient's vaccination chart as two linked lists: a vertical list of vaccines grouped
 * under headers and a horizontal timeline of those headers. onCreate reads the patient id and
 * vaccine code from the intent extras and builds both RecyclerViews. Only then does it create the
 * presenter and ask it to fetch vaccines, because the presenter's view callbacks (showVaccines,
 * showHeaderImages and the rest) write into the adapters. Scrolling the vaccine list moves the
 * timeline selection to the header of the first fully visible row, and tapping a timeline header
 * scrolls the list to that group. Due and taken dates are picked in date dialogs and handed to the
 * presenter, and the bell in the toolbar shows and toggles the presenter's reminder status.
 */
package com.melvidor.care.view.impl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.adapter.TimelineAdapter;
import com.melvidor.care.adapter.VaccinesListAdapter;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.presenter.interfaces.IVaccinesListPresenter;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.SpacesItemDecoration;
import com.melvidor.care.view.interfaces.IVaccinesListView;
import com.melvidor.care.widget.FontTextView;
import com.melvidor.care.widget.PreCachingLayoutManager;
import com.melvidor.care.widget.SnappingLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class VaccinesListActivity extends BaseActivity implements IVaccinesListView {
    private static final String TAG = "VaccinesListActivity";
    private static final String SCREEN_LABEL = "Vaccination Chart Screen";
    private static final String NOTIFICATION_SCREEN = "Push Notification";

    /**
     * Date kinds passed to the presenter's updateDate: DUE_DATE for a date picked through the
     * first row listener, TAKEN_DATE for the date a dose was given, picked through the second.
     */
    public static final int DUE_DATE = 0, TAKEN_DATE = 1;

    @BindView(R.id.toolbar) Toolbar mToolbarView;
    @BindView(R.id.vaccines_list) RecyclerView mVaccinesRecyclerView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.timeline) RecyclerView mTimelineRecyclerView;
    @BindView(R.id.title_toolbar) FontTextView toolbarTitle;
    @BindView(R.id.main_content) CoordinatorLayout mainLayout;
    /**
     * Gap in pixels handed to SpacesItemDecoration between vaccine rows.
     */
    @BindDimen(R.dimen.vaccine_list_spacing) int mSpacingInPixels;

    VaccinesListAdapter mVaccinesListAdapter;
    private IVaccinesListPresenter mVaccinesListPresenter;
    private TimelineAdapter mTimelineAdapter;

    /**
     * Both come from intent extras; validateData rejects the launch only when both are empty.
     */
    private String mCode = null;
    private String mPatientId = null;


    @Override protected void onCreate(Bundle savedInstanceState) {

        Bamboo.v(TAG, "onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vaccines_list);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbarView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Without extras there is nothing to show, so the activity finishes before any view setup.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPatientId = getIntent().getExtras().getString("PATIENT_ID");
            mCode = getIntent().getExtras().getString("VACCINE_CODE");
            // A non-empty notificationId extra records NOTIFICATION_SCREEN as the source of this
            // launch.
            if(!TextUtils.isEmpty(getIntent().getExtras().getString("notificationId")))
                setSource(NOTIFICATION_SCREEN);
            if (!validateData()) {
                onBackPressed();
                return;
            }
        } else {
            finish();
            return;
        }
        toolbarTitle.setText(R.string.title_vaccination_chart);
        // Both adapters must exist before initPresenter, because the presenter's callbacks use
        // mVaccinesListAdapter and mTimelineAdapter.
        initVaccinesRecyclerView();
        initTimelineRecyclerView();
        initPresenter();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vaccine_list, menu);
        setUpOptionMenuStates(menu);
        return true;
    }

    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        setUpOptionMenuStates(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The alert item is visible only once the presenter has a patient, and its icon shows the
     * active or off state from getReminderStatus. It runs on create and on every prepare, so the
     * icon is reread after each supportInvalidateOptionsMenu.
     */
    private void setUpOptionMenuStates(Menu menu) {
        if (mVaccinesListPresenter.getPatient() != null) {
            menu.findItem(R.id.alert).setVisible(true);
            if (mVaccinesListPresenter.getReminderStatus()) {
                menu.findItem(R.id.alert).setIcon(R.drawable.ic_notifications_active_white_24px);
            } else {
                menu.findItem(R.id.alert).setIcon(R.drawable.ic_notifications_off_white_24px);
            }
        } else {
            menu.findItem(R.id.alert).setVisible(false);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.alert:
                // Requests the opposite of the current reminder status, then redraws the menu so
                // the icon is read again from the presenter.
                mVaccinesListPresenter.onAlertClick(!mVaccinesListPresenter.getReminderStatus(), true);
                supportInvalidateOptionsMenu();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void showVaccines(HashMap<String, List<Vaccine>> mVaccinesByGroup, Pair<Integer, Integer> position) {
        Bamboo.v(TAG, "showVaccines ");
        mVaccinesListAdapter.setVaccinesByGroup(mVaccinesByGroup);
        // Timeline entries follow the key iteration order of the map, so timeline index i stands
        // for the i-th key.
        mTimelineAdapter.setHeaderList(new ArrayList<>(mVaccinesByGroup.keySet()));
        int headerPosition = position.first;
        int positionInGroup = position.second;
        // position.first is a header index and position.second an index inside that group. A
        // negative header index skips both the timeline selection and the list scroll.
        if(headerPosition>=0) {
            setTimelinePosition(headerPosition, false);
            scrollListToPosition(headerPosition, positionInGroup, false);
        }
    }

    @Override public void showReminder(String date) {
        showToast(getString(R.string.reminder_set,date));
    }

    @Override public void showDoneToast(int res) {
        showToast(res);
    }

    @Override public void showHeaderImages(LinkedHashMap<String, Integer> images) {
        mVaccinesListAdapter.setHeaderImages(images);
    }

    @Override public void showVaccineInfo(HashMap<String, List<VaccineInfo>> vaccineInfoMap) {
        mVaccinesListAdapter.setVaccineInfoMap(vaccineInfoMap);
    }

    /**
     * Loading and content are mutually exclusive: while the progress bar shows, both lists are
     * gone.
     */
    @Override public void setProgressbarVisible(boolean visible) {
        if (visible) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTimelineRecyclerView.setVisibility(View.GONE);
            mVaccinesRecyclerView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mTimelineRecyclerView.setVisibility(View.VISIBLE);
            mVaccinesRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void updateDate(Vaccine vaccine, int position) {
        mVaccinesListAdapter.setVaccineAtPosition(vaccine, position);
    }

    @Override public void invalidateMenuItem(boolean showToast) {
        // showToast decides only whether the new status is announced; the menu is redrawn either
        // way.
        if (showToast) {
            if (mVaccinesListPresenter.getReminderStatus()) {
                showToast(R.string.reminder_enabled);
            } else {
                showToast(R.string.reminder_disabled);
            }
        }
        supportInvalidateOptionsMenu();
    }

    /**
     * A tap on a header selects it and smooth-scrolls the vaccine list to that group with in-group
     * index 0.
     */
    private void initTimelineRecyclerView() {
        mTimelineRecyclerView.setLayoutManager(new PreCachingLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTimelineAdapter = new TimelineAdapter(this, new View.OnClickListener() {
            @Override public void onClick(View v) {
                int position = mTimelineRecyclerView.getChildAdapterPosition(v);
                mTimelineAdapter.setSelectedPosition(position);
                scrollListToPosition(position, 0, true);
            }
        });
        mTimelineRecyclerView.setAdapter(mTimelineAdapter);
        // Keeps up to 10 off-screen header views ready for reuse.
        mTimelineRecyclerView.setItemViewCacheSize(10);
    }

    /**
     * Wires three row listeners into the adapter: a due-date picker, a done toggle or taken-date
     * picker, and a row tap that expands the vaccine. It also adds a scroll listener that keeps
     * the timeline in step with the list.
     */
    private void initVaccinesRecyclerView() {
        mVaccinesRecyclerView.setLayoutManager(new SnappingLinearLayoutManager(this));
        mVaccinesRecyclerView.addItemDecoration(new SpacesItemDecoration(mSpacingInPixels));

        mVaccinesListAdapter = new VaccinesListAdapter(this, null, new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The clicked button sits four levels below the row's item view, so climbing four
                // parents gives the child whose adapter position identifies the vaccine. A change
                // in the row layout's nesting would change this count.
                final View parent = (View) v.getParent().getParent().getParent().getParent();
                final int position = mVaccinesRecyclerView.getChildAdapterPosition(parent);
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dateTimePickerDialog = null;
                final Vaccine vaccine = mVaccinesListAdapter.getVaccineFromPosition(position);
                dateTimePickerDialog = new DatePickerDialog(VaccinesListActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                // GregorianCalendar takes the picker's zero-based month directly,
                                // so the date is midnight of the chosen day in the default time
                                // zone.
                                mVaccinesListPresenter.updateDate(vaccine, new GregorianCalendar(year, month, day).getTime(), DUE_DATE, position);
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Only today or later can be chosen as a due date.
                dateTimePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dateTimePickerDialog.show();
            }
        }, new View.OnClickListener() {
            @Override public void onClick(View v) {
                final View parent = (View) v.getParent().getParent().getParent().getParent();
                final int position = mVaccinesRecyclerView.getChildAdapterPosition(parent);
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dateTimePickerDialog = null;
                final Vaccine vaccine = mVaccinesListAdapter.getVaccineFromPosition(position);


                // A vaccine already marked done is toggled back: the flag is cleared on the
                // object, the presenter drops the stored taken date, and the row is redrawn.
                // Otherwise a picker asks for the taken date.
                if (vaccine.isDone()) {
                    vaccine.setUnDone();
                    mVaccinesListPresenter.removeDoneDate(vaccine, position);
                    mVaccinesListAdapter.notifyItemChanged(position);
                } else {
                    dateTimePickerDialog = new DatePickerDialog(VaccinesListActivity.this,
                            new DatePickerDialog.OnDateSetListener() {
                                @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                    mVaccinesListPresenter.updateDate(vaccine, new GregorianCalendar(year, month, day).getTime(), TAKEN_DATE, position);
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // Taken dates cannot lie in the future.
                    dateTimePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    dateTimePickerDialog.show();
                }

            }
        },
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Here the tapped view is two levels under the row, not four as for the
                        // date buttons.
                        final View parent = (View) v.getParent().getParent();
                        final int position = mVaccinesRecyclerView.getChildAdapterPosition(parent);
                        mVaccinesRecyclerView.smoothScrollToPosition(position);
                        mVaccinesListAdapter.expandParticularVaccineAt(position);
                    }
                });
        mVaccinesRecyclerView.setAdapter(mVaccinesListAdapter);
        mVaccinesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Changes during smooth scrolls, including those started by timeline taps, are
                // ignored, so the timeline is not moved while the list animates.
                if (llm.isSmoothScrolling()) {
                    return;
                }
                int position = llm.findFirstCompletelyVisibleItemPosition();
                // -1 means no row is fully visible, for example when a single row is taller than
                // the list; the timeline then keeps its selection.
                if (position != -1) {
                    final int finalHeaderIndex = mVaccinesListAdapter.findHeaderIndexFast(position);
                    setTimelinePosition(finalHeaderIndex, true);
                }
            }
        });
    }

    /**
     * Marks the header as selected and brings it into view. The animated variant is posted to run
     * 50 ms later instead of scrolling at once.
     */
    private void setTimelinePosition(final int finalHeaderIndex, boolean animated) {
        if (mTimelineAdapter != null) {
            mTimelineAdapter.setSelectedPosition(finalHeaderIndex);
        }
        if (mTimelineRecyclerView != null) {
            if (animated) {
                mTimelineRecyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        mTimelineRecyclerView.smoothScrollToPosition(finalHeaderIndex);
                    }
                }, 50);
            } else {
                mTimelineRecyclerView.scrollToPosition(finalHeaderIndex);
            }
        }
    }

    /**
     * Converts a header index plus an index within its group into an adapter position. The keys of
     * getHeaderOffsets are adapter positions of headers, so keyAt(position) is where the
     * position-th header sits. Example: with header 2 at adapter position 10, inPosition 0 gives
     * 10 and inPosition 3 gives 10 + 3 + 1 = 14. Animated calls smooth-scroll to that position,
     * while the non-animated path scrolls to and expands the row one further, 11 or 15 here.
     */
    private void scrollListToPosition(int position, int inPosition, boolean animate) {
        SparseArray<String> headersIndexes = mVaccinesListAdapter.getHeaderOffsets();
        // A negative in-group index is treated as 0.
        if(inPosition < 0)
            inPosition = 0;
        if (mVaccinesRecyclerView != null && headersIndexes != null) {
            int headerAdapterPosition = headersIndexes.keyAt(position);
            if(inPosition > 0)
                headerAdapterPosition += inPosition+1;
            if (animate) {
                mVaccinesRecyclerView.smoothScrollToPosition(headerAdapterPosition);
            } else {
                mVaccinesRecyclerView.scrollToPosition(headerAdapterPosition + 1);
                mVaccinesListAdapter.expandParticularVaccineAt(headerAdapterPosition+1);
            }
        }
    }

    /**
     * Called last in onCreate so that the views and adapters the presenter reports to already
     * exist.
     */
    private void initPresenter() {
        mVaccinesListPresenter = PresenterFactory.createVaccinesListPresenter(this, mPatientId, mCode);
        mVaccinesListPresenter.fetchVaccines();
    }

    @Override protected IPresenter getPresenter() {
        return mVaccinesListPresenter;
    }

    /**
     * Passes when either the vaccine code or the patient id is present. When both are null or
     * empty, it logs a warning, passes an IllegalStateException with the same message to
     * com.b.a.a_2.e().c.a, and returns false.
     */
    private boolean validateData() {
        if (TextUtils.isEmpty(mCode) && TextUtils.isEmpty(mPatientId)) {
            String message = "Patient is null, exiting!";
            Bamboo.w(TAG, message);
            com.b.a.a_2.e().c.a(new IllegalStateException(message));
            return false;
        }
        return true;
    }

    /**
     * Only PATIENT_ID is set, from the patient's remote_id, so a chart opened this way has no
     * vaccine code.
     */
    public static void navigateTo(Activity context, Patient patient ) {
        Intent intent = new Intent(context, VaccinesListActivity.class);
        intent.putExtra("PATIENT_ID", patient.remote_id);
        ActivityCompat.startActivity(context,intent,null);
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
