/*
 * Shows a chat conversation in a RecyclerView from a list of ConvMessage. getItemViewType turns
 * each message's content type and sent flag into one of five view types, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder and calls its bindData with
 * the message and position. Text and image holders extend DateDividerViewHolder, which reads the
 * adapter's list to decide whether a day header goes above the row. The public mutators change the
 * list first and then send the matching notify call, so the positions RecyclerView sees match the
 * list.
 */
package com.melvidor.care.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.chat.ConvMessage;
import com.melvidor.care.util.toolbox.Asserts;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.melvidor.care.util.toolbox.DateUtil;
import com.melvidor.care.util.toolbox.TextViewUtil;
import com.melvidor.care.widget.FontTextView;
import com.b.a.a_2;
import com.bumptech.glide.g_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes 1 to 5; getItemViewType returns 0 for an unknown content type or an
   * out-of-range position, and no case in onCreateViewHolder matches 0.
   */
  private static final int NORMAL_MESSAGE_SENT = 1;

  private static final int NORMAL_MESSAGE_RECEIVE = 2;

  private static final int IMAGE_MESSAGE_SENT = 3;

  private static final int IMAGE_MESSAGE_RECEIVE = 4;

  private static final int FOLLOW_BLOCK = 5;

  private final Context mContext;

  private final View.OnClickListener mImageMessageClickListener,
      mFollowClickListener,
      mBlockClickListener;

  /**
   * Holders read this list directly to compare a message with the one before it, so it must be in
   * the same order as the rows on screen.
   */
  private List<ConvMessage> mConvMessageList;

  public ChatMessageListAdapter(Context context,
      View.OnClickListener imageMessageClickListener,
      View.OnClickListener followClickListener,
      View.OnClickListener blockClickListener) {
    super();

    mContext = context;
    mConvMessageList = new ArrayList<>();
    mImageMessageClickListener =
        imageMessageClickListener;
    mFollowClickListener = followClickListener;
    mBlockClickListener = blockClickListener;

    // Runs after both fields are assigned, with the context and the new list as the values to
    // check.
    throwIfNotInitialized();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    // Stays null when viewType matches no case, such as 0.
    RecyclerView.ViewHolder holder = null;

    final LayoutInflater inflater = LayoutInflater.from(mContext);
    switch (viewType) {
      case NORMAL_MESSAGE_SENT:
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        holder = new ConvNormalMessageViewHolder(inflater
            .inflate(R.layout.list_normal_message_sent_item, parent,
                false));
        break;
      case NORMAL_MESSAGE_RECEIVE:
        holder = new ConvNormalMessageViewHolder(inflater
            .inflate(
                R.layout.list_normal_message_receive_item, parent, false));
        break;
      case IMAGE_MESSAGE_SENT:
        holder = new ConvImageMessageViewHolder(inflater
            .inflate(R.layout.list_image_message_sent, parent,
                false));
        break;
      case IMAGE_MESSAGE_RECEIVE:
        holder = new ConvImageMessageViewHolder(inflater
            .inflate(
                R.layout.list_image_message_receive, parent, false));
        break;

      case FOLLOW_BLOCK:
        holder = new FollowBlockViewHolder(inflater
            .inflate(
                R.layout.list_follow_block_item, parent, false));
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder,
      int position) {

    // The holder's view type was set from getItemViewType for this same position, so the cast
    // below matches the message's content.
    ConvMessage convMessage = mConvMessageList.get(position);

    switch (holder.getItemViewType()) {

      case NORMAL_MESSAGE_RECEIVE:
      case NORMAL_MESSAGE_SENT:
        ((ConvNormalMessageViewHolder) holder)
            .bindData(convMessage, position);
        break;

      case IMAGE_MESSAGE_RECEIVE:
      case IMAGE_MESSAGE_SENT:
        ((ConvImageMessageViewHolder) holder).bindData(convMessage, position);
        break;

      case FOLLOW_BLOCK:
        ((FollowBlockViewHolder) holder).bindData(convMessage, position);
        break;

    }
  }

  @Override
  public int getItemViewType(int position) {

    // Example: with 5 messages, position 5 fails the first test and the method returns 0.
    if (position < getItemCount() && getItemCount() > 0) {
      ConvMessage convMessage = mConvMessageList.get(position);
      if (convMessage.contentType == ConvMessage.ContentType.TEXT.getCode()) {
        // Example: a TEXT message with isSentMessage true gives NORMAL_MESSAGE_SENT (1); the same
        // message received gives 2.
        return convMessage.isSentMessage() ? NORMAL_MESSAGE_SENT : NORMAL_MESSAGE_RECEIVE;
      } else if (convMessage.contentType == ConvMessage.ContentType.IMAGE.getCode()) {
        return convMessage.isSentMessage() ? IMAGE_MESSAGE_SENT : IMAGE_MESSAGE_RECEIVE;
      } else if (convMessage.contentType == ConvMessage.ContentType.FOLLOW_BLOCK.getCode()) {
        return FOLLOW_BLOCK;
      }
    }
    return 0;
  }

  @Override
  public int getItemCount() {
    // setData can store null, so the count falls back to 0.
    return mConvMessageList == null ? 0 : mConvMessageList.size();
  }

  public void setData(List<ConvMessage> convMessageList) {
    // Keeps the caller's list itself, so later add, set and remove calls change that list too.
    mConvMessageList = convMessageList;
    notifyDataSetChanged();
  }

  public void setDataOnPosition(int position, ConvMessage message) {
    // Position must be inside the list; only that row is rebound.
    mConvMessageList.set(position, message);
    notifyItemChanged(position);
  }

  public void deleteDataOnPosition(int position) {
    mConvMessageList.remove(position);
    notifyItemRemoved(position);
    // The later rows are rebound as well because holders use position to decide the date divider.
    // Example: removing position 3 from 10 items leaves 9, so rows 3 through 8 (6 rows) are marked
    // changed.
    notifyItemRangeChanged(position, getItemCount() - position);
  }
  private void throwIfNotInitialized() {
    Asserts.assertNotNull("ConvMessage/Context not initialized", mContext, mConvMessageList);
  }

  public void addData(ConvMessage message, int position) {
    mConvMessageList.add(position, message);
    notifyItemInserted(position);
  }

  public void addData(ConvMessage message) {
    int lastPos = mConvMessageList.size(); // add message to the end
    mConvMessageList.add(message);
    notifyItemInserted(lastPos);
  }

  public void addMessages(int position, List<ConvMessage> convMessageList) {
    mConvMessageList.addAll(position, convMessageList);
    // The notified count equals the added list's size; e.g. 20 messages added at position 0 become
    // rows 0 to 19.
    notifyItemRangeInserted(position, convMessageList.size());
  }

  public class ConvImageMessageViewHolder extends DateDividerViewHolder {
    final LayoutInflater inflater = LayoutInflater.from(mContext);
    final View view = inflater.inflate(R.layout.layout_tooltip_follow, null);
    /**
     * Size in pixels bound from dimension resources and used as the target size for every image
     * load and thumbnail URI below.
     */
    @BindDimen(R.dimen.image_message_width)
    int imageWidth;

    @BindDimen(R.dimen.image_message_height)
    int imageHeight;

    @BindView(R.id.image)
    ImageView mImage;

    @BindView(R.id.image_progressbar)
    ProgressBar mImageProgressView;

    @BindView(R.id.timestamp_text_view)
    FontTextView mTimeStamp;

    @BindView(R.id.bubble)
    RelativeLayout bubble;

    public ConvImageMessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindData(ConvMessage convMessage, int position) {
      inflateDateDivider(convMessage, position);

      if (convMessage.isSentMessage()) {
        // The upload has not finished, so the local file is shown with the spinner visible and
        // clicks disabled. Once imagePath is set after the upload, later binds of this message
        // skip this branch.
        if (convMessage.tempImagePath != null && convMessage.imagePath == null) {
          // the image hasn't been uploaded yet so use the temp file
          File imageFile = new File(convMessage.tempImagePath);
          g_2.b(mImage.getContext())
              .a(imageFile)
              .a(imageWidth, imageHeight)
              .a()
              .a(mImage);
          mImageProgressView.setVisibility(View.VISIBLE);
          bubble.setOnClickListener(null);

          // Tagging with the message uuid lets a later bind of the same message, once imagePath is
          // set, recognise this view.
          mImage.setTag(R.string.glide_tag, convMessage.uuid);
        }

        // A sent message with neither path set runs neither branch, so the views keep the state
        // from their previous bind.
        if (CommonUtil.isNotEmpty(convMessage.imagePath)) {
          String uriString =
              CommonUtil.getThumborUri(convMessage.imagePath, imageWidth, imageHeight);
          // A matching uuid tag means this view last showed this same message, so its current
          // drawable is handed to the chain as the placeholder for the uploaded image.
          if (mImage.getTag(R.string.glide_tag) != null
              && mImage.getTag(R.string.glide_tag).equals(convMessage.uuid)) {
            Drawable placeholder = mImage.getDrawable();
            g_2.b(mImage.getContext())
                .a(uriString)
                .a(placeholder)
                .a(imageWidth, imageHeight)
                .a()
                .a(mImage);
          } else {
            g_2.b(mImage.getContext())
                .a(uriString)
                .a(imageWidth, imageHeight)
                .a()
                .a(mImage);
            // Tagged after the load in this case, since the view had shown some other message or
            // none.
            mImage.setTag(R.string.glide_tag, convMessage.uuid);
          }
          // Clicks are enabled and the spinner hidden only once the image has a remote path.
          bubble.setOnClickListener(mImageMessageClickListener);
          mImageProgressView.setVisibility(View.GONE);
        }
      } else {
        // A received message with no image path hides the image and disables clicks; the
        // timestamp below is still set.
        if (!CommonUtil.isNotEmpty(convMessage.imagePath)) {
          // Hidden rather than left alone, because a recycled holder may still show an earlier
          // message's image.
          mImage.setVisibility(View.GONE);
          bubble.setOnClickListener(null);
        } else {
          // Made visible again for the same reason: an earlier bind may have hidden it.
          mImage.setVisibility(View.VISIBLE);
          String uriString =
              CommonUtil.getThumborUri(convMessage.imagePath, imageWidth, imageHeight);
          g_2.b(mImage.getContext())
              .a(uriString)
              .a(imageWidth, imageHeight)
              .a()
              .a(mImage);

          bubble.setOnClickListener(mImageMessageClickListener);
          mImageProgressView.setVisibility(View.GONE);
          mImage.setTag(R.string.glide_tag, convMessage.uuid);
        }
      }

      mTimeStamp.setText(convMessage.getFormattedTime());
      // A drawable id of 0 means none; the else branch clears the end drawable so a recycled row
      // does not keep an old icon.
      if (convMessage.getDrawable() != 0) {
        mTimeStamp.setCompoundDrawablesWithIntrinsicBounds(0, 0, convMessage
            .getDrawable(), 0);
      } else {
        mTimeStamp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }
    }
  }

  public class ConvNormalMessageViewHolder extends DateDividerViewHolder {

    @BindView(R.id.message_text_view)
    FontTextView mMessageText;

    @BindView(R.id.timestamp_text_view)
    FontTextView mTimeStamp;

    @BindView(R.id.message_container)
    LinearLayout messageContainer;

    public ConvNormalMessageViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindData(ConvMessage convMessage, int position) {
      inflateDateDivider(convMessage, position);

      mMessageText.setText(convMessage.getMessage());

      // Runs after setText so it works on this message's text; the link colour is read from
      // resources on each bind.
      TextViewUtil.linkifyURLs(mMessageText);
      mMessageText.setTextIsSelectable(true);
      mMessageText.setLinkTextColor(ContextCompat.getColor(mContext, R.color.link_color));

      mTimeStamp.setText(convMessage.getFormattedTime());
      if (convMessage.getDrawable() != 0) {
        mTimeStamp.setCompoundDrawablesWithIntrinsicBounds(0, 0, convMessage
            .getDrawable(), 0);
      } else {
        mTimeStamp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

    }
  }

  /**
   * Does not extend DateDividerViewHolder, so this row never gets a date header; bindData ignores
   * the message and position and only wires the two listeners.
   */
  public class FollowBlockViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.follow)
    FontTextView mFollow;

    @BindView(R.id.block)
    FontTextView mBlock;

    public FollowBlockViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindData(ConvMessage convMessage, int position) {
      mBlock.setOnClickListener(mBlockClickListener);
      mFollow.setOnClickListener(mFollowClickListener);
    }
  }

  /**
   * Base holder for text and image rows; the ViewStub is inflated at most once per holder, and
   * after that the inflated divider view is shown, hidden or relabelled.
   */
  public class DateDividerViewHolder extends RecyclerView.ViewHolder {

    /**
     * This and mDateTextView stay null until the stub is inflated, and are then reused by every
     * later bind of this holder.
     */
    public View mDateDividerView;

    @BindView(R.id.date_divider_stub)
    public ViewStub mDateDividerViewStub;

    public FontTextView mDateTextView;

    public DateDividerViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void inflateDateDivider(final ConvMessage convMessage, int position) {
      if (showDateDivider(position)) {
        // Held as final so the inflate listener can read it.
        final Date date = new Date(convMessage.getSortingTimestamp());
        if (mDateDividerView == null || mDateTextView == null) {
          // ViewStub calls this listener during inflate, so mDateDividerView and mDateTextView are
          // set before inflate returns and before the visibility call below.
          mDateDividerViewStub.setOnInflateListener(
              new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub,
                    View inflated) {
                  mDateDividerView = inflated;
                  mDateTextView = (FontTextView) ButterKnife.findById(mDateDividerView,
                      R.id.date_divider_text);

                  mDateTextView.setText(getDateString(date));
                }
              });

          try {
            mDateDividerViewStub.inflate();
          } catch (Exception e) {
            // Exceptions from inflate are passed to a_2.e().c.a instead of propagating.
            a_2.e().c.a(e);
          }
        } else {
          // A stub can inflate only once, so later binds reuse the inflated view and only change
          // its text.
          mDateTextView.setText(getDateString(date));
        }
        mDateDividerView.setVisibility(View.VISIBLE);
      } else if (mDateDividerView != null) {
        // Hidden explicitly because a recycled holder may have shown it for another position.
        mDateDividerView.setVisibility(View.GONE);
      }
    }

    /**
     * Example: a timestamp from earlier today gives R.string.today, one from yesterday gives
     * R.string.yesterday, and anything else goes to DateUtil.toPrettyDateWithoutTime.
     */
    private String getDateString(Date date) {
      String dateStr;
      if (DateUtil.isToday(date)) {
        dateStr = mContext.getString(R.string.today);
      } else if (DateUtil.isYesterday(date)) {
        dateStr = mContext.getString(R.string.yesterday);
      } else {
        dateStr = DateUtil.toPrettyDateWithoutTime(date);
      }
      return dateStr;
    }

    private boolean showDateDivider(int position) {
      // The first row always gets a header; a negative position, such as RecyclerView's
      // NO_POSITION of -1, never does.
      if (position == 0) {
        return true;
      } else if (position < 0) {
        return false;
      }

      ConvMessage lastContent = mConvMessageList.get(position);
      ConvMessage previousContent = mConvMessageList.get(position - 1);

      // Otherwise a header shows only when DateUtil.daysBetween from the previous message to this
      // one is positive.
      return DateUtil.daysBetween(previousContent.getSortingTimestamp(),
          lastContent.getSortingTimestamp()) > 0;
    }

    boolean showExtendedBackground(int position) {
      // True only when the previous message's fromUser matches this one's, ignoring case; position
      // 0 or below has no previous message and gives false.
      if (position <= 0) {
        return false;
      }

      ConvMessage chat1 = mConvMessageList.get(position);
      ConvMessage chat2 = mConvMessageList.get(position - 1);

      return chat2.fromUser.equalsIgnoreCase(chat1.fromUser);
    }
  }
}
