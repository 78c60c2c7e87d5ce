/*
 * A RecyclerView that swaps its visibility with a separate empty view, depending on whether the
 * adapter has items. An observer registered on the current adapter re-checks the item count on
 * full changes, inserts and removes. setAdapter moves the observer from the old adapter to the new
 * one and refreshes at once. The setEmptyView overloads store the empty view and optionally fill
 * its text and image children.
 */
package com.melvidor.care.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.util.toolbox.CommonUtil;

public class EmptyRecyclerView extends RecyclerView {
  /**
   * The empty view is not owned or added by this class. It must already sit in the layout, since
   * only its visibility is toggled.
   */
  private View emptyView;

  public EmptyRecyclerView(Context context) {
    super(context);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The check does nothing until both an adapter and an empty view exist.
   */
  private AdapterDataObserver emptyObserver = new AdapterDataObserver() {
    @Override
    public void onChanged() {
      RecyclerView.Adapter adapter = getAdapter();
      if (adapter != null && emptyView != null) {
        // With 0 items, the list hides itself and shows the empty view, and any other count
        // reverses this.
        if (adapter.getItemCount() == 0) {
          emptyView.setVisibility(VISIBLE);
          EmptyRecyclerView.this.setVisibility(GONE);
        } else {
          emptyView.setVisibility(GONE);
          EmptyRecyclerView.this.setVisibility(VISIBLE);
        }
      }
    }

    // Only inserts and removes are forwarded, because item-changed and moved notifications leave
    // the count unchanged.
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
      onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
      onChanged();
    }
  };

  @Override
  public void setAdapter(RecyclerView.Adapter adapter) {
    RecyclerView.Adapter oldAdapter = getAdapter();
    // Unregistering first keeps a replaced adapter's later notifications from toggling this view's
    // visibility.
    if (oldAdapter != null) {
      oldAdapter.unregisterAdapterDataObserver(emptyObserver);
    }
    super.setAdapter(adapter);
    if (adapter != null) {
      adapter.registerAdapterDataObserver(emptyObserver);
    }

    // The view refreshes immediately so visibility matches the new adapter's count. The empty view
    // must already be set, or nothing changes until the adapter next notifies.
    emptyObserver.onChanged();
  }

  /**
   * Setting the view does not refresh visibility by itself; the next setAdapter call or adapter
   * notification does.
   */
  public void setEmptyView(View view) {
    this.emptyView = view;
  }

  /**
   * txt and subTxt are string resource ids passed to setText(int). A layout without empty_text or
   * empty_subtext simply skips that child.
   */
  public void setEmptyView(View view, int txt, int subTxt) {
    setEmptyView(view);
    TextView emptyText = ButterKnife.findById(view, R.id.empty_text);
    if (emptyText != null) {
      emptyText.setText(txt);
    }
    TextView emptySubText = ButterKnife.findById(view, R.id.empty_subtext);
    if (emptySubText != null) {
      emptySubText.setText(subTxt);
    }
  }

  public void setEmptyViewWithImage(View view, int txt, int img, int subTxt) {
    setEmptyView(view);
    TextView emptyText = ButterKnife.findById(view, R.id.empty_text);
    // A txt of 0 keeps the layout's existing text, while subTxt is always applied.
    if (emptyText != null && txt != 0) {
      emptyText.setText(txt);
    }
    TextView emptySubText = ButterKnife.findById(view, R.id.empty_subtext);
    if (emptySubText != null) {
      emptySubText.setText(subTxt);
    }
    ImageView emptyImg = ButterKnife.findById(view, R.id.empty_image);
    if (emptyImg != null) {
      // An img of 0 hides the image view, and any other value shows it with that drawable
      // resource.
      if (img != 0) {
        emptyImg.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(img);
      } else {
        emptyImg.setVisibility(View.GONE);
      }
    }
  }

  public void setEmptyViewWithImage(View view, String txt, int img, String subTxt) {
    setEmptyView(view);
    TextView emptyText = ButterKnife.findById(view, R.id.empty_text);
    // When txt fails CommonUtil.isNotEmpty, the layout's existing text stays. subTxt is set as
    // given.
    if (emptyText != null && CommonUtil.isNotEmpty(txt)) {
      emptyText.setText(txt);
    }
    TextView emptySubText = ButterKnife.findById(view, R.id.empty_subtext);
    if (emptySubText != null) {
      emptySubText.setText(subTxt);
    }
    ImageView emptyImg = ButterKnife.findById(view, R.id.empty_image);
    if (emptyImg != null) {
      // As in the resource-id overload, an img of 0 hides the image and any other value shows it.
      if (img != 0) {
        emptyImg.setVisibility(View.VISIBLE);
        emptyImg.setImageResource(img);
      } else {
        emptyImg.setVisibility(View.GONE);
      }
    }
  }
};
