/*
 * Runs a patient list screen: it loads patients from the local database, keeps one selected
 * patient, and fetches that patient's growth data, documents and upcoming vaccines for the view.
 * Most loaders build a reactive chain and hand the result to IPatientsListView, and most of their
 * callbacks return early once the view's fragment is detached. Between onResume and onPause, two
 * DBFlow content observers (Patient and VaccineTemplate) and a sync-bus listener are registered,
 * so database changes rerun showPatient or fetchNextDueVaccinesAsync. A sync event with no model
 * class marks a full sync: BEGIN sets ignoreDBEvents and shows progress, and SUCCESS or FAIL
 * clears it and reloads the patients.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.melvidor.care.CareApplication;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.api.APIHelper;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.api.UserHelper;
import com.melvidor.care.component.growth.BaseGrowthDataProvider;
import com.melvidor.care.component.growth.GrowthChartHelper;
import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.db.model.Document;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Patient_Table;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineSchema;
import com.melvidor.care.db.model.VaccineTemplate;
import com.melvidor.care.db.model.VaccineTemplate_Table;
import com.melvidor.care.db.model.Vaccine_Table;
import com.melvidor.care.db.model.Vitals;
import com.melvidor.care.presenter.interfaces.IPatientsListPresenter;
import com.melvidor.care.sync.SyncBus;
import com.melvidor.care.sync.SyncEvent;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RateUtil;
import com.melvidor.care.util.toolbox.VaccineParser;
import com.melvidor.care.view.interfaces.IPatientsListView;
import com.melvidor.care.view.interfaces.IView;
import com.b.a.a_2;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.b.e.c_2;
import io.b.e.f;
import io.b.e.g;
import io.b.h.b_2;
import io.b.q;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Owns the selected patient (mPatientMain) and the last loaded list (mPatients). Many methods read
 * the selected patient without a null check, so showPatient or onPatientItemClick must have set it
 * before they are called.
 */
public class PatientsListPresenterImpl extends BaseFragmentPresenter implements IPatientsListPresenter {

    /**
     * Passed to every Bamboo log call here.
     */
    private static final String TAG = "ChildListPresenterImpl";
    /**
     * Two observers are kept so each can be registered for its own model class with its own
     * listener. Both use the same content authority string.
     */
    private final FlowContentObserver mFlowContentObserver;
    private final FlowContentObserver mFlowContentObserverVaccines;
    private final IPatientsListView mMainView;
    /**
     * Created lazily and cached, so onPause removes the same listener instances that onResume
     * added. A new instance would not match the registered one.
     */
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListener;
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListenerVaccines;
    /**
     * Null until showPatient loads at least one patient or a click selects one.
     */
    private Patient mPatientMain;
    /**
     * While this is true, both model listeners drop every change. The SUCCESS or FAIL branch of
     * onSyncEvent clears it and reloads the patients once.
     */
    private boolean ignoreDBEvents;
    /**
     * Bound to the main looper, so setProgressbar updates the view on the UI thread whatever
     * thread delivers the sync event.
     */
    private final Handler mHandler;
    /**
     * Sorted copy from the last successful showPatient. onPatientItemClick reuses it to redraw the
     * list with a new selection without querying again.
     */
    private List<Patient> mPatients;

    /**
     * The observers are only created here. They are registered in onResume, so no change is
     * delivered before the first resume.
     */
    public PatientsListPresenterImpl(final IPatientsListView view) {
        this.mMainView = view;
        this.mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mFlowContentObserverVaccines = new FlowContentObserver("com.melvidor.care.contentprovider");
        UserHelper.initUserAndSyncServiceAsync();
    }

