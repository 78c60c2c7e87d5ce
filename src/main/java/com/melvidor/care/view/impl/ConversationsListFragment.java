/*
 * Shows the user's conversations and a list of suggested parents as two RecyclerViews inside one
 * NestedScrollView. Data and click decisions go to a presenter. onCreateView binds the views, sets
 * up the invite area from Config, builds the conversations adapter and creates the presenter. Each
 * onResume asks the presenter to fetch both lists, and the presenter answers through
 * showConversations and showParentsSuggestions. Row clicks pass adapter positions to the
 * presenter, which calls back into the navigate methods. Between onStart and onStop the fragment
 * listens on PermissionBus for ContactsEvent, which carries the outcome of the contacts permission
 * request made by the invite flow.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.ConversationsListAdapter;
import com.melvidor.care.adapter.ParentsSuggestionsAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.db.model.Config;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.event.ContactsEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IConversationsListPresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IConversationsListView;
import com.melvidor.care.widget.FontTextView;

import io.b.e.f;

import java.util.List;

/**
 * View class that is responsible to show list of all the conversations of currently logged
 * in user.
 */
public class ConversationsListFragment extends BaseFragment implements
    ChatBottomSheetFragment.IRefreshFragment, IConversationsListView {

  /**
   * Returned as the screen name for analytics and passed as the source screen when opening a
   * suggested user's conversation.
   */
  private static final String SCREEN_LABEL = "Conversations List Fragment";
  private static final String CONVERSATIONS_LIST = "Conversations List";
  private static final String PARENTS_SUGGESTIONS_LIST = "Parents Suggestion List";

  @BindView(R.id.conversations_list) RecyclerView mConversationsList;
  @BindView(R.id.parents_suggestions_list) RecyclerView mParentsSuggestionsList;
  @BindView(R.id.nested_scroll_view) NestedScrollView nestedScrollView;
  @BindView(R.id.invite_layout_text) FontTextView inviteLayoutText;
  @BindView(R.id.invite_layout_image) ImageView inviteLayoutImage;
  @BindView(R.id.parents_suggestions) FontTextView parentsSuggestionsText;
  private Unbinder unbinder;

  private IConversationsListPresenter mConversationsListPresenter;
  private ConversationsListAdapter mConversationsListAdapter;
  private ParentsSuggestionsAdapter mParentsSuggestionsAdapter;
  /**
   * Read once when the fragment is created and reused by refreshInviteLayout(). Every use checks
   * for null.
   */
  Config config = Config.getConfig();

  public static Fragment instance() {
    return new ConversationsListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    View view = inflater.inflate(R.layout.fragment_conversations_list, container, false);
    unbinder = ButterKnife.bind(this, view);

    // When showInviteImage is true, the image is shown and the text hidden. When config is null,
    // the text shows instead. The text falls back to invite_friends when config is null or its
    // text is empty.
    inviteLayoutText.setVisibility(config != null && config.showInviteImage ? View.GONE : View.VISIBLE);
    inviteLayoutImage.setImageResource(R.drawable.vector_invite_chat);
    inviteLayoutImage.setVisibility(config != null && config.showInviteImage ? View.VISIBLE : View.GONE);
    inviteLayoutText.setText(config != null && CommonUtil.isNotEmpty(config.inviteLayoutText) ? config.inviteLayoutText : getContext().getString(
        R.string.invite_friends));

    // The click listeners read mConversationsListPresenter only when a click happens, so creating
    // the adapter before initPresenter() is fine.
    initialiseConversationsListAdapter();
    mParentsSuggestionsList.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
    mConversationsList.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));

    // With nested scrolling off, both lists move with the outer NestedScrollView as a single page
    // instead of scrolling on their own.
    mParentsSuggestionsList.setNestedScrollingEnabled(false);
    mConversationsList.setNestedScrollingEnabled(false);

    // Keeps the lists from taking focus, so focus changes do not move the outer scroll view.
    mParentsSuggestionsList.setFocusable(false);
    mConversationsList.setFocusable(false);

    // Initialize the Presenter
    initPresenter();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fetching on every resume reloads both lists whenever the user returns. refresh() relies on
    // this.
    mConversationsListPresenter.fetchConversations();
    mConversationsListPresenter.fetchParentsSuggestions();
  }

  @Override
  protected IPresenter getPresenter() {
    return mConversationsListPresenter;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registers this fragment and subscribes a consumer to the bus stream. Only ContactsEvent
    // objects are acted on; any other object is ignored. Paired with unregister in onStop.
    PermissionBus.getInstance()
        .register(this)
        .a(PermissionBus.getInstance()
            .toObserveable()
            .c(new f<Object>() {
              @Override
              public void accept(Object o) throws Exception {
                if (o instanceof ContactsEvent) {
                  onContactsReadPermission((ContactsEvent) o);
                }
              }
            }));
  }

  @Override
  public void onStop() {
    super.onStop();
    PermissionBus.getInstance().unregister(this);
  }

  /**
   * Here we are tracking screen view whenever this fragment becomes visible to the user.
   *
   * @param isVisibleToUser true if fragment is visible to the user else false
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // Tracks a screen view only when the fragment becomes visible, not when it is hidden.
    if (isVisibleToUser) {
      AnalyticsManager.trackScreenView(getScreenName(), getExtraProperties());
    }
  }

  private void initPresenter() {
    mConversationsListPresenter = PresenterFactory.createConversationsListPresenter(this);
  }

  /**
   * Initialise instance of ConversationListAdapter.
   */
  private void initialiseConversationsListAdapter() {
    mConversationsListAdapter = new ConversationsListAdapter(getContext(), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getChildAdapterPosition returns NO_POSITION when the row's position cannot be
        // determined. Such clicks are dropped so the presenter never receives an invalid index.
        int currentPosition = mConversationsList.getChildAdapterPosition(v);

        if (currentPosition != RecyclerView.NO_POSITION) {
          mConversationsListPresenter.onConversationClick(currentPosition);
        }
      }
    }, new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        int currentPosition = mConversationsList.getChildAdapterPosition(v);

        if (currentPosition != RecyclerView.NO_POSITION) {
          mConversationsListPresenter.onConversationLongClick(currentPosition);
        }
        // Returns true even when no valid position was found, so the long press is always
        // consumed.
        return true;
      }
    });

    mConversationsList.setAdapter(mConversationsListAdapter);
  }

  /**
   * The view field is null after onDestroyView unbinds, so this call does nothing then.
   */
  public void scrollToTopPosition() {
    if (nestedScrollView != null) {
      nestedScrollView.scrollTo(0, 0);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void showConversations(List<Conversation> conversations) {
    mConversationsListAdapter.setData(conversations);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void navigateToConversation(Conversation conversation) {
    ConversationActivity.navigateTo(getActivity(), conversation.id, getScreenName(),
        CONVERSATIONS_LIST);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void showParentsSuggestions(List<User> parentsSuggestions) {
    // An empty list hides both the header text and the list.
    if (CommonUtil.isEmpty(parentsSuggestions)) {
      parentsSuggestionsText.setVisibility(View.GONE);
      mParentsSuggestionsList.setVisibility(View.GONE);
      return;
    } else {
      parentsSuggestionsText.setVisibility(View.VISIBLE);
      mParentsSuggestionsList.setVisibility(View.VISIBLE);
    }

    // When detached, the list stays visible but no new adapter is installed.
    if (getActivity() == null) {
      return;
    }

    // A new adapter is built on every call, wrapping the list it was handed.
    mParentsSuggestionsAdapter = new ParentsSuggestionsAdapter(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int currentPosition = mParentsSuggestionsList.getChildAdapterPosition(v);

        if (currentPosition != RecyclerView.NO_POSITION) {
          mConversationsListPresenter.onParentsSuggestionsClick(currentPosition);
        }
      }
    }, parentsSuggestions);

    mParentsSuggestionsList.setAdapter(mParentsSuggestionsAdapter);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void navigateToUserConversation(User user) {
    // Passes SCREEN_LABEL and PARENTS_SUGGESTIONS_LIST as the source screen and section.
    ConversationActivity.navigateWithUser(getActivity(), user, SCREEN_LABEL, PARENTS_SUGGESTIONS_LIST);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isFragmentAttached() {
    return isAdded();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void showChatBottomSheet(Conversation conversation) {
    // The cast requires the host activity to be a MainActivity; any other host throws
    // ClassCastException. Registering this fragment lets the sheet call refresh() afterwards.
    ChatBottomSheetFragment dialog = ChatBottomSheetFragment.showDialog(
        (MainActivity) getActivity(), conversation);
    dialog.setRefreshFragmentListener(this);
  }

  public void onContactsReadPermission(ContactsEvent contactsEvent) {
    // If access was granted, opens the contacts list with the "chat" source. If not, shows a
    // snackbar whose action asks for READ_CONTACTS again.
    if (contactsEvent.isPermissionAllowed) {
      ContactsListActivity.navigateTo(getActivity(), "chat");
    } else {
      Snackbar.make(nestedScrollView, R.string.contact_invite_permission, Snackbar.LENGTH_LONG)
          .setAction(R.string.try_now, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              RxUtil.requestPermission((AppCompatActivity) getActivity(),
                  CareApplication.getAppContext(), Manifest.permission.READ_CONTACTS, "Contacts");
            }
          }).show();
    }
  }

  @OnClick (R.id.invite_layout)
  void onInviteClick() {
    // When CommonUtil.isMarshmallow() is false, opens contacts at once. Otherwise it requests
    // READ_CONTACTS, and onContactsReadPermission handles the result once a ContactsEvent reaches
    // the bus.
    if (!CommonUtil.isMarshmallow()) {
      ContactsListActivity.navigateTo(getActivity(),"chat");
    } else {
      RxUtil.requestPermission((AppCompatActivity) getActivity(),
          CareApplication.getAppContext(), Manifest.permission.READ_CONTACTS, "Contacts");
    }
  }

  /**
   * Applies the same visibility and text rules as onCreateView. It skips the work when the views
   * are null, as they are after onDestroyView.
   */
  public void refreshInviteLayout() {
    if (inviteLayoutText != null && inviteLayoutImage != null) {
      inviteLayoutText.setVisibility(config != null && config.showInviteImage ? View.GONE : View.VISIBLE);
      inviteLayoutImage.setVisibility(config != null && config.showInviteImage ? View.VISIBLE : View.GONE);
      inviteLayoutText.setText(config != null && CommonUtil.isNotEmpty(config.inviteLayoutText) ? config.inviteLayoutText : getContext().getString(
          R.string.invite_friends));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void refresh(int errorResId) {
    // Shows the error message, then reruns onResume (including super.onResume) so that both lists
    // are fetched again.
    showToast(errorResId);
    onResume();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getScreenName() {
    return SCREEN_LABEL;
  }
}
