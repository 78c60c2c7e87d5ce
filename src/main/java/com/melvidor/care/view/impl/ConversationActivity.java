/*
 * Shows a one-to-one chat screen. It loads a conversation's messages into a RecyclerView through a
 * presenter, sends text and compressed images, and keeps the toolbar's contact status current. The
 * presenter created in onCreate calls back through the IConversationMessageView methods
 * (setContactInformation, populateConvMessages, addConvMessage and others) to fill and update the
 * list, while this activity handles scrolling, unread counts and menu actions by passing them to
 * the presenter. Two self-rescheduling Handler tasks share the activity state: UserStatusRunnable
 * polls the contact's online status every 15 seconds, and CustomTextChangeListener limits how
 * often typing-indicator packets go out. ChatBus is subscribed between onResume and onPause to
 * receive typing and status packets, and PermissionBus between onStart and onStop to receive
 * camera permission results.
 */
package com.melvidor.care.view.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog.Builder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvidor.care.CareApplication;
import com.melvidor.care.R;
import com.melvidor.care.adapter.ChatMessageListAdapter;
import com.melvidor.care.analytics.AnalyticsManager;
import com.melvidor.care.analytics.EventProperty;
import com.melvidor.care.analytics.PeopleProperty;
import com.melvidor.care.api.CareServiceHelper;
import com.melvidor.care.component.chat.MqttManager;
import com.melvidor.care.db.ChatDbManager;
import com.melvidor.care.db.model.Gender;
import com.melvidor.care.db.model.ImageDisplay;
import com.melvidor.care.db.model.User;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.db.model.chat.ConvMessageStatus;
import com.melvidor.care.db.model.chat.Conversation;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.melvidor.care.db.model.chat.TypingStatus;
import com.melvidor.care.db.model.chat.UserStatusPacket;
import com.melvidor.care.event.CameraEvent;
import com.melvidor.care.presenter.impl.PresenterFactory;
import com.melvidor.care.presenter.interfaces.IConversationMessagePresenter;
import com.melvidor.care.presenter.interfaces.IPresenter;
import com.melvidor.care.util.ChatBus;
import com.melvidor.care.util.PermissionBus;
import com.melvidor.care.util.toolbox.Bamboo;
import com.melvidor.care.util.toolbox.CameraUtil;
import com.melvidor.care.util.toolbox.CircleTransform;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.CompressImageUtil;
import com.melvidor.care.util.toolbox.CustomTypefaceSpan;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.FileUtil;
import com.melvidor.care.util.toolbox.RxUtil;
import com.melvidor.care.view.interfaces.IConversationMessageView;
import com.melvidor.care.widget.FontTextView;
import com.bumptech.glide.g_2;
import com.raizlabs.android.dbflow.sql.language.Select;

