/*
 * Binds PromoViewHolder's promo ViewStub by resource id and clears it on unbind; the constructor
 * fails if the stub is absent or of another type, and a second unbind throws.
 */
package com.melvidor.care.viewholder;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvidor.care.R;

public class PromoViewHolder_ViewBinding implements Unbinder {
  private PromoViewHolder target;

  public PromoViewHolder_ViewBinding(PromoViewHolder target, View source) {
    this.target = target;

    target.mPromoViewStub = Utils.findRequiredViewAsType(source, R.id.promo_stub, "field 'mPromoViewStub'", ViewStub.class);
  }

  @Override
  public void unbind() {
    PromoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromoViewStub = null;
  }
}
