// Adapter: obfuscated name of Glide 3's com.bumptech.glide.request.animation.GlideAnimation (served glide 3.7.0);
// wrap(..) views a real one under this name.
package com.bumptech.glide.g.a;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface c_2<R> extends GlideAnimation<R> {
    static <R> c_2<R> wrap(final GlideAnimation<R> animation) {
        if (animation == null || animation instanceof c_2) {
            return (c_2<R>) animation;
        }
        return new c_2<R>() {
            @Override
            public boolean animate(R current, ViewAdapter adapter) {
                return animation.animate(current, adapter);
            }
        };
    }
}
