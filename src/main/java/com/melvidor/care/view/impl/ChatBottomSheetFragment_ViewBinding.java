/*
 * Connects the clear_chat and delete_conversation views in the sheet's content to
 * ChatBottomSheetFragment's click handlers, and removes those handlers again in unbind. Both use
 * ButterKnife's DebouncingOnClickListener, which ignores rapid repeated taps.
 */
package com.melvidor.care.view.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ChatBottomSheetFragment_ViewBinding implements Unbinder {
    private ChatBottomSheetFragment target;

    /**
     * The views are kept so unbind can remove their listeners.
     */
    private View clearChatView;
    private View deleteConversationView;

    public ChatBottomSheetFragment_ViewBinding(final ChatBottomSheetFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and names the handler method in the error
        // message.
        view = Utils.findRequiredView(source, R.id.clear_chat, "method 'onClearChatClick'");
        clearChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearChatClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_conversation, "method 'onDeleteConversationClick'");
        deleteConversationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteConversationClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails with an exception instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from holding references to the fragment.
        clearChatView.setOnClickListener(null);
        clearChatView = null;
        deleteConversationView.setOnClickListener(null);
        deleteConversationView = null;
    }
}
