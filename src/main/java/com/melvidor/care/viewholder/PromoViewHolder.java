/*
 * Holds a promo banner inflated on demand inside a feed card. inflatePromo inflates the ViewStub
 * the first time a non-null promo arrives and reuses the inflated view afterwards, loading the
 * promo's preview image each time. A ViewStub can be inflated only once, which is why mPromoView
 * is checked first; a null promo changes nothing, leaving any earlier banner visible.
 */
package com.melvidor.care.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvidor.care.R;
import com.melvidor.care.db.model.Promo;
import com.b.a.a_2;
import com.bumptech.glide.g_2;

public class PromoViewHolder extends RecyclerView.ViewHolder {
    public View mPromoView;
    @BindView(R.id.promo_stub)
    public ViewStub mPromoViewStub;
    public ImageView promoImage;

    public PromoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void inflatePromo(final Promo promo, final Context context, final View.OnClickListener promoClickListener) {
        if (promo != null) {
            if (this.mPromoView == null) {
                // The listener is set before inflate so the new view, its click listener and its
                // image are captured during inflation; the click listener passed on that first
                // call stays on the view for later calls.
                this.mPromoViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    public void onInflate(ViewStub stub, View inflated) {
                        PromoViewHolder.this.mPromoView = inflated;
                        PromoViewHolder.this.mPromoView.setOnClickListener(promoClickListener);
                        PromoViewHolder.this.promoImage = (ImageView) inflated.findViewById(R.id.promo_image);
                        g_2.b(context).a(promo.previewUrl).a(PromoViewHolder.this.promoImage);
                    }
                });
                try {
                    this.mPromoViewStub.inflate();
                } catch (Exception ex) {
                    a_2.e().c.a(ex);
                }
            } else {
                this.mPromoView.setVisibility(View.VISIBLE);
                this.promoImage = (ImageView) this.mPromoView.findViewById(R.id.promo_image);
                g_2.b(context).a(promo.previewUrl).a(this.promoImage);
            }
        }
    }
}
