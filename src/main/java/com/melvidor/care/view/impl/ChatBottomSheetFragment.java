/*
 * Bottom sheet that offers to clear the chat or delete one conversation. showDialog stores the
 * conversation in the fragment arguments, onCreateDialog unwraps it, and setupDialog inflates the
 * menu, binds the clicks and creates the presenter. Each menu item first asks for confirmation.
 * Confirming records the action and hands the conversation to the presenter. The presenter later
 * calls dismissFragment, which closes the sheet and tells the listener which message to show.
 */
package com.melvidor.care.view.impl;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melvidor.care.R;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.Event;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IChatBottomSheetPresenter;
import com.melvidor.care.view.interfaces.IChatBottomSheetFragment;

import java.util.Map;

import org.parceler.Parcels;

public class ChatBottomSheetFragment extends android.support.design.widget.BottomSheetDialogFragment implements IChatBottomSheetFragment {

    private static final String SCREEN_LABEL = "ChatBottomSheetFragment";

    private IChatBottomSheetPresenter mPresenter;

    /**
     * Action codes stored in action; dismissFragment uses them to pick the message resource.
     */
    private final static int CLEAR_CHAT = 0;

    private final static int DELETE_CONVERSATION = 1;

    /**
     * The last confirmed action; its default of 0 equals CLEAR_CHAT.
     */
    private int action;

    /**
     * This callback is not null-checked in dismissFragment, so it must be set before the presenter
     * finishes.
     */
    private IRefreshFragment iRefreshFragment;

    private Unbinder unbinder;

    private Conversation mConversation;

    public interface IRefreshFragment {
        /**
         * msgId is the string resource describing what was done.
         */
        public void refresh(int msgId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs the arguments set by showDialog, using the same "CONVERSATION_OBJ" key and Parcels
        // wrapping.
        mConversation = Parcels.unwrap(getArguments().getParcelable("CONVERSATION_OBJ"));
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The menu layout is inflated without a parent and made the dialog's content; ButterKnife
        // then binds the click handlers to that view.
        View contentView = View.inflate(getContext(), R.layout.dialog_chat_menu, null);
        dialog.setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // The presenter is created here, so the click handlers rely on setupDialog having run.
        mPresenter = PresenterFactory.createChatBottomSheetPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in setupDialog; unbinding removes the menu click listeners.
        unbinder.unbind();
    }

    @Override
    public void trackEvent(Event event, Map<String, Object> properties) {
        AnalyticsManager.trackEvent(event, getScreenName(), properties);
    }

    public static ChatBottomSheetFragment showDialog(android.support.v7.app.AppCompatActivity activity, Conversation conversation) {
        ChatBottomSheetFragment fragment = new ChatBottomSheetFragment();
        Bundle bundle = new Bundle();
        // Parcels.wrap turns the model into a Parcelable for the arguments, and onCreateDialog
        // reverses this with the same key.
        bundle.putParcelable("CONVERSATION_OBJ", Parcels.wrap(conversation));
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), SCREEN_LABEL);
        // The fragment is returned so the caller can attach a refresh listener.
        return fragment;
    }

    @OnClick(R.id.clear_chat)
    public void onClearChatClick() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getContext());

        alertDialogBuilder.setTitle(R.string.title_clear_chat);
        alertDialogBuilder.setMessage(R.string.discard_clear_chat_prompt);

        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // action is set before the presenter call, so dismissFragment reads the matching
                // value.
                action = CLEAR_CHAT;
                mPresenter.clearChat(mConversation);
            }
        });

        // set negative button: No message
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);

        // show alert dialog
        alertDialogBuilder.show();
    }

    @OnClick(R.id.delete_conversation)
    public void onDeleteConversationClick() {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getContext());

        alertDialogBuilder.setTitle(R.string.title_delete_chat);
        alertDialogBuilder.setMessage(R.string.discard_delete_chat_prompt);

        // set positive button: Yes message
        alertDialogBuilder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // action is set before the presenter call, so dismissFragment reads the matching
                // value.
                action = DELETE_CONVERSATION;
                mPresenter.deleteConversation(mConversation);
            }
        });

        // set negative button: No message
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);

        // show alert dialog
        alertDialogBuilder.show();
    }

    @Override
    public void dismissFragment() {
        dismiss();
        // The sheet is dismissed first, then the listener gets a message: CLEAR_CHAT gives
        // chat_cleared, and any other value gives conversation_deleted.
        iRefreshFragment.refresh(action == CLEAR_CHAT ? R.string.chat_cleared : R.string.conversation_deleted);
    }

    public void setRefreshFragmentListener(IRefreshFragment iRefreshFragment) {
        this.iRefreshFragment = iRefreshFragment;
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }
}