    @Override
    public void onSetIdealRange(final Patient element) {
        // One builder feeds both providers. weightProvider is built from it before type(HEIGHT) is
        // applied, and heightProvider is built after.
        final BaseGrowthDataProvider.Builder builder = GrowthChartHelper.getCDCGrowthDataProvider(element);

        BaseGrowthDataProvider weightProvider = builder.build();
        final BaseGrowthDataProvider heightProvider = builder.type(BaseGrowthDataProvider.VitalsType.HEIGHT).build();

        // The two ensureStandardData results go to the function below, which pairs them weight
        // first and height second. onNext then passes both, with the patient, to setIdealRange.
        q.b(weightProvider.ensureStandardData(), heightProvider.ensureStandardData(),
                new c_2<List<Pair<String, List<Float>>>,
                        List<Pair<String, List<Float>>>,
                        Pair<List<Pair<String, List<Float>>>, List<Pair<String, List<Float>>>>>() {
                    @Override
                    public Pair<List<Pair<String, List<Float>>>, List<Pair<String, List<Float>>>> apply(
                            List<Pair<String, List<Float>>> weightData,
                            List<Pair<String, List<Float>>> heightData) {
                        return new Pair<>(weightData, heightData);
                    }
                }).b(io.b.l.a_2.b()).a(io.b.a.b.a_2.a())
                .c(new b_2<Pair<List<Pair<String, List<Float>>>, List<Pair<String, List<Float>>>>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A result that arrives after the fragment detaches is dropped instead of
                        // touching a view that is gone.
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(
                            Pair<List<Pair<String, List<Float>>>, List<Pair<String, List<Float>>>> bothLimits) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        mMainView.setIdealRange(bothLimits.first, bothLimits.second, element);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void showPatient() {
        // Reads every Patient row, sorts the rows, stores them and sends them to the view. The
        // patient observer and the end of a full sync both call this method to refresh the list.
        RXSQLite.rx(SQLite.select().from(Patient.class)).queryList()
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .a(new io.b.h.c_2<List<Patient>>() {
                    @Override
                    public void onSuccess(List<Patient> patients) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        if (!CommonUtil.isEmpty(patients)) {
                            // Sorts by date of birth, latest first. If rhs was born after lhs,
                            // rhs.compareTo(lhs) is positive and lhs moves behind rhs. A null
                            // patient or a missing birth date sorts after any entry that has one.
                            // Two such entries compare as 0, and Collections.sort is stable, so
                            // they keep their query order.
                            Collections.sort(patients, new Comparator<Patient>() {
                                @Override
                                public int compare(final Patient lhs, final Patient rhs) {
                                    if (rhs != null && rhs.dateOfBirth != null) {
                                        if (lhs != null && lhs.dateOfBirth != null) {
                                            return rhs.dateOfBirth.compareTo(lhs.dateOfBirth);
                                        } else {
                                            return 1;
                                        }
                                    } else if (lhs != null && lhs.dateOfBirth != null) {
                                        return -1;
                                    }

                                    return 0;
                                }
                            });
                            mPatients = new ArrayList<>(patients);
                            // After sorting, the youngest patient with a known birth date becomes
                            // the selection. This happens on every run, so a database-triggered
                            // reload replaces a patient the user picked earlier.
                            mPatientMain = patients.get(0);
                            mMainView.setPatients(patients, patients.get(0));
                        } else {
                            // When the result is empty, the view gets no selection, and
                            // mPatientMain and mPatients keep their earlier values.
                            mMainView.setPatients(patients, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        Bamboo.e(TAG, e.toString());
                        a_2.e().c.a(e);
                        mMainView.setError();
                    }
                });
    }

    @Override
    public void onPatientItemClick(Patient patient) {
        if (patient != null) {
            // The selection is set before tracking, so getExtraPropertiesToTrack reports the newly
            // clicked patient's name and id.
            mPatientMain = patient;
            // Redraws from the stored mPatients instead of running the query again.
            mMainView.setPatients(mPatients, patient);
            trackEvent(Event.CHILD_SELECTED, getExtraPropertiesToTrack());
        }
    }

    @Override
    public void onSetGrowthChart(final Patient element) {
        // Both vitals requests use mPatientMain.remote_id. The function below pairs their results,
        // height first and weight second.
        q.b(CareServiceHelper.getCareServiceInstance().getVitalsHeight(mPatientMain.remote_id),
                CareServiceHelper.getCareServiceInstance().getVitalsWeight(mPatientMain.remote_id),
                new c_2<List<Vitals>, List<Vitals>, Pair<List<Vitals>, List<Vitals>>>() {

                    @Override
                    public Pair<List<Vitals>, List<Vitals>> apply(List<Vitals> vitalses,
                                                                  List<Vitals> weights) {
                        return new Pair<>(vitalses, weights);
                    }
                })
                .a(bindToLifecycle())
                .b(io.b.l.a_2.b()).a(io.b.a.b.a_2.a())
                .c(new b_2<Pair<List<Vitals>, List<Vitals>>>() {
                    @Override
                    public void onNext(Pair<List<Vitals>, List<Vitals>> vitals) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        List<Vitals> heightList = vitals.first;
                        List<Vitals> weightList = vitals.second;

                        // The view gets the full lists. The chart gets only the first entry of
                        // each list, or null for an empty list. Height and weight are checked
                        // separately, so an empty height list with one weight entry gives (null,
                        // that entry).
                        mMainView.setVitalList(heightList, weightList);

                        Vitals firstHeightVitals = !heightList.isEmpty() ? heightList.get(0) : null;
                        Vitals firstWeightVitals = !weightList.isEmpty() ? weightList.get(0) : null;

                        mMainView.setGrowthChart(firstHeightVitals, firstWeightVitals);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e(TAG, "onSetGrowthChart onError " + e);
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering through the application context means the observers do not keep the
        // fragment's context after onPause.
        mFlowContentObserver.registerForContentChanges(CareApplication.getAppContext(), Patient.class);
        mFlowContentObserver.addModelChangeListener(getModelChangeListener());

        mFlowContentObserverVaccines.registerForContentChanges(CareApplication.getAppContext(), VaccineTemplate.class);
        mFlowContentObserverVaccines.addModelChangeListener(getModelChangeListenerVaccines());

        // Only SyncEvent objects are forwarded to onSyncEvent; every other object on the bus is
        // ignored.
        SyncBus.getInstance().register(this)
                .a(SyncBus.getInstance().toObserveable()
                        .c(new f<Object>() {
                            @Override
                            public void accept(Object object) {
                                if (object instanceof SyncEvent) {
                                    onSyncEvent((SyncEvent) object);
                                }
                            }
                        }));
    }

    @Override
    public void onPause() {
        // Undoes each step of onResume. The cached listener getters return the same instances that
        // were added, so the removals match.
        SyncBus.getInstance().unregister(this);
        mFlowContentObserver.removeModelChangeListener(getModelChangeListener());
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());
        mFlowContentObserverVaccines.removeModelChangeListener(getModelChangeListenerVaccines());
        mFlowContentObserverVaccines.unregisterForContentChanges(CareApplication.getAppContext());
        super.onPause();
    }

    @Override
    public void fetchNextDueVaccinesAsync() {
        // Reads the patient again by remote id, then looks up its vaccine template by the
        // patient's local_id. When there is no template, an empty string goes on to parseVaccines.
        q<String> vaccineTemplate = getPatientObservable().b(new g<Patient, String>() {
            @Override
            public String apply(Patient patient) {
                VaccineTemplate template = new Select().from(VaccineTemplate.class)
                        .where(VaccineTemplate_Table.patient_id.is(patient.local_id)).querySingle();

                if (template != null) {
                    return template.json;
                }

                return "";
            }
        });

        q<HashMap<String, List<VaccineSchema>>> vaccineTemplatesParsed = vaccineTemplate
                .b(new g<String, HashMap<String, List<VaccineSchema>>>() {
                    @Override
                    public HashMap<String, List<VaccineSchema>> apply(String s) {
                        // Parsing uses mPatientMain rather than the patient just read, so the
                        // selected patient shapes the schema.
                        return parseVaccines(CareApplication.getAppContext(), mPatientMain, s);
                    }
                })
                .a(bindToLifecycle())
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .f();


        // Loads the stored Vaccine rows for the same patient, found through a separate
        // getPatientObservable call.
        q<List<Vaccine>> vaccineList = getPatientObservable().b(new g<Patient, List<Vaccine>>() {
            @Override
            public List<Vaccine> apply(Patient patient) {
                List<Vaccine> vaccines = new Select().from(Vaccine.class)
                        .where(Vaccine_Table.patient_id.is(patient.local_id))
                        .queryList();
                return vaccines;
            }
        }).a(bindToLifecycle())
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a());

        // Computed once, when this method is called, from the selected patient's age in days. For
        // a child 100 days old it is 70, so schema entries with getDue() of 71 or more are kept
        // and those of 70 or less are left out.
        final int daysFrom30 = DateUtil.daysBetween(mPatientMain.dateOfBirth, new Date()) - 30;

        // The function receives the parsed schema map and the stored vaccines, merges them into
        // one list sorted by due date, and onNext passes that list to showVaccines.
        q.a(vaccineTemplatesParsed, vaccineList, new c_2<HashMap<String, List<VaccineSchema>>, List<Vaccine>, List<Vaccine>>() {
            @Override
            public List<Vaccine> apply(HashMap<String, List<VaccineSchema>> stringListHashMap, List<Vaccine> vaccines) {
                // Keyed by vaccine code in insertion order. A stored vaccine put in the second
                // loop replaces a schema-derived entry with the same code, so recorded data wins
                // over the template.
                Map<String, Vaccine> allSelected = new LinkedHashMap<>();
                for (List<VaccineSchema> vaccineSchemas : stringListHashMap.values()) {
                    for (VaccineSchema vaccineSchema : vaccineSchemas) {
                        if (vaccineSchema.getDue() > daysFrom30) {
                            Vaccine vaccine = vaccineSchema.toVaccine(mPatientMain);
                            allSelected.put(vaccine.code, vaccine);
                        }
                    }
                }

                for (Vaccine vaccine : vaccines) {
                    Date nowDate = new Date();

                    // A stored vaccine is kept only if it is not taken, has a due date, and
                    // daysBetween(dueAt, now) is below 30. A value of 10 keeps it; 45 drops it. A
                    // stored vaccine that fails this test does not remove a schema entry with the
                    // same code.
                    if (vaccine.takenAt == null && vaccine.dueAt != null && DateUtil.daysBetween(vaccine.dueAt, nowDate) < 30) {
                        allSelected.put(vaccine.code, vaccine);
                    }
                }

                List<Vaccine> mergedList = new ArrayList<>(allSelected.values());

                // Sorts by due date, earliest first. Equal dates compare as 0 and keep their map
                // order because the sort is stable.
                Collections.sort(mergedList, new Comparator<Vaccine>() {
                    @Override
                    public int compare(Vaccine vaccine, Vaccine t1) {
                        if (vaccine.dueAt.before(t1.dueAt)) {
                            return -1;
                        } else if (vaccine.dueAt.after(t1.dueAt)) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });


                return mergedList;
            }
        }).a(bindToLifecycle())
                .b(io.b.l.a_2.b()).a(io.b.a.b.a_2.a())
                .c(new b_2<List<Vaccine>>() {
                    @Override
                    public void onNext(List<Vaccine> vaccines) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        mMainView.showVaccines(vaccines);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public IView getView() {
        return mMainView;
    }

    @Override
    public void queryDocuments(final String patientId) {
        // Asks the care service for this patient's documents with an empty parameter map.
        CareServiceHelper
                .getCareServiceInstance().getDocuments(patientId, new HashMap<>())
                .b(io.b.l.a_2.b()).a(io.b.a.b.a_2.a())
                .a(bindToLifecycle())
                .c(new b_2<List<Document>>() {
                    @Override
                    public void onNext(List<Document> documents) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        if (!CommonUtil.isEmpty(documents)) {
                            // Sorts newest createdAt first, with a null document or missing date
                            // last, the same rule as the patient sort.
                            Collections.sort(documents, new Comparator<Document>() {
                                @Override
                                public int compare(final Document lhs, final Document rhs) {
                                    if (rhs != null && rhs.createdAt != null) {
                                        if (lhs != null && lhs.createdAt != null) {
                                            return rhs.createdAt.compareTo(lhs.createdAt);
                                        } else {
                                            return 1;
                                        }
                                    } else if (lhs != null && lhs.createdAt != null) {
                                        return -1;
                                    }

                                    return 0;
                                }
                            });
                        }
                        // The response is shown only if patientId still matches the selected
                        // patient, ignoring case. A reply for a patient the user has since left is
                        // dropped.
                        if (patientId.equalsIgnoreCase(mPatientMain.remote_id)) {
                            mMainView.showDocuments(documents);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Bamboo.e(TAG, "queryDocuments onError " + e);
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void addVitalsV2(ArrayList<Vitals> addList) {
        // Posts the new vitals. On success it records VITAL_ADDED and reloads the growth chart for
        // the selected patient, so the new entries appear.
        CareServiceHelper.getCareServiceInstance().addVitals(addList)
                .b(io.b.l.a_2.b())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<List<Vitals>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }
                        a_2.e().c.a(e);
                    }

                    @Override
                    public void onNext(List<Vitals> vitalses) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        AnalyticsManager.trackEvent(Event.VITAL_ADDED, null);
                        onSetGrowthChart(mPatientMain);
                        Bamboo.d(TAG, "onNext " + vitalses);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onShowRateDialog(String string) {

        // The dialog appears only when RateUtil reports this key as eligible. Its counts are then
        // reset at once, so the next eligibility check starts from zero.
        if (RateUtil.isEligibleToPublish(string)) {
            mMainView.showRateDialog(string);
            RateUtil.resetCounts(string);
        }
    }

    @Override
    public void onPhotoTaken(final Patient patients, Context context, Uri imageUri, String imagePath, String imagePathThumb) {
        // Compresses the same image twice: to imagePath with 816, and to imagePathThumb with 384
        // for the thumbnail.
        q<Boolean> photoCompressedAndAdded = CompressImageUtil.compressImage(context, imageUri, imagePath, 816);

        q<Boolean> thumbnailCompressedAndAdded = CompressImageUtil.compressImage(context, imageUri, imagePathThumb, 384);


        q.b(photoCompressedAndAdded, thumbnailCompressedAndAdded, new c_2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean photo, Boolean thumb) {
                // True only if both compressions report true. True and false gives false, and
                // onNext logs it and stops before any upload.
                return photo && thumb;
            }
        })
                .b(io.b.l.a_2.a())
                .a(io.b.a.b.a_2.a())
                .c(new b_2<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        a_2.e().c.a(e);
                        Bamboo.e(TAG, "onError " + e);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (!mMainView.isFragmentAttached()) {
                            return;
                        }

                        // Boolean.TRUE.equals also treats a null result as a failure.
                        if (!Boolean.TRUE.equals(success)) {
                            Bamboo.e(TAG, "onNext Compression success: " + success);
                            return;
                        }

                        // Tracking happens before the upload starts, so the event is recorded even
                        // if the upload later fails.
                        trackEvent(Event.CHILD_EDIT_PROFILE_CLICKED, getExtraPropertiesToTrack());
                        onPhotoEdited(patients, imagePath, imagePathThumb);
                        Bamboo.d(TAG, "onNext Compression success: " + success);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onProfileEditClicked() {
        // Hands the current selection to the view, which is null if no patient has been loaded or
        // clicked.
        mMainView.navigateToPatientProfileEditView(mPatientMain);
    }

    @Override
    public void onPatientImageClick() {
        // With no selection, an IllegalStateException is passed to a_2.e().c.a and nothing is
        // shown.
        if (mPatientMain == null) {
            a_2.e().c.a(new IllegalStateException("PatientMain is null"));
            return;
        }

        // A patient marked isExpected has no image action.
        if (mPatientMain.isExpected) {
            return;
        }

        // An existing picture opens the image view. Without one, the view is asked for a
        // permission instead.
        if (mPatientMain.profilePic != null) {
            mMainView.navigateToImageDisplayView(mPatientMain);

        } else {
            mMainView.requestPermission();
        }
    }

    @Override
    public void onRefreshDocument() {
        // Reloads documents for the current selection, which must be set.
        queryDocuments(mPatientMain.remote_id);
    }

    @Override
    public void onUploadProfilePic(final Patient patient, final String imagePath) {
        mMainView.uploadProfileImage(patient, imagePath);
    }

    @Override
    public Patient getMainPatient() {
        return mPatientMain;
    }

    private q<Patient> getPatientObservable() {
        // The query runs inside call(), so mPatientMain.remote_id is read when call() runs, not
        // when this method returns. The two branches of fetchNextDueVaccinesAsync each call this
        // method and get their own lookup.
        return q.a(new Callable<q<Patient>>() {
            @Override
            public q<Patient> call() {
                return q.a(
                        new Select().from(Patient.class)
                                .where(Patient_Table.remote_id.is(mPatientMain.remote_id))
                                .querySingle());
            }
        }).f();
    }

    /**
     * Synchronized, so a single listener instance is created and every later call gets that same
     * one, which lets addModelChangeListener and removeModelChangeListener match.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangeListener() {
        if (mModelChangeListener == null) {
            mModelChangeListener = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> aClass, BaseModel.Action action, SQLOperator[] sqlOperators) {
                    if (ignoreDBEvents) {
                        return;
                    }
                    // Only insert, update and delete reload the list. Any other action is ignored.
                    if (action == BaseModel.Action.INSERT ||
                            action == BaseModel.Action.UPDATE ||
                            action == BaseModel.Action.DELETE) {
                        showPatient();
                    }
                }
            };
        }
        return mModelChangeListener;
    }

    /**
     * Same pattern as getModelChangeListener, but a VaccineTemplate insert, update or delete
     * reruns the vaccine fetch.
     */
    private synchronized FlowContentObserver.OnModelStateChangedListener getModelChangeListenerVaccines() {
        if (mModelChangeListenerVaccines == null) {
            mModelChangeListenerVaccines = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(Class<?> aClass, BaseModel.Action action, SQLOperator[] sqlOperators) {
                    if (ignoreDBEvents) {
                        return;
                    }
                    if (action == BaseModel.Action.INSERT ||
                            action == BaseModel.Action.UPDATE ||
                            action == BaseModel.Action.DELETE) {
                        fetchNextDueVaccinesAsync();
                    }
                }
            };
        }
        return mModelChangeListenerVaccines;
    }

    private static HashMap<String, List<VaccineSchema>> parseVaccines(final Context context, final Patient child, final String json) {
        return new VaccineParser(context, child, json).getVaccineDetails();
    }

    private void setProgressbar(final boolean doPost) {
        // Posted to the main-thread handler, so onSyncEvent can call this from any thread. true
        // shows the bar and false hides it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (doPost) {
                    mMainView.showProgressBar();
                } else {
                    mMainView.hideProgressBar();
                }
            }
        });
    }

    /**
     * Adds the name and remote id only when a patient is selected. Otherwise the builder's result
     * is sent without them.
     */
    private Map<String, Object> getExtraPropertiesToTrack() {
        EventProperty.Builder builder = new EventProperty.Builder();
        if (mPatientMain != null) {
            builder.name(mPatientMain.name);
            builder.id(mPatientMain.remote_id);
        }

        return builder.build();
    }

    private void onPhotoEdited(final Patient patient, final String path, final String pathThumb) {
        try {
            // Uploads the full image and the thumbnail. The function below pairs their results,
            // full image first.
            q<MelviDorFile> uploadProfilePic = APIHelper.uploadFile(path);
            q<MelviDorFile> uploadProfilePicThumb = APIHelper.uploadFile(pathThumb);

            q.b(uploadProfilePic, uploadProfilePicThumb, new c_2<MelviDorFile, MelviDorFile, Pair<MelviDorFile, MelviDorFile>>() {
                @Override
                public Pair<MelviDorFile, MelviDorFile> apply(MelviDorFile melviDorFile, MelviDorFile melviDorFile2) {
                    return new Pair<>(melviDorFile, melviDorFile2);
                }
            })
                    .a(new g<Pair<MelviDorFile, MelviDorFile>, q<Patient>>() {
                        @Override
                        public q<Patient> apply(Pair<MelviDorFile, MelviDorFile> element) {
                            CommonUtil.assertBackgroundThreadOnDebug();

                            // delete local files
                            FileUtil.deleteFile(pathThumb);
                            // The local files are deleted as soon as both uploads return, before
                            // the patient update is sent.
                            FileUtil.deleteFile(path);


                            // Each picture field takes the uploaded file only if it has a url. An
                            // upload result without a url sets that field to null in the update.
                            patient.profilePic = element.first != null && element.first.url != null ? element.first : null;
                            patient.profilePicThumb = element.second != null && element.second.url != null ? element.second : null;


                            // This request's Patient result goes to onNext, which counts the
                            // change in RateUtil and records CHILD_UPDATE_PROFILE_PIC with the
                            // patient's remote id.
                            return CareServiceHelper.getCareServiceInstance().updatePatient(patient.remote_id, patient);

                        }
                    }).b(io.b.l.a_2.b()).a(io.b.a.b.a_2.a())

                    .c(new b_2<Patient>() {
                        @Override
                        public void onError(Throwable e) {
                            Bamboo.e(TAG, "onDone onError " + e);
                            a_2.e().c.a(e);
                        }

                        @Override
                        public void onNext(Patient patient) {
                            if (!mMainView.isFragmentAttached()) {
                                return;
                            }

                            RateUtil.updateDpChangeCount();

                            HashMap<String, Object> extraProperties = new EventProperty.Builder()
                                    .id(patient.remote_id)
                                    .build();

                            trackEvent(Event.CHILD_UPDATE_PROFILE_PIC, extraProperties);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            a_2.e().c.a(e);
        }

    }

    private void onSyncEvent(final SyncEvent syncEvent) {

        // DB change events are ignored while a full sync is running
        if (syncEvent.getStatus() == SyncEvent.Status.FAIL || syncEvent.getStatus() == SyncEvent.Status.SUCCESS) {
            // Only events with no model class, that is, whole-sync events, change state. Events
            // for a single model class are ignored here.
            if (syncEvent.getModelClass() == null) {
                setProgressbar(false);
                ignoreDBEvents = false;
                // Database changes were dropped during the sync, so the list is reloaded once here
                // to catch up.
                showPatient();
            }
        } else {
            // Any status other than BEGIN, FAIL or SUCCESS, and any BEGIN tied to a model class,
            // changes nothing.
            if ((syncEvent.getModelClass() == null && syncEvent.getStatus() == SyncEvent.Status.BEGIN)) {
                setProgressbar(true);
                ignoreDBEvents = true;
            }
        }

    }

}
