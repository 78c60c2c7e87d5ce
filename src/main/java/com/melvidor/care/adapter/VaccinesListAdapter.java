/*
 * Shows vaccines grouped under titled headers in one RecyclerView list, where each group takes one
 * header row followed by its vaccine rows. precomputeOffsets records each header's adapter
 * position in a SparseArray keyed by position. getItemViewType, getItemCount and the position
 * lookups all derive from that array and the group map, so both are replaced together through
 * setVaccinesByGroup. Vaccine rows expand and collapse by flipping the model's isExpand flag. The
 * adapter remembers one expanded position, so opening another row collapses the remembered one
 * when it is still a vaccine row. Per-code info text comes from a separate map set with
 * setVaccineInfoMap.
 */
package com.melvidor.care.adapter;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Vaccine;
import com.melvidor.care.db.model.VaccineInfo;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.UIUtil;
import com.melvidor.care.widget.ExpandableLayout;
import com.melvidor.care.widget.FontTextView;
import com.b.a.a_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VaccinesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_VACCINE = 1;
    private final static int TYPE_HEADER = 2;

    private final Context mContext;
    private final View.OnClickListener mDueDateClickListener;
    private final View.OnClickListener mTakenDateClickListener;
    private final View.OnClickListener mExpandClickListener;

    /**
     * Position of the vaccine row treated as expanded. The value 1 is the first vaccine row when
     * the first group is not empty, since position 0 is its header. Before this old row is
     * collapsed, isVaccineRow checks that it is still a vaccine row.
     */
    private int mExpandedPos = 1;
    private LinkedHashMap<String, Integer> mHeaderImages;
    private HashMap<String, List<Vaccine>> mVaccinesByGroup;
    private HashMap<String, List<VaccineInfo>> mVaccineInfoMap;
    /**
     * Maps each header's adapter position to its group title. Keys are appended in increasing
     * order, so they stay sorted for the binary search in findHeaderIndexFast.
     */
    private SparseArray<String> mHeaderOffsets;

    public VaccinesListAdapter(Context context, HashMap<String, List<Vaccine>> vaccinesByGroup,
                               View.OnClickListener dueDateClickListener, View.OnClickListener takenDateClickListener,
                               View.OnClickListener expandClickListener) {
        mContext = context;
        mDueDateClickListener = dueDateClickListener;
        mTakenDateClickListener = takenDateClickListener;
        mExpandClickListener=expandClickListener;
        // Offsets must exist before any layout pass asks for item counts or view types.
        setVaccinesByGroup(vaccinesByGroup);

        throwIfNotInitialized();
    }

    public void setVaccinesByGroup(HashMap<String, List<Vaccine>> vaccinesByGroup) {
        mVaccinesByGroup = vaccinesByGroup;
        precomputeOffsets();
        notifyDataSetChanged();
    }

    /**
     * Walks the groups in the map's iteration order, placing each header at the running offset and
     * then advancing by the group size plus one. Example: group A with 2 vaccines and group B with
     * 3 give headers at 0 and 3, A's vaccines at 1 and 2, and B's at 4 to 6. getItemCount walks
     * the same map, so both must see the same order and sizes; changing a group's size without
     * calling this leaves stale offsets.
     */
    private void precomputeOffsets() {
        mHeaderOffsets = new SparseArray<>();
        if (!CommonUtil.isEmpty(mVaccinesByGroup)) {
            int offset = 0;
            for (Map.Entry<String, List<Vaccine>> vaccinesSet : mVaccinesByGroup.entrySet()) {
                mHeaderOffsets.append(offset, vaccinesSet.getKey());
                offset = offset + (vaccinesSet.getValue().size() + 1); // including header
            }
        }
    }

    public SparseArray<String> getHeaderOffsets() {
        return mHeaderOffsets;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_VACCINE:
                return new VaccineViewHolder(layoutInflater.inflate(R.layout.list_vaccine_item,
                        parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(layoutInflater.inflate(R.layout.list_vaccine_header_item,
                        parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_VACCINE:
                ((VaccineViewHolder) holder).bindData(getVaccineFromPosition(position), position);
                break;
            case TYPE_HEADER:
                ((HeaderViewHolder) holder).bindData(mHeaderOffsets.get(position));
                break;
        }
    }

    /**
     * The position must be a vaccine row. The method finds the header at or before it, then
     * subtracts that header's position and one for the header row to index into the group. Example
     * with headers at 0 and 3: position 5 gives header 3, title B and item index 1.
     */
    public Vaccine getVaccineFromPosition(int position) {
        final int header = findHeaderIndexFast(position);
        final int headerPosition = mHeaderOffsets.keyAt(header);
        final String headerTitle = mHeaderOffsets.get(headerPosition);
        return mVaccinesByGroup.get(headerTitle).get(position - headerPosition - 1);
    }

    /**
     * Uses the same position arithmetic as getVaccineFromPosition and replaces the vaccine in
     * place. Offsets are not rebuilt, so the group keeps its size and the row layout is unchanged.
     */
    public void setVaccineAtPosition(Vaccine vaccine, int position) {
        final int header = findHeaderIndexFast(position);
        final int headerPosition = mHeaderOffsets.keyAt(header);
        final String headerTitle = mHeaderOffsets.get(headerPosition);
        int itemIndex = position-headerPosition-1;
        mVaccinesByGroup.get(headerTitle).set(itemIndex, vaccine);
        // The replacement is shown expanded and becomes the remembered expanded vaccine.
        if (mExpandedPos != position && isVaccineRow(mExpandedPos)) {
            // The old row is collapsed in its model and redrawn only when it is a different
            // position that still holds a vaccine.
            getVaccineFromPosition(mExpandedPos).isExpand = false;
            notifyItemChanged(mExpandedPos);
        }
        mExpandedPos = position;
        vaccine.isExpand=true;
        notifyItemChanged(position);
    }

    /**
     * SparseArray.indexOfKey returns the key's index on a hit, or the bitwise complement of its
     * insertion point on a miss. On a miss, ~result - 1 is therefore the index of the last header
     * before the position. Example: keys 0 and 3, position 4 misses with insertion point 2, so
     * result is -3, and ~(-3) - 1 = 1, the header at 3.
     */
    public int findHeaderIndexFast(int position) {
        final int result = mHeaderOffsets.indexOfKey(position);
        if (result >= 0) {
            return result;
        }
        return ~result - 1;
    }


    @Override
    public int getItemCount() {
        // Counts one header row plus every vaccine in each group, the same sum precomputeOffsets
        // advances by. A map that CommonUtil.isEmpty reports as empty gives zero rows.
        int count = 0;
        if (!CommonUtil.isEmpty(mVaccinesByGroup)) {
            for (Map.Entry<String, List<Vaccine>> vaccinesSet : mVaccinesByGroup.entrySet()) {
                count += vaccinesSet.getValue().size() + 1; // header + content
            }
        }
        return count;
    }

    private void throwIfNotInitialized() {
        // Only the context is checked; the group map is allowed to be empty.
        Asserts.assertNotNull("Vaccines/Context not initialized", mContext);
    }

    public void setHeaderImages(LinkedHashMap<String, Integer> headerImageMap) {
        mHeaderImages = headerImageMap;
        notifyDataSetChanged();
    }

    public void setVaccineInfoMap(HashMap<String, List<VaccineInfo>> vaccineInfoMap) {
        // Info is looked up by vaccine code each time a vaccine row binds, so redrawing every row
        // is what makes the new info appear.
        mVaccineInfoMap = vaccineInfoMap;
        notifyDataSetChanged();
    }

    /**
     * Keeps one vaccine expanded by remembering its position; the new position must be a vaccine
     * row, and an old position that no longer is one is skipped.
     */
    public void expandParticularVaccineAt(int position) {
        // same vaccine tapped again: toggle its expansion
        if(mExpandedPos==position){
            getVaccineFromPosition(position).isExpand=!getVaccineFromPosition(position).isExpand;
            notifyItemChanged(position);
            return;
        }
        // if expand vaccine is changed then close the previously expanded vaccine and expand the new one
        final int prevPos=mExpandedPos;
        mExpandedPos=position;
        // The new row is expanded before the old one is examined. The old position is collapsed
        // only if it still passes isVaccineRow, for example after the groups shrank under it.
        getVaccineFromPosition(position).isExpand=true;
        if (isVaccineRow(prevPos)) {
            getVaccineFromPosition(prevPos).isExpand=false;
            //update new and old position
            notifyItemChanged(prevPos);
        }
        notifyItemChanged(position);
    }

    /**
     * Bounds and type check for a remembered position. getVaccineFromPosition can only find a
     * vaccine at an in-range vaccine row.
     */
    private boolean isVaccineRow(int position) {
        return position >= 0 && position < getItemCount() && getItemViewType(position) == TYPE_VACCINE;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header only when it is a key in the offsets; every other position is
        // treated as a vaccine row.
        if (mHeaderOffsets.get(position, null) != null) {
            return TYPE_HEADER;
        }
        return TYPE_VACCINE;
    }

    /**
     * Holds the views of one vaccine row, bound by ButterKnife in the constructor. Because
     * RecyclerView reuses holders across vaccines, bindData sets each state-dependent property in
     * both branches of every condition.
     */
    public class VaccineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vaccine_title)
        FontTextView mVaccineTitle;
        @BindView(R.id.due_date)
        FontTextView mDueDate;
        @BindView(R.id.taken_date)
        FontTextView mTakenDate;
        @BindView(R.id.due_label)
        FontTextView mLabelDue;
        @BindView(R.id.taken_label)
        FontTextView mLabelTaken;
        @BindView(R.id.vaccineInfoEmptyView)
        FontTextView mVaccineInfoEmptyView;
        @BindView(R.id.vaccine_expand)
        FontTextView expand;
        @BindView(R.id.expandablelayout)
        ExpandableLayout expandableLayout;
        @BindView(R.id.vaccine_header)
        RelativeLayout header;
        @BindView(R.id.vaccine_remind_later)
        FontTextView remindLater;
        @BindView(R.id.vaccine_done)
        FontTextView done;
        @BindView(R.id.vaccine_layout_done)
        LinearLayout doneLayout;
        @BindView(R.id.layout_taken_date)
        LinearLayout takenDateLayout;
        @BindView(R.id.vaccine_done_check)
        ImageView checkImage;
        @BindView(R.id.vaccine_dot)
        ImageView redDot;
        @BindView(R.id.vaccine_icon)
        ImageView vaccineType;
        @BindView(R.id.gap)
        Space gap;

        @BindViews({R.id.vaccine_name, R.id.disease, R.id.spread, R.id.name_label})
        List<FontTextView> mVaccineInfoViews;

        /**
         * The red dot's running animation, kept so a later bind of this reused holder can cancel
         * it.
         */
        private AnimatorSet set=null;

        public VaccineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(Vaccine data, int position) {
            if (data != null) {

                bindVaccineInfoData(data);
                mVaccineTitle.setText(data.getCode());
                mVaccineTitle.setTextColor(ContextCompat.getColor(mContext, data.getVaccineNameColor()));

                // Days from the current date to the due date. Only a count from 0 to 6 starts the
                // red dot; any other count stops it.
                int days = DateUtil.daysBetween(DateUtil.getCurrentDate(),data.dueAt);

                if(days>=0&&days<=6){
                    startRedDotAnimation();
                }else{
                    stopRedDotAnimation();
                }

                // A done vaccine shows the check, and its due date and remind-later clicks are
                // removed. The animation is stopped again in this branch, so a done vaccine does
                // not pulse even when its due date falls inside the 0 to 6 day window.
                if (data.isDone()) {

                    // OR and AND-NOT change only the strike-through bit, leaving the view's other
                    // paint flags as they were.
                    mVaccineTitle.setPaintFlags(mVaccineTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    checkImage.setVisibility(View.VISIBLE);
                    mDueDate.setOnClickListener(null);
                    remindLater.setOnClickListener(null);
                    mTakenDate.setText(DateUtil.toPrettyDateWithoutTime(data.takenAt));
                    stopRedDotAnimation();
                } else {
                    mVaccineTitle.setPaintFlags(mVaccineTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    checkImage.setVisibility(View.GONE);
                    mDueDate.setOnClickListener(mDueDateClickListener);
                    remindLater.setOnClickListener(mDueDateClickListener);
                    mTakenDate.setText("-");
                }
                // Expansion comes from the model because this holder may last have shown a
                // different vaccine.
                expandableLayout.setExpanded(data.isExpand,false);

                mDueDate.setText(DateUtil.toPrettyDateWithoutTime(data.dueAt));
                if(data.isExpand)
                    expand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_less_black_24dp,0,0,0);
                else
                    expand.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_expand_more_black_24dp,0,0,0);

                header.setOnClickListener(mExpandClickListener);
                remindLater.setTextColor(ContextCompat.getColor(mContext,data.getRemindLaterTextColor()));
                remindLater.setBackgroundResource(data.getRemindLaterBackground());
                takenDateLayout.setOnClickListener(mTakenDateClickListener);
                doneLayout.setBackgroundResource(data.getDoneBackground());
                doneLayout.setOnClickListener(mTakenDateClickListener);
                done.setText(data.getDoneText(mContext));
                done.setTextColor(ContextCompat.getColor(mContext,data.getDoneColor()));
                // The spacer shows only under the last row of the whole list.
                gap.setVisibility(position==getItemCount()-1? View.VISIBLE:View.GONE);
            }
        }

        private void bindVaccineInfoData(Vaccine vaccine) {
            VaccineInfoDisplay vaccinesInfo = new VaccineInfoDisplay(vaccine, mVaccineInfoMap);

            String type = vaccinesInfo.getVaccineType();
            String name = vaccinesInfo.getName();
            String disease = vaccinesInfo.getDisease();
            String spread = vaccinesInfo.getSpread();


            if (!vaccinesInfo.isEmpty()) {
                ButterKnife.apply(mVaccineInfoViews, UIUtil.VISIBILITY, View.VISIBLE);
                mVaccineInfoEmptyView.setVisibility(View.GONE);
                vaccineType.setImageDrawable(ContextCompat.getDrawable(mContext,vaccine.getVaccineDrawable(type)));
                mVaccineInfoViews.get(0).setText(mContext.getString(R.string.vaccine_name, name));
                mVaccineInfoViews.get(0).setTextColor(ContextCompat.getColor(mContext,vaccine.getVaccineNameColor()));

                if (vaccine.isDone()) {

                    mVaccineInfoViews.get(0).setPaintFlags(mVaccineTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mVaccineInfoViews.get(0).setPaintFlags(mVaccineTitle.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                mVaccineInfoViews.get(1).setText(disease);
                mVaccineInfoViews.get(2).setText(spread);


            } else {
                ButterKnife.apply(mVaccineInfoViews, UIUtil.VISIBILITY, View.GONE);
                mVaccineInfoEmptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Cancels any set still running in this reused holder before loading a fresh one, so two
         * animations never drive the same dot.
         */
        private void startRedDotAnimation() {
            if(null!=set){
                set.cancel();
            }
            set=(AnimatorSet) AnimatorInflater.loadAnimator(mContext,R.animator.animator_fadein_fadeout);
            redDot.setVisibility(View.VISIBLE);
            set.setTarget(redDot);
            set.start();
        }
        private void stopRedDotAnimation() {
            if(null!=set){
                set.cancel();
                redDot.setVisibility(View.GONE);
            }
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_title)
        FontTextView mHeaderTitle;
        @BindView(R.id.header_image)
        ImageView mHeaderImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Only the title varies per header; every header gets the same image resource.
         */
        public void bindData(String headerTitle) {
            mHeaderTitle.setText(headerTitle);
            mHeaderImage.setImageResource(R.drawable.vector_vaccine_header);
        }
    }

    /**
     * Computes the display strings once, in the constructor, from all VaccineInfo entries stored
     * under the vaccine's code.
     */
    private static class VaccineInfoDisplay {
        private final Vaccine mVaccine;
        private final HashMap<String, List<VaccineInfo>> mVaccineInfoMap;
        private String mName;
        private String mDisease;
        private String mType;
        private String mSpread;

        public VaccineInfoDisplay(Vaccine vaccine, HashMap<String, List<VaccineInfo>> vaccineInfoMap) {
            mVaccine = vaccine;
            mVaccineInfoMap = vaccineInfoMap;
            invoke();

        }

        public String getVaccineType(){
            return mType;
        }

        public String getName() {
            return mName;
        }

        public String getDisease() {
            return mDisease;
        }

        public String getSpread() {
            return mSpread;
        }

        /**
         * The type string is not part of this check, so info with only intake types counts as
         * empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(mName) && TextUtils.isEmpty(mDisease) && TextUtils.isEmpty(mSpread);
      }

        /**
         * Fields are reset to empty strings first, so a missing map or code leaves isEmpty true.
         * Entries are joined in list order: names, diseases and types with ", ", and summaries
         * with a blank line between them. The separators are assigned after the first entry, so
         * none leads; for example, names X and Y give "X, Y".
         */
        private VaccineInfoDisplay invoke() {
            List<VaccineInfo> vaccineInfos = null;
            if (mVaccineInfoMap != null) {
                vaccineInfos = mVaccineInfoMap.get(mVaccine.getCode());
            }

            String separator = "";
            String descriptionSeparator = "";
            mName = "";
            mDisease = "";
            mType = "";
            mSpread = "";

            if (vaccineInfos == null) {
                // With no list for this code, a NullPointerException is passed to a_2.e().c.a
                // rather than thrown here, and the display fields stay empty.
                a_2.e().c.a(new NullPointerException("VaccineInfo not found for vaccine - " + mVaccine.getCode()));
                return this;
            }

            for (VaccineInfo vaccineInfo : vaccineInfos) {
                mName = mName + separator + vaccineInfo.vaccineName;
                mDisease = mDisease + separator + vaccineInfo.disease;
                mType = mType + separator + vaccineInfo.intakeType;
                mSpread = mSpread + descriptionSeparator + vaccineInfo.summary;

                separator = ", ";
                descriptionSeparator = "\n\n";
            }
            return this;
        }
    }
}
