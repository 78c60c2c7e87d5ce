/*
 * Presents one patient's vaccination schedule. It merges the schedule parsed from the patient's
 * stored template JSON with the vaccine rows already saved locally, then pushes the grouped
 * result, a scroll target, header images per group and matching disease info to the view. Loading
 * runs on RxJava background schedulers and delivers on the main thread, with most streams bound to
 * the presenter lifecycle. Date and done-state edits are applied to the view first, sent to the
 * remote service, saved locally on success and rolled back in the view on failure. While resumed,
 * a DBFlow content observer on the template table re-runs the fetch.
 */
package com.melvidor.care.presenter.impl;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.Patient_Table;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;
import com.melvidor.care.db.model.VaccineSchema;
import com.melvidor.care.db.model.VaccineTemplate;
import com.melvidor.care.db.model.VaccineTemplate_Table;
import com.melvidor.care.db.model.Vaccine_Table;
import com.melvidor.care.presenter.interfaces.IVaccinesListPresenter;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.util.toolbox.VaccineParser;
import com.melvidor.care.view.interfaces.IVaccinesListView;
import com.melvidor.care.view.interfaces.IView;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Implementation class for {@link IVaccinesListPresenter}
 */
class VaccinesListPresenterImpl extends BasePresenter implements IVaccinesListPresenter {
    private static final String TAG = "VaccinesListPresenterImpl";
    /**
     * Words removed as whole words from each part of a vaccine code before it is matched against
     * info codes and disease names in mapCodeWithInfo.
     */
    private static final String[] vaccineInfoStopWords = {"BOOSTER", "VACCINE"};
    /**
     * Type codes accepted by updateDate and passed on to createVaccine and updateVaccine so their
     * callbacks know which field to roll back or report; other values are ignored by every branch.
     */
    private static final int DUE_DATE = 0;
    private static final int DONE_DATE = 1;
    private final String mPatientId;
    private final IVaccinesListView mVaccinesListView;
    private final SourceScreen mSource;
    /**
     * Parser and the template JSON it was built from, kept as a pair so parseVaccines can reuse
     * the parser while the JSON is unchanged; fetchVaccines also reads this parser to compute the
     * scroll position.
     */
    private VaccineParser mVaccineParser;
    private String mVaccineJson;
    /**
     * Loaded asynchronously from the constructor and replaced by fetchVaccines and by the server
     * reply in onAlertClick; methods that dereference it expect that load to have finished.
     */
    private Patient mPatient;
    private FlowContentObserver mFlowContentObserver;
    /**
     * Created lazily so the same listener instance is added in onResume and removed in onPause.
     */
    private FlowContentObserver.OnModelStateChangedListener mModelChangeListener;

    /**
     * Creates instance of {@link VaccinesListPresenterImpl}
     *
     * @param view      vaccines list view instance
     * @param patientId patient id whose vaccines to be rendered
     * @param source    source screen from where request is coming
     */
    public VaccinesListPresenterImpl(IVaccinesListView view, String patientId, SourceScreen source) {
        this.mVaccinesListView = view;
        this.mPatientId = patientId;
        // Observes content changes under this provider authority; it is registered and
        // unregistered with the presenter's resume and pause.
        this.mFlowContentObserver = new FlowContentObserver("com.melvidor.care.contentprovider");
        this.mSource = source;

        // The returned observable is not kept; the subscription made inside the method starts the
        // patient load, so mPatient is filled shortly after construction rather than immediately.
        initPatientAsync();
    }

