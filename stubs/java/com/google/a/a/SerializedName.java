// Stands for com.google.gson.annotations.SerializedName, written here under the obfuscated package com.google.a.a.
// Real Gson does not read it; the GsonBuilder adapter com.google.a.g honours it on fields and enum constants.
package com.google.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {
    String value();
}
