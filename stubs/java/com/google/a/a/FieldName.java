// A JSON name annotation under the obfuscated Gson annotations package (com.google.a.a), with no Gson counterpart;
// the GsonBuilder adapter com.google.a.g treats it like SerializedName.
package com.google.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
    String value();
}