import io.b.e.f;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ConversationActivity extends BaseActivity implements IConversationMessageView {

    private static final String SCREEN_LABEL = "Conversation Message Activity";

    /**
     * When the first visible item index drops to this value or below while scrolling, the list
     * asks the presenter for LOAD_MORE_MESSAGE_COUNT older messages.
     */
    public static final int LOAD_MORE_MESSAGE_THRESHOLD = 10;
    public static final int LOAD_MORE_MESSAGE_COUNT = 100;
    public static final int INITIAL_LOAD_MESSAGE_COUNT = 100;

    public static final int SINGLE_LINE = 1;
    /**
     * Maximum number of lines the input grows to once it holds text; an empty box is reset to
     * SINGLE_LINE by setupEditInputText.
     */
    public static final int MAX_LINE = 5;

    private static final String TAG = ConversationActivity.class.getSimpleName();
    /**
     * Interval in milliseconds for the typing check in CustomTextChangeListener.run; if this long
     * has passed since the last typing packet, a stop-typing packet is sent.
     */
    private static final int TYPING_CHECK_TIMER = 6 * 1000;
    /**
     * Minimum gap in milliseconds between two typing packets, so continuous typing sends at most
     * one every 4 seconds instead of one per keystroke.
     */
    private static final int RESEND_TYPING_TIME = 4 * 1000;

    /**
     * Delay in milliseconds between user status requests, used both by UserStatusRunnable and
     * after every received status packet.
     */
    private static final int USER_STATUS_TIMER = 15 * 1000;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindDimen(R.dimen.image_message_width)
    int imageWidth;
    @BindDimen(R.dimen.image_message_height)
    int imageHeight;
    @BindDimen(R.dimen.profilePicBorderWidth)
    int mBorderWidth;

    @BindDimen(R.dimen.authorPicSize)
    int contactPicSize;

    @BindView(R.id.unread_count)
    FontTextView mUnreadCountView;

    @BindView(R.id.chat_list)
    RecyclerView mChatListView;

    @BindView(R.id.input_edit_text)
    EditText mInputText;

    @BindView(R.id.fab_down_down)
    FrameLayout mArrowDown;

    @BindView(R.id.block_text_info)
    FontTextView mBlockTextInfo;

    @BindView(R.id.bottom_container)
    LinearLayout mBottomContainer;

    private String myUserId, receiverId, conversationId;
    private Conversation mConversation;
    private IConversationMessagePresenter mConversationMessagePresenter;
    private ChatMessageListAdapter mChatMessageListAdapter;
    private CameraUtil mCameraUtil;
    /**
     * Count of messages added while the user is scrolled away from the bottom; reset to zero by
     * scrollToBottom and when scrolling reaches the bottom region.
     */
    private int mUnreadCount = 0;
    private android.support.v7.app.ActionBar actionBar;
    private View actionBarView;
    private ImageView mProfilePicView;
    private ImageView mBadge;
    private FontTextView mContactNameView;
    private FontTextView mContactStatus;
    /**
     * mIsTyping keeps a status response from overwriting the typing label; mIsOnline and
     * mIsLastSeen decide what replaces that label when typing stops;
     * mHasReceivedUserStatusResponse tells UserStatusRunnable whether any status packet arrived
     * since its last request.
     */
    private boolean mIsTyping = false, mIsOnline = false, mIsLastSeen = false, mHasReceivedUserStatusResponse = false;
    private String mChatFrom;

    /**
     * Set once per keyboard opening when the list is auto-scrolled, so repeated visibility
     * callbacks while the keyboard stays open do not scroll again.
     */
    private boolean isKeyboardOpen;
    /**
     * Adapter index of the last visible row, captured on pause, on tapping the input and after
     * scrolling to the bottom; -1 means not yet known and disables the keyboard auto-scroll.
     */
    private int mLastItemVisiblePosition = -1;

    private UserStatusRunnable mUserStatusRunnable;
    private Handler mHandler;
    CustomTextChangeListener mCustomTextChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            conversationId = getIntent().getExtras().getString("CONVERSATION_ID");
            mChatFrom = getIntent().getExtras().getString(EventProperty.CHAT_FROM.getString());
        }
        // Without a conversation id or a signed-in user there is nothing to show, so the activity
        // closes; the return stops the rest of onCreate, which reads the current user's id, from
        // running.
        if (TextUtils.isEmpty(conversationId) || User.getCurrentUser() == null) {
            finish();
            return;
        }
        myUserId = User.getCurrentUser().remote_id;
        // The presenter is created before the menu and list setup because the listeners below and
        // onPrepareOptionsMenu call into it.
        mConversationMessagePresenter = PresenterFactory.createConversationMessagePresenter(this, conversationId);
        mCameraUtil = new CameraUtil(false);
        mConversationMessagePresenter.onCreate();
        AnalyticsManager.incrementPeopleProperty(PeopleProperty.TOTAL_CHAT_SESSIONS);
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        // show custom view in the action bar
        actionBar.setDisplayOptions(16);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The toolbar content is inflated with no parent and attached later in
        // setContactInformation, once the conversation data is known.
        actionBarView = LayoutInflater.from(this).inflate(R.layout.toolbar_conversation, null);

        mProfilePicView = (ImageView) actionBarView.findViewById(R.id.profile_pic);
        mBadge = (ImageView) actionBarView.findViewById(R.id.badge);
        mContactNameView = (FontTextView) actionBarView.findViewById(R.id.contact_name);
        mContactStatus = (FontTextView) actionBarView.findViewById(R.id.contact_status);

        // Tapping the picture, the name or the status line opens the contact's profile, but only
        // once the presenter has a user to show.
        View.OnClickListener profileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConversationMessagePresenter.getUser() != null)
                    UserProfileActivity.navigateTo(ConversationActivity.this, mConversationMessagePresenter.getUser(), getScreenName(), true);
            }
        };

        mProfilePicView.setOnClickListener(profileClickListener);
        mContactNameView.setOnClickListener(profileClickListener);
        mContactStatus.setOnClickListener(profileClickListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mChatListView.setLayoutManager(mLayoutManager);
        ((SimpleItemAnimator) mChatListView.getItemAnimator()).setSupportsChangeAnimations(false);

        createChatListAdapter();
        mCustomTextChangeListener = new CustomTextChangeListener(mInputText);

        // On every scroll, the down arrow is hidden near the bottom (and the unread badge cleared)
        // or shown otherwise; scrolling near the top also requests older messages.
        mChatListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (isThirdLastMessageDisplaying(mChatListView)) {
                    mArrowDown.setVisibility(View.GONE);
                    mUnreadCountView.setVisibility(View.GONE);
                    mUnreadCount = 0;
                } else {
                    mArrowDown.setVisibility(View.VISIBLE);
                }
                // With LOAD_MORE_MESSAGE_THRESHOLD at 10, any scroll that leaves item 10 or an
                // earlier one as the first visible row triggers a fetch of 100 more; the check
                // runs on every onScrolled call, not only when the threshold is first crossed.
                if (mLayoutManager.findFirstVisibleItemPosition() <= LOAD_MORE_MESSAGE_THRESHOLD) {
                    mConversationMessagePresenter.fetchMessages(LOAD_MORE_MESSAGE_COUNT);
                }
            }
        });

        // Created in onCreate, so it posts to the main thread; onResume,
        // onUserStatusPacketReceived and UserStatusRunnable itself all schedule the status
        // runnable on it.
        mHandler = new Handler();
        mUserStatusRunnable = new UserStatusRunnable();

        // The keyboard is kept hidden on entry when a source screen is given and it is not the
        // user profile screen; with no source screen, or when coming from the profile, the default
        // soft input mode applies.
        if(getIntent().getStringExtra("SOURCE_SCREEN") != null &&
                !getIntent().getStringExtra("SOURCE_SCREEN").equalsIgnoreCase("User Profile Activity"))
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setupKeyboardListener();
        setupEditInputText();
    }

    @Override
    public void setContactInformation(Conversation conversation) {
        // Called by the presenter once the conversation is loaded; stores the receiver id that
        // outgoing messages, typing packets and status requests are addressed to.
        receiverId = conversation.getReceiverId();
        this.mConversation = conversation;
        myUserId = User.getCurrentUser().remote_id;

        // With a photo URL, the image is requested at the contact picture size through
        // CommonUtil.getThumborUri and drawn circular, with the placeholder shown meanwhile;
        // without a URL only the placeholder resource is used.
        if (!TextUtils.isEmpty(conversation.getPhotoUrl())) {
            String path = CommonUtil.getThumborUri(conversation.getPhotoUrl(), contactPicSize, contactPicSize);
            g_2.b(mProfilePicView.getContext())
                    .a(path)
                    .a(conversation.getPlaceholder())
                    .a(new CircleTransform(0, 0, mProfilePicView.getContext()))
                    .a(mProfilePicView);
        } else {
            mProfilePicView.setImageResource(conversation.getPlaceholder());
        }
        mContactNameView.setText(conversation.getName());

        User user = conversation.getUser();
        // The badge is updated only when the conversation has a user; if it has none, the badge
        // keeps its layout visibility.
        if (user != null) {
            if(CommonUtil.isNotEmpty(user.badge)) {
                mBadge.setVisibility(View.VISIBLE);
                mBadge.setImageResource(user.getBadge());
            } else {
                mBadge.setVisibility(View.GONE);
            }
        }

        // The custom toolbar view is set here rather than in onCreate, and the menu is invalidated
        // so the block and mute items reflect the newly loaded conversation.
        actionBar.setCustomView(actionBarView);
        invalidateOptionsMenu();
        mInputText.setHint(getString(R.string.message_input_hint, conversation.getName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mConversationMessagePresenter.onResume();
        // Typing and status packets are handled only while the screen is resumed;
        // ChatBus.unregister in onPause ends the subscription. Other object types on the bus are
        // ignored.
        ChatBus.getInstance().register(this).a(ChatBus
                .getInstance()
                .toObserveable()
                .c(new f<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (o instanceof TypingStatus) {
                            updateTypingStatus((TypingStatus) o);
                        }
                        if (o instanceof UserStatusPacket) {
                            onUserStatusPacketReceived((UserStatusPacket) o);
                        }

                    }
                }));
        // The typing watcher is attached on resume and detached on pause, so no typing packets are
        // sent while the screen is in the background.
        mCustomTextChangeListener.init();
        // Starts status polling at once; UserStatusRunnable then reschedules itself every
        // USER_STATUS_TIMER.
        mHandler.post(mUserStatusRunnable);
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an onCreate that finished early, before the presenter, handler and
        // text listener were created.
        if (mConversationMessagePresenter != null) {
            mConversationMessagePresenter.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mUserStatusRunnable);
        }
        if (mCustomTextChangeListener != null) {
            // Removes the pending typing check so the listener stops posting itself after the
            // activity is gone.
            mCustomTextChangeListener.mUIThreadHandler.removeCallbacks(mCustomTextChangeListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ChatBus.getInstance().unregister(this);
        super.onPause();
        mCustomTextChangeListener.unInit();
        // Remembered so that when the user returns and opens the keyboard, the list is scrolled to
        // the bottom only if the bottom was showing.
        mLastItemVisiblePosition = ((LinearLayoutManager)mChatListView.getLayoutManager()).findLastVisibleItemPosition();
        // Stops status polling while paused; onResume posts it again.
        mHandler.removeCallbacks(mUserStatusRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Camera permission results arrive as CameraEvent objects on PermissionBus and are handled
        // by onCameraPermission while the activity is started.
        PermissionBus.getInstance().register(this)
                .a(PermissionBus
                        .getInstance()
                        .toObserveable()
                        .c(new f<Object>() {
                            @Override
                            public void accept(Object o) {
                                if (o instanceof CameraEvent) {
                                    onCameraPermission((CameraEvent) o);
                                }

                            }
                        }));

    }

    @Override
    public void onStop() {
        super.onStop();
        PermissionBus.getInstance().unregister(this);
    }

    @Override
    protected IPresenter getPresenter() {
        return mConversationMessagePresenter;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_conversation, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Titles follow the presenter's current block and mute state, and each item is hidden when
        // the presenter reports it as not applicable; invalidateMenu re-runs this after those
        // states change.
        menu.findItem(R.id.block).setTitle(mConversationMessagePresenter.getBlockStatus() ? R.string.unBlock : R.string.block);
        menu.findItem(R.id.mute).setTitle(mConversationMessagePresenter.getMuteStatus() ? R.string.unmute_user : R.string.mute_user);
        menu.findItem(R.id.block).setVisible(mConversationMessagePresenter.getBlockable());
        menu.findItem(R.id.mute).setVisible(mConversationMessagePresenter.getMutable());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete and clear ask for confirmation first; report and mute go straight to the
        // presenter. Block toggles: an already blocked user is unblocked, otherwise the
        // presenter's block flow starts.
        switch (item.getItemId()) {
            case R.id.report:
                mConversationMessagePresenter.reportUser();
                break;
            case R.id.delete:
                Builder builder = new Builder(this);
                builder.setTitle(R.string.title_delete_chat);
                builder.setMessage(R.string.discard_delete_chat_prompt);
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mConversationMessagePresenter.deleteConversation();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;
            case R.id.clear:
                builder = new Builder(this);
                builder.setTitle(R.string.title_clear_chat);
                builder.setMessage(R.string.discard_clear_chat_prompt);
                builder.setPositiveButton(R.string.clear, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mConversationMessagePresenter.clearMessages();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                break;
            case R.id.mute:
                mConversationMessagePresenter.muteUser();
                break;
            case R.id.block:
                if (mConversationMessagePresenter.getBlockStatus()) {
                    mConversationMessagePresenter.onUserUnblocked();
                } else {
                    mConversationMessagePresenter.onBlockClicked();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Camera capture state is saved so onRestoreInstanceState can rebuild it before
        // onActivityResult handles the image.
        mCameraUtil.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the instance made in onCreate with one rebuilt from the saved bundle.
        mCameraUtil = CameraUtil.restoreInstance(savedInstanceState);
    }

    @Override
    public void populateConvMessages(List<ConvMessage> data) {
        // Replaces the whole list with the given messages and jumps to the newest one.
        Bamboo.d(TAG, "Got " + data.size() + " messages from db");
        mChatMessageListAdapter.setData(data);
        scrollToBottom();
    }

    @Override
    public void setAndUpdateView(final int position, ConvMessage chatMessage) {
        mChatMessageListAdapter.setDataOnPosition(position, chatMessage);
    }

    @Override
    public void deleteAndUpdateView(final int position) {
        // Posted with runOnUiThread so the adapter is changed on the UI thread even if the
        // presenter calls from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChatMessageListAdapter.deleteDataOnPosition(position);
            }
        });
    }

    @Override
    public void showError(int resourceId) {
        Snackbar.make(mProfilePicView, resourceId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showBlockFooterView(String name, Gender gender) {
        // The footer text is the block info sentence followed by the upper-cased unblock label,
        // and only the label part is clickable.
        String blockInfo = getString(R.string.block_text_info, name, CommonUtil.getUserPronoun(gender));
        String unblockText = getString(R.string.unBlock).toUpperCase();

        SpannableString spannableString;
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mConversationMessagePresenter.onUserUnblocked();
            }
        };
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/" + "Hind-Medium.ttf");
        // The clickable span starts after the info text plus one character for the single-space
        // separator passed to combineStringsStyles; for a 30-character info string, the span
        // covers index 31 to the end.
        int start = blockInfo.length() + 1;
        spannableString = CommonUtil.combineStringsStyles(this, blockInfo, R.style.BlockInfoStyle, unblockText, R.style.UnBlockTextStyle, " ");
        spannableString.setSpan(clickableSpan, start, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The font span covers the whole string, both the info part and the label.
        spannableString.setSpan(new CustomTypefaceSpan("", font), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        mBlockTextInfo.setText(spannableString, TextView.BufferType.SPANNABLE);
        mBlockTextInfo.setVisibility(View.VISIBLE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        mBlockTextInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // INVISIBLE instead of GONE hides the input bar but keeps its space in the layout.
        mBottomContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideBlockFooterView() {
        mBlockTextInfo.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void addConvMessage(ConvMessage chatMessage, int position) {
        // Inserts at the given position. If the user is near the bottom, the list follows the new
        // message; otherwise the message counts as unread.
        mChatMessageListAdapter.addData(chatMessage, position);

        if (isThirdLastMessageDisplaying(mChatListView)) {
            scrollToBottom();
        } else {
            mUnreadCount++;
            // The badge count is shown only while the down arrow is visible; if the arrow is
            // hidden, the count still grows and appears the next time this runs with the arrow
            // shown.
            if (mArrowDown.getVisibility() == View.VISIBLE) {
                mUnreadCountView.setText(String.valueOf(mUnreadCount));
                mUnreadCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void navigateToImageDisplayActivity(ConvMessage chatMessage) {
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.imagePath))
            return;

        // The caption reads "You" for messages from the current user, otherwise the conversation
        // name, then a comma and the message time formatted by DateUtil.toPrettyDate.
        ImageDisplayActivity.navigateTo(this,new ImageDisplay.ImageBuilder(chatMessage.imagePath).enableShare(true).text(
                (chatMessage.fromUser.equals(CareServiceHelper.getUser().remote_id) ? "You" : mConversation.getName())
                        + " , " +
                        DateUtil.toPrettyDate(new Date(chatMessage.timestamp)))
                .build(), getScreenName(), null);
    }

    @Override
    public void populateNewMessages(int offset, List<ConvMessage> chatMessages) {
        mChatMessageListAdapter.addMessages(offset, chatMessages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // called when user done with image crop
        CameraUtil.OnImageCroppedListener listener = new CameraUtil.OnImageCroppedListener() {

            @Override
            public void onDone(final Uri croppedImageUri) {
                // The cropped image becomes a NOT_SENT image message for this conversation;
                // nothing happens if cropping yielded no URI.
                if (croppedImageUri != null) {
                    long timeStamp = System.currentTimeMillis();

                    final ConvMessage chatMessage = new ConvMessage(timeStamp, ConvMessageStatus.NOT_SENT, croppedImageUri.getPath(), ConvMessage.ContentType.IMAGE);
                    chatMessage.conversationId = conversationId;
                    chatMessage.toUser = receiverId;
                    chatMessage.fromUser = User.getCurrentUser().remote_id;

                    // Sending an image counts as engaging with the contact, so the follow/block
                    // prompt is removed, as it is for text messages.
                    mConversationMessagePresenter.removeFollowBlockView();

                    // The compressed copy's name is the current millis followed by a random value
                    // from 0 to 9999; Math.floor returns a double, so the name ends like
                    // <millis>4821.0.jpg.
                    final String compressedImagePath = FileUtil.getExternalStorageDirectory() + File.separator + new Date().getTime()
                            + Math.floor(Math.random() * 10000) + ".jpg";

                    // Compression is asynchronous. Only when it reports true does the message get
                    // the compressed path, get stored by the presenter, get added to the list and
                    // get handed to onImageClicked with the compressed file URI, and the list
                    // scroll down; a false result adds nothing.
                    CompressImageUtil.compressImage(ConversationActivity.this, croppedImageUri, compressedImagePath, 816)
                            .b(io.b.l.a_2.a())
                            .a(io.b.a.b.a_2.a())
                            .d(new io.b.h.b_2<Boolean>() {
                                @Override
                                public void onNext(Boolean status) {

                                    if (status) {
                                        chatMessage.tempImagePath = compressedImagePath;
                                        mConversationMessagePresenter.addConvMessage(chatMessage);
                                        mChatMessageListAdapter.addData(chatMessage);
                                        mConversationMessagePresenter.onImageClicked(chatMessage, Uri.parse(compressedImagePath));
                                        scrollToBottom();
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On failure, the cropped source file is deleted; the message
                                    // was never added to the list.
                                    FileUtil.deleteFile(croppedImageUri.getPath());
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            }
        };

        if (mCameraUtil != null) {
            mCameraUtil.onResult(this, listener, requestCode, resultCode, intent);
        }
    }

    @Override
    protected Map<String, Object> getExtraPropertiesToTrack() {
        // Analytics properties always include the conversation id, and the chat origin only when
        // one came with the intent.
        EventProperty.Builder builder = new EventProperty.Builder();
        if (!TextUtils.isEmpty(mChatFrom)) {
            builder.chatFrom(mChatFrom);
        }
        builder.id(conversationId);
        return builder.build();
    }

    /**
     * Always returns true, so onSendButtonClicked always clears the input after handing the
     * message to the packet manager.
     */
    private boolean sendMessage(ConvMessage chatMessage) {
        MqttManager.getInstance().getPacketManager().sendConvMessage(chatMessage);
        return true;
    }

    @Override
    public void showBlockUserDialog(String name) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.block_alert_message, name));
        builder.setNegativeButton("CANCEL", null);
        // Confirming calls onUserBlocked on the presenter; cancelling only closes the dialog.
        builder.setPositiveButton("BLOCK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mConversationMessagePresenter.onUserBlocked();
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void showMuteToast(boolean unmute) {
        // Shows the toast only for a true argument; false shows nothing.
        if (unmute)
            Toast.makeText(this, R.string.mute_toast, Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeActivity() {
        showToast(R.string.conversation_deleted);
        finish();
    }

    @Override
    public void showMessage(int messageId) {
        showToast(messageId);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void createChatListAdapter() {
        // The three listeners handle image taps, the follow button and the block button inside
        // list rows.
        this.mChatMessageListAdapter = new ChatMessageListAdapter(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get position of clicked view
                int index = mChatListView.getChildAdapterPosition(v);
                // NO_POSITION is returned for a view no longer bound to an adapter item, for
                // example during a removal animation; such taps are ignored.
                if (index == RecyclerView.NO_POSITION)
                    return;
                // show image
                mConversationMessagePresenter.onImageMessageClicked(index);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // got press follow button for this conversation
                mConversationMessagePresenter.onUserFollowed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // got pressed block follow button for this conversation
                mConversationMessagePresenter.onBlockClicked();
            }
        });
        this.mChatListView.setAdapter(this.mChatMessageListAdapter);
    }

    private void scrollToBottom() {
        // Resets the unread counter and records the last index as visible, so the keyboard
        // listener treats the list as being at the bottom.
        mUnreadCount = 0;
        mChatListView.scrollToPosition(mChatMessageListAdapter.getItemCount() - 1);
        mLastItemVisiblePosition = mChatMessageListAdapter.getItemCount()-1;
    }

    /**
     * Returns true when the list is empty, when no row is fully visible, or when the last fully
     * visible index is within the last four items. With 20 items the limit is 15: a last fully
     * visible index of 15 gives false, and 16 to 19 give true.
     */
    private boolean isThirdLastMessageDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            return (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition <= (recyclerView.getAdapter().getItemCount() - 5)) ? false : true;
        }
        return true;
    }

    private void showCamera() {
        mCameraUtil.openImageIntent(this);
    }

    /**
     * Auto-scrolls when the keyboard opens, but only if the last item was the last visible one
     * beforehand, so a reader scrolled up in the history is not moved; isKeyboardOpen limits this
     * to once per opening.
     */
    private void setupKeyboardListener() {
        (new CommonUtil.OnKeyboardListener() {
            @Override
            public void onKeyboardVisible(boolean isVisible) {
                super.onKeyboardVisible(isVisible);
                if (isVisible) {
                    if (!isKeyboardOpen && mLastItemVisiblePosition != -1
                            && mLastItemVisiblePosition == mChatListView.getAdapter().getItemCount() - 1) {
                        scrollToBottom();
                        isKeyboardOpen = true;
                    }
                } else {
                    isKeyboardOpen = false;
                }
            }
        }).init(this);
    }

    private void setupEditInputText() {
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Collapses the input to one line when it is empty and lets it grow to five lines
                // when it has text.
                if (mInputText.getText().toString().length() == 0) mInputText.setMaxLines(SINGLE_LINE);
                else mInputText.setMaxLines(MAX_LINE);
            }
        });
    }

    /**
     * A null conversation id starts nothing; the id, source screen and chat origin go into the
     * extras that onCreate reads.
     */
    public static void navigateTo(Activity from, String conversationId, String sourceScreen, String chatFrom) {
        if (conversationId == null) {
            return;
        }
        Intent intent = new Intent(from, ConversationActivity.class);
        intent.putExtra("CONVERSATION_ID", conversationId);
        intent.putExtra("SOURCE_SCREEN", sourceScreen);
        intent.putExtra(EventProperty.CHAT_FROM.getString(), chatFrom);
        from.startActivity(intent);
    }

    public static void navigateWithUser(final Activity fromActivity, User user, final String sourceScreen, final String chatFrom) {
        if (user == null || user.remote_id == null) {
            return;
        }
        // Looks up the local conversation for this user. If none exists, a new one with an id
        // generated from both user ids is saved first, and navigation happens only once the save
        // emits the conversation.
        Conversation conversation = new Select().from(Conversation.class).where(Conversation_Table.userId.is(user.remote_id)).querySingle();
        if (conversation == null) {
            conversation = new Conversation();
            conversation.id = Conversation.generateUniqueConvId(User.getCurrentUser().remote_id, user.remote_id);
            conversation.setUser(user);
            ChatDbManager.saveConversation(conversation)
                    .b(ChatDbManager.schedulerChatDb)
                    .a(io.b.a.b.a_2.a())
                    .c(new RxUtil.OnNextSubscriber<Conversation>() {
                        @Override
                        public void onNext(Conversation conversation) {
                            navigateTo(fromActivity, conversation.id, sourceScreen, chatFrom);
                        }
                    });
        } else {
            navigateTo(fromActivity, conversation.id, sourceScreen, chatFrom);
        }
    }

    @OnClick
    public void onSendButtonClicked() {
        long timestamp = System.currentTimeMillis();

        // Whitespace-only input trims to empty and is ignored.
        String message = mInputText.getText().toString().trim();

        if (!TextUtils.isEmpty(message)) {
            ConvMessage sendingMessage = new ConvMessage(message, timestamp, ConvMessageStatus.NOT_SENT, ConvMessage.ContentType.TEXT);
            sendingMessage.conversationId = conversationId;
            sendingMessage.toUser = receiverId;
            sendingMessage.fromUser = User.getCurrentUser().remote_id;

            if (sendMessage(sendingMessage)) {
                mInputText.setText("");
            }
            //if user do chat, then he wants to talk and concerned user.
            mConversationMessagePresenter.removeFollowBlockView();
            // Sends an explicit stop-typing packet and cancels the pending typing check, since the
            // input has just been cleared.
            mCustomTextChangeListener.onMessageSent();
            scrollToBottom();
        }
    }

    @OnClick
    public void onDownArrowClick() {
        scrollToBottom();
    }

    @OnClick
    public void onCameraClick() {
        // Below Marshmallow, storage permission is granted at install, so the camera opens
        // directly. Otherwise the request's result comes back as a CameraEvent on PermissionBus
        // and is handled by onCameraPermission.
        if (!CommonUtil.isMarshmallow()) {
            showCamera();
        } else {
            RxUtil.requestPermission(this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
        }
    }

    @OnClick
    public void onEditViewClicked() {
        // Records the last visible row before the keyboard opens, for the check in
        // setupKeyboardListener.
        mLastItemVisiblePosition = ((LinearLayoutManager) mChatListView.getLayoutManager()).findLastVisibleItemPosition();
    }

    public void updateTypingStatus(TypingStatus message) {
        // Typing packets are ignored for a banned contact and for any packet not sent by this
        // conversation's receiver.
        if (mConversation != null && mConversation.getUser() != null && mConversation.getUser().isBanned) {
            return;
        }
        if (!message.fromUser.equals(receiverId)) return;

        if (message.isTyping) {
            mIsTyping = true;
            mContactStatus.setText(R.string.typing_info);
        } else {
            mIsTyping = false;
            // When typing stops, the status shows online if a response said so, and is cleared if
            // no status is known yet; if only last seen is known, the text is not changed here.
            if (!mIsOnline && !mIsLastSeen) {
                mContactStatus.setText("");
            }
            if (mIsOnline)
                mContactStatus.setText(R.string.online);
        }
    }

    public void onUserStatusPacketReceived(UserStatusPacket packet) {
        // remove pending user status packets
        mHandler.removeCallbacks(mUserStatusRunnable);
        // Any status packet counts as a response and moves the next request to 15 s from now. For
        // example, a packet 10 s after a request moves the next poll from second 15 to second 25,
        // and the set flag stops that run from showing last seen.
        this.mHasReceivedUserStatusResponse = true;
        // schedule user status packet again
        mHandler.postDelayed(mUserStatusRunnable, USER_STATUS_TIMER);

        if (packet.type == UserStatusPacket.Type.RESPONSE.getCode()) {
            if (mConversation != null && mConversation.getUser() != null && mConversation.getUser().isBanned) {
                return;
            }
            // While the contact is typing, an online response changes nothing so the typing label
            // stays; an offline response still replaces it with last seen.
            if (packet.isOnline && !mIsTyping) {
                mIsOnline = true;
                mContactStatus.setText(R.string.online);
            } else if (!packet.isOnline) {
                mIsLastSeen = true;
                mContactStatus.setText(R.string.last_seen);
            }
        }
    }

    @OnClick
    public void onFollowClick() {
        mConversationMessagePresenter.onUserFollowed();
    }

    public void onCameraPermission(CameraEvent event) {
        // If permission was denied, a snackbar offers to request storage permission again, and its
        // result comes back through the same PermissionBus path.
        if (event.isPermissionAllowed) {
            showCamera();
        } else {
            Snackbar.make(mChatListView, R.string.chat_image_permission, Snackbar.LENGTH_LONG).setAction("Try Now", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxUtil.requestPermission(ConversationActivity.this, CareApplication.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, "Storage");
                }
            }).show();
        }
    }

    @Override
    public String getScreenName() {
        return SCREEN_LABEL;
    }

    @Override
    protected boolean trackScreenTime() {
        return true;
    }

    /**
     * Each run sends one status request to the receiver and reposts itself after
     * USER_STATUS_TIMER; if no status packet arrived since the previous request, the contact is
     * shown as last seen. An exception, for example while mConversation is still null, is caught
     * before the repost, so that run does not reschedule itself.
     */
    private class UserStatusRunnable implements Runnable {
        @Override
        public void run() {
            try {

                // assume user is offline when response for status packet was not submitted
                if (!mHasReceivedUserStatusResponse && !mConversation.getUser().isBanned)
                    mContactStatus.setText(R.string.last_seen);

                UserStatusPacket packet = new UserStatusPacket(UserStatusPacket.Type.REQUEST, false);
                packet.fromUser = myUserId;
                packet.toUser = receiverId;

                MqttManager.getInstance().getPacketManager().sendUserStatusPacket(packet);
                // reset packet check to false
                mHasReceivedUserStatusResponse = false;

                mHandler.postDelayed(mUserStatusRunnable, USER_STATUS_TIMER);
            } catch (Exception e) {
                com.b.a.a_2.e().c.a(e);
            }
        }
    }

    /**
     * Sends a typing packet on the first non-empty edit and then at most once per
     * RESEND_TYPING_TIME, and after each packet schedules itself as a check every
     * TYPING_CHECK_TIMER. For example, edits at 0 s and 3 s send one packet at 0 s; the check at 6
     * s finds 6000 ms elapsed and sends stop-typing, resetting the timer so the next edit sends
     * typing again at once.
     */
    private class CustomTextChangeListener implements TextWatcher, Runnable {
        private EditText mEditTextView;
        /**
         * Time of the last typing packet sent, not of the last keystroke; 0 means none was sent
         * since the last reset, which makes the next edit send immediately.
         */
        private long mLastTextChangeTime;
        /**
         * Created along with the listener in onCreate, so its callbacks run on the main thread.
         */
        private Handler mUIThreadHandler = new Handler();

        public CustomTextChangeListener(EditText view) {
            mEditTextView = view;
        }

        public void init() {
            mEditTextView.addTextChangedListener(this);
        }

        public void unInit() {
            mEditTextView.removeTextChangedListener(this);
        }

        public void onMessageSent() {
            sendEndTyping();
            mUIThreadHandler.removeCallbacks(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box sends no packet.
            if (!TextUtils.isEmpty(s)) {
                long currentTimestampt = System.currentTimeMillis();
                if (mLastTextChangeTime == 0 || ((currentTimestampt - mLastTextChangeTime) > RESEND_TYPING_TIME)) {
                    mLastTextChangeTime = currentTimestampt;

                    TypingStatus message = new TypingStatus(true);
                    message.toUser = receiverId;
                    message.fromUser = User.getCurrentUser().remote_id;

                    MqttManager.getInstance().getPacketManager().sendTypingMsgPacket(message);
                    // Removing before posting keeps at most one pending check.
                    mUIThreadHandler.removeCallbacks(this);
                    mUIThreadHandler.postDelayed(this, TYPING_CHECK_TIMER);
                }
            }
        }

        @Override
        public void run() {
            if ((System.currentTimeMillis() - mLastTextChangeTime) >= TYPING_CHECK_TIMER) {
                sendEndTyping();
            }
            // Reposts itself each time, so the check keeps running until onMessageSent or
            // onDestroy removes it.
            mUIThreadHandler.removeCallbacks(this);
            mUIThreadHandler.postDelayed(this, TYPING_CHECK_TIMER);
        }

        private void sendEndTyping() {
            // Resetting to 0 lets the next non-empty edit send a typing packet at once.
            mLastTextChangeTime = 0;

            TypingStatus message = new TypingStatus(false);
            message.toUser = receiverId;
            message.fromUser = User.getCurrentUser().remote_id;

            MqttManager.getInstance().getPacketManager().sendTypingMsgPacket(message);
        }
    }
}