    /**
     * Initially fetches patient from db
     *
     * @return observable instance of {@link Patient}
     */
    private Observable<Patient> initPatientAsync() {
        // Defer runs the query on each subscription, and cache() makes the internal subscriber and
        // a later subscriber such as fetchVaccines share a single query and result.
        Observable<Patient> patientObservable = Observable.defer(new Callable<Observable<Patient>>() {
            @Override
            public Observable<Patient> call() throws Exception {
                Patient localPatient =
                        new Select().from(Patient.class).where(Patient_Table.remote_id.is(mPatientId)).querySingle();
                return Observable.just(localPatient);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).cache();

        // Stores the loaded patient and refreshes the menu item without a toast, so the menu shows
        // the patient's reminder state once it is known.
        patientObservable.subscribe(new RxUtil.OnNextSubscriber<Patient>() {
            @Override
            public void onNext(Patient patient) {
                mPatient = patient;
                mVaccinesListView.invalidateMenuItem(false);
            }
        });
        return patientObservable;
    }

    /**
     * Fetches vaccines from db and return an observable for it
     *
     * @return observable for vaccines
     */
    private Observable<List<Vaccine>> getModifiedVaccines() {
        // Queries run at subscription time on the io scheduler: first the patient row by remote
        // id, then every saved vaccine row whose patient_id equals that row's local_id.
        return Observable.defer(new Callable<Observable<List<Vaccine>>>() {
            @Override
            public Observable<List<Vaccine>> call() throws Exception {
                Patient localPatient =
                        new Select().from(Patient.class).where(Patient_Table.remote_id.is(mPatientId)).querySingle();

                List<Vaccine> localVaccines = new Select().from(Vaccine.class)
                        .where(Vaccine_Table.patient_id.is(localPatient.local_id))
                        .queryList();

                return Observable.just(localVaccines);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.<List<Vaccine>>bindToLifecycle());
    }

    /**
     * The parser is built from the template JSON and the patient it was loaded for, and is rebuilt
     * whenever the template JSON changes. Otherwise later calls return its cached details.
     */
    private HashMap<String, List<VaccineSchema>> parseVaccines(Context context, Patient patient, String vaccines) {
        // TextUtils.equals also treats two null strings as equal, so a null template JSON does not
        // cause a rebuild on each call once a parser exists.
        if (mVaccineParser == null || !TextUtils.equals(vaccines, mVaccineJson)) {
            mVaccineParser = new VaccineParser(context, patient, vaccines);
            mVaccineJson = vaccines;
        }
        return mVaccineParser.getVaccineDetails();
    }

    /**
     * Reads the patient's vaccine template from db and parses it into schemas
     *
     * @return observable for the parsed vaccine schemas
     */
    private Observable<HashMap<String, List<VaccineSchema>>> getVaccinesFromTemplate() {
        // Each call builds a new deferred stream whose cache() covers only that stream, so
        // fetchVaccines, fetchHeaderImages and fetchVaccineInfo each query the template again;
        // parseVaccines then reuses the parser when the JSON matches.
        return Observable.defer(new Callable<Observable<HashMap<String, List<VaccineSchema>>>>() {
            @Override
            public Observable<HashMap<String, List<VaccineSchema>>> call() throws Exception {
                Patient localPatient =
                        new Select().from(Patient.class).where(Patient_Table.remote_id.is(mPatientId)).querySingle();

                VaccineTemplate localVaccineTemplate = new Select().from(VaccineTemplate.class)
                        .where(VaccineTemplate_Table.patient_id.is(localPatient.local_id))
                        .querySingle();

                // Parsing here also sets mVaccineParser, which the scroll computation in
                // fetchVaccines relies on after the merge has emitted.
                return Observable.just(parseVaccines(CareApplication.getAppContext(), localPatient, localVaccineTemplate.json));
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HashMap<String, List<VaccineSchema>>>bindToLifecycle())
                .cache();
    }

    @Override
    public void onPause() {
        // Removes the listener before unregistering, the reverse of onResume, so no fetch is
        // triggered while the screen is paused.
        mFlowContentObserver.removeModelChangeListener(getModelChangeListener());
        mFlowContentObserver.unregisterForContentChanges(CareApplication.getAppContext());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the VaccineTemplate table is watched, so changes to vaccine rows saved by this
        // presenter do not trigger this listener.
        mFlowContentObserver.registerForContentChanges(CareApplication.getAppContext(), VaccineTemplate.class);
        mFlowContentObserver.addModelChangeListener(getModelChangeListener());
    }

    /**
     * Returns an model observer
     *
     * @return observer observer for model updates
     */
    private FlowContentObserver.OnModelStateChangedListener getModelChangeListener() {
        if (mModelChangeListener == null) {
            mModelChangeListener = new FlowContentObserver.OnModelStateChangedListener() {
                @Override
                public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
                    // Every action except SAVE reloads the whole list, for example an update or
                    // delete of a template row.
                    if (action != BaseModel.Action.SAVE) {
                        fetchVaccines();
                    }
                }
            };
        }
        return mModelChangeListener;
    }

    @Override
    public void fetchVaccines() {
        // The progress bar is hidden only in the onComplete callback below.
        mVaccinesListView.setProgressbarVisible(true);

        // Re-reads the patient, then chains the merge so the template and local vaccines are built
        // with the fresh patient set into mPatient.
        Observable<HashMap<String, List<Vaccine>>> vaccineJobs = initPatientAsync().flatMap(new Function<Patient, ObservableSource<HashMap<String, List<Vaccine>>>>() {
            @Override
            public ObservableSource<HashMap<String, List<Vaccine>>> apply(@NonNull Patient patient) {
                mPatient = patient;
                return mergeTemplateAndModifiedVaccines();
            }
        });

        // Pairs the merged groups with a scroll target: a (position, 0) pair from the patient's
        // age in days when the source type is 102, otherwise a pair computed from the source
        // screen's vaccine code.
        vaccineJobs.map(new Function<HashMap<String, List<Vaccine>>, Pair<HashMap<String, List<Vaccine>>, Pair<Integer, Integer>>>() {
            @Override
            public Pair<HashMap<String, List<Vaccine>>, Pair<Integer, Integer>> apply(HashMap<String, List<Vaccine>> allVaccines) {
                Pair<Integer, Integer> scrollTo;
                // Age is the day count from date of birth to now, e.g. a child born 100 days ago
                // gives 100, which the parser turns into a list position.
                int age = DateUtil.daysBetween(mPatient.dateOfBirth, new Date());
                // 102: scroll to the position matching the patient's age
                if (mSource.getType() == 102) {
                    int autoScroll = mVaccineParser.calculatePosition(age);
                    scrollTo = new Pair<>(autoScroll, 0);
                } else {
                    scrollTo = mVaccineParser.calculatePositionByCode(mSource.getCode());
                }
                return new Pair<>(allVaccines, scrollTo);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxUtil.OnNextSubscriber<Pair<HashMap<String, List<Vaccine>>, Pair<Integer, Integer>>>() {
                    @Override
                    public void onComplete() {
                        mVaccinesListView.setProgressbarVisible(false);
                    }

                    @Override
                    public void onNext(Pair<HashMap<String, List<Vaccine>>, Pair<Integer, Integer>> mergedVaccines) {
                        if (mergedVaccines != null) {
                            mVaccinesListView.showVaccines(mergedVaccines.first, mergedVaccines.second);
                        }
                    }
                });

        // Header images and vaccine info load on their own streams alongside the list, and they
        // may arrive before or after it.
        fetchHeaderImages();

        fetchVaccineInfo();
    }

    @Override
    public void updateDate(Vaccine vaccine, Date date, int type, int position) {
        // For a due-date edit the old date is kept for rollback, the view is updated immediately
        // and the server call decides whether the change sticks.
        if (type == DUE_DATE) {
            Date oldDate = vaccine.dueAt;
            // updating local copy so currently only single vaccine with same type can be returned
            Vaccine localVaccine =
                    new Select().from(Vaccine.class).where(Vaccine_Table.remote_id.is(vaccine.remote_id)).querySingle();

            // With no saved row for this remote id, the vaccine has so far existed only from the
            // template, so it is created remotely; otherwise the saved row is edited and updated.
            if (localVaccine == null) {
                vaccine.setDueDate(date);
                mVaccinesListView.updateDate(vaccine, position);
                createVaccine(vaccine, oldDate, DUE_DATE, position);
            } else {
                localVaccine.setDueDate(date);
                mVaccinesListView.updateDate(localVaccine, position);
                updateVaccine(localVaccine, oldDate, DUE_DATE, position);
            }
        }

        // A done-date edit toggles state: a done vaccine becomes undone, while an undone one
        // receives the chosen date and becomes done. The old taken date is kept so the callbacks
        // can restore it.
        if (type == DONE_DATE) {
            Date oldDate = vaccine.takenAt;
            // updating local copy so currently only single vaccine with same type can be returned
            Vaccine localVaccine =
                    new Select().from(Vaccine.class).where(Vaccine_Table.remote_id.is(vaccine.remote_id)).querySingle();

            if (localVaccine == null) {
                // The patient is attached before the server call so the created vaccine carries
                // its owner.
                vaccine.setPatient(mPatient);
                if (vaccine.isDone()) {
                    vaccine.setUnDone();
                } else {
                    vaccine.setTakenAt(date);
                    vaccine.setDone();
                }
                mVaccinesListView.updateDate(vaccine, position);
                createVaccine(vaccine, oldDate, DONE_DATE, position);
            } else {
                localVaccine.setPatient(mPatient);
                if (localVaccine.isDone()) {
                    localVaccine.setUnDone();
                } else {
                    localVaccine.setTakenAt(date);
                    localVaccine.setDone();
                }
                mVaccinesListView.updateDate(localVaccine, position);
                updateVaccine(localVaccine, oldDate, DONE_DATE, position);
            }
        }
    }

    @Override
    public void removeDoneDate(Vaccine vaccine, int position) {
        // Sends the vaccine as it stands, with its current taken date as the rollback value; no
        // done-state change is made here before the call.
        updateVaccine(vaccine, vaccine.takenAt, DONE_DATE, position);
    }

    @Override
    public boolean getReminderStatus() {
        // Dereferences mPatient, so it needs the patient load to have completed.
        return mPatient.sendVaccineReminders;
    }

    @Override
    public Patient getPatient() {
        return mPatient;
    }

    private void insertVaccineInDB(Vaccine vaccine) {
        vaccine.save();
    }

    private void updateVaccineInDB(Vaccine vaccine) {
        vaccine.update();
    }

    private void updatePatientInDB(Patient patient) {
        patient.update();
    }

    @Override
    public void onAlertClick(final boolean alert_state, final boolean show_toast) {
        // A fresh Patient carrying only the reminder flag serves as the request body, while the
        // cached patient is changed at once so the menu reflects the new state before the reply.
        Patient patient = new Patient();
        patient.setVaccineReminder(alert_state);
        mPatient.setVaccineReminder(alert_state);

        CareServiceHelper.getCareServiceInstance()
                .updatePatient(mPatientId, patient)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Patient>() {

                    @Override
                    public void onError(Throwable e) {
                        // Restores the previous flag and refreshes the menu without a toast.
                        mPatient.setVaccineReminder(!alert_state); // Revert back the changes
                        mVaccinesListView.invalidateMenuItem(false);
                    }

                    @Override
                    public void onNext(Patient patient) {
                        // The server reply replaces the cached patient, and only its reminder flag
                        // is copied onto the stored row matched by remote id before that row is
                        // updated.
                        mPatient = patient;

                        Patient patientFromDB = new Select().from(Patient.class).where(Patient_Table.remote_id.is(patient.remote_id))
                                .querySingle();
                        patientFromDB.setVaccineReminder(patient.sendVaccineReminders);
                        updatePatientInDB(patientFromDB);

                        // show_toast is false when reminders are switched on automatically after a
                        // vaccine edit, so that path stays silent.
                        mVaccinesListView.invalidateMenuItem(show_toast);
                    }

                    @Override
                    public void onComplete() {
                        // Nothing to do
                    }

                });
    }

    @Override
    public IView getView() {
        return mVaccinesListView;
    }

    private void fetchVaccineInfo() {
        // Zips the merged groups with every stored VaccineInfo row and builds one map keyed by
        // vaccine code for the view.
        mergeTemplateAndModifiedVaccines().zipWith(getVaccineInfo(),
                new BiFunction<HashMap<String, List<Vaccine>>, List<VaccineInfo>, HashMap<String, List<VaccineInfo>>>() {
                    @Override
                    public HashMap<String, List<VaccineInfo>> apply(HashMap<String, List<Vaccine>> vaccinesMap, List<VaccineInfo> vaccineInfoList) {
                        LinkedHashMap<String, List<VaccineInfo>> requiredVaccineInfoMap = new LinkedHashMap<>();
                        Set<Map.Entry<String, List<Vaccine>>> entries = vaccinesMap.entrySet();
                        for (Map.Entry<String, List<Vaccine>> vaccineListEntry : entries) {
                            List<Vaccine> vaccines = vaccineListEntry.getValue();
                            HashMap<String, List<VaccineInfo>> mappedVaccineInfo = mapCodeWithInfo(vaccines, vaccineInfoList);
                            // putAll merges the groups into one map, so if the same vaccine code
                            // appears in two groups, the later group's info list replaces the
                            // earlier one.
                            requiredVaccineInfoMap.putAll(mappedVaccineInfo);
                        }
                        return requiredVaccineInfoMap;
                    }
                })
                .compose(this.<HashMap<String, List<VaccineInfo>>>bindToLifecycle())
                .subscribe(new RxUtil.OnNextSubscriber<HashMap<String, List<VaccineInfo>>>() {
                    @Override
                    public void onNext(HashMap<String, List<VaccineInfo>> vaccineListHashMap) {
                        mVaccinesListView.showVaccineInfo(vaccineListHashMap);
                    }
                });

    }

    /**
     * merges pre available data and newly changed data
     *
     * @return observable for merged vaccines
     */
    private Observable<HashMap<String, List<Vaccine>>> mergeTemplateAndModifiedVaccines() {
        // Zip waits for both the parsed template and the saved vaccine rows, then emits one merged
        // map once.
        return Observable.zip(getVaccinesFromTemplate(),
                getModifiedVaccines(), new BiFunction<HashMap<String, List<VaccineSchema>>, List<Vaccine>, HashMap<String, List<Vaccine>>>() {
                    @Override
                    public HashMap<String, List<Vaccine>> apply(HashMap<String, List<VaccineSchema>> allVaccines, List<Vaccine> localVaccines) {

                        LinkedHashMap<String, List<Vaccine>> mergedVaccines = new LinkedHashMap<>();
                        Set<Map.Entry<String, List<VaccineSchema>>> allTaskVaccines = allVaccines.entrySet();
                        // The group order follows the parser map's iteration order, and the
                        // LinkedHashMap keeps it for the view.
                        for (Map.Entry<String, List<VaccineSchema>> entry : allTaskVaccines) {

                            List<Vaccine> vaccineList = new ArrayList<>();
                            for (VaccineSchema vaccine : entry.getValue()) {
                                // A saved row with the same code takes the place of the template
                                // entry, so user edits appear on top of the schedule; codes with
                                // no saved row become new Vaccine objects for mPatient.
                                Vaccine localVaccine = findVaccineFromList(vaccine.getCode(), localVaccines);
                                vaccineList.add(localVaccine != null ? localVaccine : vaccine.toVaccine(mPatient));
                            }
                            mergedVaccines.put(entry.getKey(), vaccineList);
                        }
                        return mergedVaccines;
                    }
                }).compose(this.<HashMap<String, List<Vaccine>>>bindToLifecycle())
                .cache();
    }

    private Observable<List<VaccineInfo>> getVaccineInfo() {
        return Observable.defer(new Callable<Observable<List<VaccineInfo>>>() {
            @Override
            public Observable<List<VaccineInfo>> call() throws Exception {
                // Loads every VaccineInfo row; filtering happens in mapCodeWithInfo.
                List<VaccineInfo> vaccineInfos = new Select().from(VaccineInfo.class).queryList();
                return Observable.just(vaccineInfos);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<VaccineInfo>>bindToLifecycle());
    }

    /**
     * Linear search that returns the first vaccine whose code equals the given code, or null when
     * none match or the list is empty.
     */
    private Vaccine findVaccineFromList(String code, List<Vaccine> vaccines) {
        for (Vaccine vaccine : vaccines) {
            if (vaccine.getCode().equals(code)) {
                return vaccine;
            }
        }
        return null;
    }

    /**
     * Maps each vaccine code to the info entries for its component vaccines. A code is split on
     * plus signs and commas, and each part is upper-cased, stripped of stop words, digits and
     * spaces, then compared against each info entry.
     */
    private HashMap<String, List<VaccineInfo>> mapCodeWithInfo(List<Vaccine> vaccines, List<VaccineInfo> vaccineInfos) {
        HashMap<String, List<VaccineInfo>> requiredVaccineInfoMap = new HashMap<>();

        for (Vaccine vaccine : vaccines) {
            // Example: the code "DTaP Booster 1+Hib" splits into "DTaP Booster 1" and "Hib".
            String[] specificVaccines = vaccine.getCode().split("[+,]");
            List<String> parsedVaccineList = Arrays.asList(specificVaccines);

            for (String parsedString : parsedVaccineList) {
                String tempVaccineString = parsedString.toUpperCase();
                for (String stopWord : vaccineInfoStopWords) {
                    // The \b anchors remove only whole words, so "DTAP BOOSTER 1" becomes "DTAP
                    // 1", while a word merely containing BOOSTER is left alone.
                    tempVaccineString = tempVaccineString.replaceAll("\\b" + stopWord + "\\b", "");
                }
                // trimming down and extra text that is numbers or contains white spaces
                String actualVaccineString = tempVaccineString.replaceAll("\\d*", "").replaceAll(" ", "");
                for (VaccineInfo vaccineInfo : vaccineInfos) {
                    List<String> formattedVaccineInfoCodes = new ArrayList<>();
                    for (String code : vaccineInfo.codes) {
                        // Info codes are normalised the same way, spaces removed and upper-cased,
                        // so "D Ta P" would match "DTAP"; this list is rebuilt for every part and
                        // every info entry.
                        formattedVaccineInfoCodes.add(code.replaceAll(" ", "").toUpperCase());
                    }
                    // A part matches either one of the normalised info codes or, ignoring case,
                    // the disease name.
                    if (formattedVaccineInfoCodes.contains(actualVaccineString) || vaccineInfo.disease.equalsIgnoreCase(actualVaccineString)) {
                        // The first info for a code creates its list and later matching parts
                        // append to it, so a combined code can map to several entries, and to the
                        // same entry twice if two parts match it.
                        if (!requiredVaccineInfoMap.containsKey(vaccine.getCode())) {
                            List<VaccineInfo> infoList = new ArrayList<>();
                            infoList.add(vaccineInfo);
                            requiredVaccineInfoMap.put(vaccine.getCode(), infoList);

                        } else {
                            requiredVaccineInfoMap.get(vaccine.getCode()).add(vaccineInfo);
                        }
                        // Stops at the first matching info entry for this part, so later entries
                        // for the same part are never added.
                        break;
                    }
                }
            }
        }
        return requiredVaccineInfoMap;
    }

    private void fetchHeaderImages() {
        getVaccinesFromTemplate()
                .compose(this.<HashMap<String, List<VaccineSchema>>>bindToLifecycle())
                .subscribe(new RxUtil.OnNextSubscriber<HashMap<String, List<VaccineSchema>>>() {
                    @Override
                    public void onNext(HashMap<String, List<VaccineSchema>> stringListHashMap) {
                        LinkedHashMap<String, Integer> images = new LinkedHashMap<>();
                        // Each group's image is chosen from the due value of its first schema,
                        // with 0 used for an empty group so it gets the youngest image.
                        for (String taskName : stringListHashMap.keySet()) {
                            List<VaccineSchema> vaccineSchemas = stringListHashMap.get(taskName);
                            int due = CommonUtil.isEmpty(vaccineSchemas) ? 0 : vaccineSchemas.get(0).getDue();
                            images.put(taskName, getHeaderImage(due));
                        }
                        mVaccinesListView.showHeaderImages(images);
                    }
                });
    }

    /**
     * The vaccine has already been changed in the view by updateDate; this sends it to the service
     * and either persists the reply or undoes the change.
     */
    private void createVaccine(final Vaccine vaccine, final Date oldDate, final int type, final int position) {
        CareServiceHelper.getCareServiceInstance()
                .createVaccine(vaccine)
                .compose(this.<Vaccine>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Vaccine>() {

                    @Override
                    public void onError(Throwable e) {
                        // Rollback mirrors updateDate: a due date gets its old value back, and a
                        // done toggle is reversed, either back to undone or back to done with the
                        // old taken date.
                        if (type == DUE_DATE) {
                            vaccine.setDueDate(oldDate);
                        }

                        if (type == DONE_DATE) {
                            if (vaccine.isDone()) {
                                vaccine.setUnDone();
                            } else {
                                vaccine.setTakenAt(oldDate);
                                vaccine.setDone();
                            }
                        }
                        mVaccinesListView.updateDate(vaccine, position);
                    }

                    @Override
                    public void onNext(Vaccine vaccine) {
                        vaccine.setPatient(mPatient);
                        insertVaccineInDB(vaccine);
                        mVaccinesListView.updateDate(vaccine, position);
                        // Any successful edit turns vaccine reminders on, silently, if the patient
                        // has them off.
                        if (!getReminderStatus()) {
                            onAlertClick(true, false);
                        }
                        if (type == DUE_DATE) {
                            // A due-date change shows the new due date as a short date without
                            // year or time.
                            mVaccinesListView.showReminder(DateUtil.toShortPrettyDateWithoutYearAndTime(vaccine.dueAt));
                        }
                        if (type == DONE_DATE) {
                            if (vaccine.isDone()) {
                                mVaccinesListView.showDoneToast(R.string.marked_done);
                            } else {
                                mVaccinesListView.showDoneToast(R.string.marked_undone);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Nothing to do
                    }
                });
    }

    /**
     * Same flow as createVaccine but against the existing remote id, and the reply updates the
     * local row instead of inserting one.
     */
    private void updateVaccine(final Vaccine vaccine, final Date oldDate, final int type, final int position) {
        CareServiceHelper.getCareServiceInstance()
                .updateVaccine(vaccine.remote_id, vaccine)
                .compose(this.<Vaccine>bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Vaccine>() {

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the optimistic change using the same rules as createVaccine's
                        // onError.
                        if (type == DUE_DATE) {
                            vaccine.setDueDate(oldDate);
                        }

                        if (type == DONE_DATE) {
                            if (vaccine.isDone()) {
                                vaccine.setUnDone();
                            } else {
                                vaccine.setTakenAt(oldDate);
                                vaccine.setDone();
                            }
                        }
                        mVaccinesListView.updateDate(vaccine, position);
                    }

                    @Override
                    public void onNext(Vaccine vaccine) {
                        vaccine.setPatient(mPatient);
                        // The reply is written over the existing local row, whose content change
                        // is not on the watched template table.
                        updateVaccineInDB(vaccine);
                        mVaccinesListView.updateDate(vaccine, position);
                        // Reminders are switched on without a toast, as in createVaccine.
                        if (!getReminderStatus()) {
                            onAlertClick(true, false);
                        }
                        if (type == DUE_DATE) {
                            mVaccinesListView.showReminder(DateUtil.toShortPrettyDateWithoutYearAndTime(vaccine.dueAt));
                        }
                        if (type == DONE_DATE) {
                            if (vaccine.isDone()) {
                                mVaccinesListView.showDoneToast(R.string.marked_done);
                            } else {
                                mVaccinesListView.showDoneToast(R.string.marked_undone);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Nothing to do
                    }
                });
    }

    private @DrawableRes
    int getHeaderImage(int due) {
        // Bounds are half-open, with a lower limit included and an upper limit excluded, e.g. due
        // 400 falls in [365, 730) and gets ic_1_to_2_years, and due 90 gets ic_3_to_6months.
        if (due >= 0 && due < 90) {
            return R.drawable.ic_birth_to_3months;
        } else if (due >= 90 && due < 180) {
            return R.drawable.ic_3_to_6months;
        } else if (due >= 180 && due < 365) {
            return R.drawable.ic_6_to_12months;
        } else if (due >= 365 && due < 730) {
            return R.drawable.ic_1_to_2_years;
        } else if (due >= 730 && due < 1460) {
            return R.drawable.ic_2_to_4_years;
        } else if (due >= 1460 && due < 2190) {
            return R.drawable.ic_4_to_6_years;
        } else if (due >= 2190) {
            return R.drawable.ic_6_plus_years;
        } else {
            // Only negative values reach this branch, and they share the youngest image.
            return R.drawable.ic_birth_to_3months;
        }
    }
}
