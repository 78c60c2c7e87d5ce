/*
 * Shows one row per Patient of the caller's list, followed by a single add-child row.
 * getItemViewType decides between the two kinds by position alone, and onCreateViewHolder and
 * onBindViewHolder follow that decision. Each kind gets its own click listener.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Patient;
import com.melvidor.care.viewholder.AddChildViewHolder;
import com.melvidor.care.viewholder.PatientsListItemViewHolder;

import java.util.List;

/**
 * Lists the other children, followed by one "add child" row. Child rows come first, so an
 * adapter position below the child count indexes the given list.
 */
public class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types; onCreateViewHolder and onBindViewHolder have to agree on them, since the cast in
     * onBindViewHolder depends on it.
     */
    private static final int TYPE_PATIENT = 0;
    private static final int TYPE_ADD_CHILD = 1;

    private final Context mContext;
    private final List<Patient> mPatients;
    private final View.OnClickListener mPatientClickListener;
    private final View.OnClickListener mAddChildClickListener;

    public PatientListAdapter(Context context, List<Patient> patients, View.OnClickListener patientClickListener,
                              View.OnClickListener addChildClickListener) {
        mContext = context;
        mPatients = patients;
        mPatientClickListener = patientClickListener;
        mAddChildClickListener = addChildClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than TYPE_ADD_CHILD creates a patient row.
        if (viewType == TYPE_ADD_CHILD) {
            return new AddChildViewHolder(inflater.inflate(R.layout.list_add_child_item, parent, false),
                    mContext, mAddChildClickListener);
        }
        return new PatientsListItemViewHolder(inflater.inflate(R.layout.list_patient_item, parent, false),
                mContext, mPatientClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Checking the type again keeps the cast in line with the holder created for this
        // position.
        if (getItemViewType(position) == TYPE_ADD_CHILD) {
            ((AddChildViewHolder) holder).bindData();
        } else {
            ((PatientsListItemViewHolder) holder).bindData(mPatients.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With two patients, positions 0 and 1 are patients and position 2 is the add-child row.
        return position < getPatientCount() ? TYPE_PATIENT : TYPE_ADD_CHILD;
    }

    @Override
    public int getItemCount() {
        // The extra row is the add-child row; a null or empty list still gives 1, showing only
        // that row.
        return getPatientCount() + 1;
    }

    private int getPatientCount() {
        return mPatients == null ? 0 : mPatients.size();
    }
}
