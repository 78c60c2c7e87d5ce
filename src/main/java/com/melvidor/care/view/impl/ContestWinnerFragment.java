/*
 * Lists the winners of one contest, and each row pairs a winner with the prize they won. onCreate
 * reads the contest id from the arguments and creates the presenter. onCreateView sets up the list
 * and its adapter, and onResume asks the presenter for the prizes, which come back through
 * showPrizes. showPrizes flattens the prizes into two parallel lists with one entry per winner,
 * and the inner adapter reads both by the same index. A row tap goes to the presenter, and
 * navigateToUserProfile opens the profile.
 */
package com.melvidor.care.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melvidor.care.R;
import com.melvidor.care.db.model.Prize;
import com.melvidor.care.db.model.User;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IContestWinnerPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.view.interfaces.IContestWinnerView;
import com.melvidor.care.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Winners tab of a contest: one row per winner, with the prize won under the name. A tap opens the
 * winner's profile.
 */
public class ContestWinnerFragment extends BaseFragment implements IContestWinnerView {

    private static final String SCREEN_LABEL = "Contest Winner Fragment";

    @BindView(R.id.winner_list) EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view) View emptyView;

    private IContestWinnerPresenter mContestWinnerPresenter;
    private WinnersAdapter mWinnersAdapter;
    private String mContestId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or a CONTEST_ID the id stays null, and onResume then never fetches,
        // leaving the list empty.
        mContestId = getArguments() == null ? null : getArguments().getString("CONTEST_ID");
        mContestWinnerPresenter = PresenterFactory.createContentWinnerPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_contest_winner, container, false);
        ButterKnife.bind(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // emptyView is what the list shows while the adapter has no rows, for example before the
        // first fetch returns.
        mRecyclerView.setEmptyView(emptyView);
        mWinnersAdapter = new WinnersAdapter();
        mRecyclerView.setAdapter(mWinnersAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContestId != null) {
            // Runs on every resume, so the winners are fetched again each time the tab comes back.
            mContestWinnerPresenter.fetchPrizes(mContestId);
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return mContestWinnerPresenter;
    }

    @Override
    public void navigateToUserProfile(User user) {
        UserProfileActivity.navigateTo(getActivity(), user, getScreenName());
    }

    /**
     * Prizes without winners add no row.
     */
    @Override
    public void showPrizes(List<Prize> prizes) {
        // Example: prize A with winners u1 and u2, prize B with null winners and prize C with u3
        // give the rows (A,u1), (A,u2) and (C,u3). A prize repeats once per winner, and a null
        // list yields no rows and clears the display.
        List<Prize> rowPrizes = new ArrayList<>();
        List<User> rowWinners = new ArrayList<>();
        if (prizes != null) {
            for (Prize prize : prizes) {
                if (prize.winners == null) continue;
                for (User winner : prize.winners) {
                    rowPrizes.add(prize);
                    rowWinners.add(winner);
                }
            }
        }
        mWinnersAdapter.setData(rowPrizes, rowWinners);
    }

    public static Fragment instance(String contestId) {
        ContestWinnerFragment fragment = new ContestWinnerFragment();
        Bundle args = new Bundle();
        args.putString("CONTEST_ID", contestId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    /**
     * Rows of list_user_detail: the winner's picture, name and the title of the prize won.
     */
    private class WinnersAdapter extends RecyclerView.Adapter<WinnerViewHolder> {
        /**
         * These are parallel lists: index i in both is one row, so setData must always get two
         * lists of equal length.
         */
        private List<Prize> mPrizes = new ArrayList<>();
        private List<User> mWinners = new ArrayList<>();

        void setData(List<Prize> prizes, List<User> winners) {
            mPrizes = prizes;
            mWinners = winners;
            notifyDataSetChanged();
        }

        @Override
        public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_user_detail, parent, false);
            return new WinnerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(WinnerViewHolder holder, int position) {
            // getItemCount counts winners, so the row's prize is read at the same position from
            // the parallel prize list.
            final User winner = mWinners.get(position);
            holder.userName.setText(winner.name);
            holder.userBio.setText(mPrizes.get(position).title);
            // The row layout's unblock label has no use for a winner, so it is hidden.
            holder.userUnblock.setVisibility(View.GONE);
            if (CommonUtil.isNotEmpty(winner.badge)) {
                holder.badge.setImageResource(winner.getBadge());
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                // The badge is set both ways because row views are recycled and would otherwise
                // keep a previous winner's badge.
                holder.badge.setVisibility(View.GONE);
            }
            if (CommonUtil.isNotEmpty(winner.slideUrl)) {
                // Requests a square picture at the user_detail size, cropped to a circle, with the
                // winner's placeholder shown until it loads.
                int size = getResources().getDimensionPixelSize(R.dimen.user_detail);
                Glide.with(ContestWinnerFragment.this)
                        .load(CommonUtil.getThumborUri(winner.slideUrl, size, size))
                        .placeholder(winner.getPlaceholder())
                        .bitmapTransform(new CircleTransform(0f, 0, getActivity()))
                        .into(holder.profilePic);
            } else {
                // Without a picture URL the placeholder is set directly, replacing any picture
                // left in a recycled row.
                holder.profilePic.setImageResource(winner.getPlaceholder());
            }
            // A new listener on each bind captures this row's winner, and the tap goes through the
            // presenter rather than opening the profile here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContestWinnerPresenter.navigateToUserProfile(winner);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mWinners.size();
        }
    }

    private static class WinnerViewHolder extends RecyclerView.ViewHolder {
        final ImageView profilePic;
        final ImageView badge;
        final TextView userName;
        final TextView userBio;
        final TextView userUnblock;

        WinnerViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on each bind.
            profilePic = (ImageView) itemView.findViewById(R.id.profile_pic);
            badge = (ImageView) itemView.findViewById(R.id.badge);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            userBio = (TextView) itemView.findViewById(R.id.user_bio);
            userUnblock = (TextView) itemView.findViewById(R.id.user_unblock);
        }
    }
}
