/*
 * Binds the share sheet's views to ShareBottomSheetFragment. The save-to-gallery layout goes into
 * the fragment's layoutSaveToGallery field. The WhatsApp, copy-link, Facebook and save-gallery
 * views each get a debouncing click listener that calls the matching handler on the fragment.
 * Every view given a listener is kept in a field so unbind can detach it later. unbind may run
 * only once per binding; a second call throws IllegalStateException.
 */
package com.melvidor.care.view.impl;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class ShareBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the flag that the bindings are already gone.
   */
  private ShareBottomSheetFragment target;

  /**
   * Holds the save-to-gallery layout so unbind can remove its listener.
   */
  private View view2131821086;

  private View view2131821092;

  private View view2131821093;

  private View view2131821094;

  private View view2131821095;

  private View view2131821096;

  private View view2131820875;

  private View view2131821090;

  private View view2131821091;

  private View view2131820872;

  private View view2131820873;

  private View view2131820874;

  public ShareBottomSheetFragment_ViewBinding(final ShareBottomSheetFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. findRequiredView throws if the id is
    // missing from the layout, and castView throws if the view is not a LinearLayout.
    target.layoutSaveToGallery = Utils.castView(view = Utils.findRequiredView(source, R.id.layout_save_to_gallery, "field 'layoutSaveToGallery'"), R.id.layout_save_to_gallery, "field 'layoutSaveToGallery'", LinearLayout.class);
    view2131821086 = view;
    // Butter Knife's debouncing listener ignores a click that arrives while an earlier one is
    // still being dispatched, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSaveToGallery();
      }
    });
    // The row layout, its image and its text all call onWhatsAppClick, so a tap anywhere on the
    // row acts the same.
    view = Utils.findRequiredView(source, R.id.layout_whatsapp, "method 'onWhatsAppClick'");
    view2131821092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onWhatsAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_whatsapp, "method 'onWhatsAppClick'");
    view2131821093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onWhatsAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_whatsapp, "method 'onWhatsAppClick'");
    view2131821094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onWhatsAppClick();
      }
    });
    // The copy-link row repeats the same layout, image and text pattern, all calling
    // onCopyLinkClick.
    view = Utils.findRequiredView(source, R.id.layout_copy_link, "method 'onCopyLinkClick'");
    view2131821095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCopyLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_copy_link, "method 'onCopyLinkClick'");
    view2131821096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCopyLinkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_copy_link, "method 'onCopyLinkClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCopyLinkClick();
      }
    });
    // Plain findViewById makes these two views optional. When one is absent its field stays null
    // and unbind skips it.
    view = source.findViewById(R.id.image_save_gallery);
    if (view != null) {
      view2131821090 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onSaveToGallery();
        }
      });
    }
    view = source.findViewById(R.id.text_save_gallery);
    if (view != null) {
      view2131821091 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onSaveToGallery();
        }
      });
    }
    // The Facebook row uses the same three-view pattern, each calling onFacebookClick.
    view = Utils.findRequiredView(source, R.id.layout_facebook, "method 'onFacebookClick'");
    view2131820872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_facebook, "method 'onFacebookClick'");
    view2131820873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_facebook, "method 'onFacebookClick'");
    view2131820874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onFacebookClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareBottomSheetFragment target = this.target;
    // A second unbind fails here instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the layout so it cannot be used after the view is gone.
    target.layoutSaveToGallery = null;

    view2131821086.setOnClickListener(null);
    view2131821086 = null;
    view2131821092.setOnClickListener(null);
    view2131821092 = null;
    view2131821093.setOnClickListener(null);
    view2131821093 = null;
    view2131821094.setOnClickListener(null);
    view2131821094 = null;
    view2131821095.setOnClickListener(null);
    view2131821095 = null;
    view2131821096.setOnClickListener(null);
    view2131821096 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    // This null check matches the optional lookup in the constructor. Without it, unbind would
    // throw when the layout lacks this view.
    if (view2131821090 != null) {
      view2131821090.setOnClickListener(null);
      view2131821090 = null;
    }
    if (view2131821091 != null) {
      view2131821091.setOnClickListener(null);
      view2131821091 = null;
    }
    view2131820872.setOnClickListener(null);
    view2131820872 = null;
    view2131820873.setOnClickListener(null);
    view2131820873 = null;
    view2131820874.setOnClickListener(null);
    view2131820874 = null;
  }
}
