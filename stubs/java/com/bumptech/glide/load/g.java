// Adapter: obfuscated name of Glide 3's com.bumptech.glide.load.Transformation (served glide 3.7.0).
package com.bumptech.glide.load;

public interface g<T> extends Transformation<T> {
}
