// Stands for com.google.gson.ExclusionStrategy (obfuscated name com.google.a.b_2); a real ExclusionStrategy whose
// shouldSkipField(FieldAttributes) hands on to the obfuscated shouldSkipField(c_2).
package com.google.a;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public interface b_2 extends ExclusionStrategy {

    boolean shouldSkipField(c_2 attributes);

    @Override
    default boolean shouldSkipField(FieldAttributes attributes) {
        return shouldSkipField(new c_2(attributes));
    }
}
