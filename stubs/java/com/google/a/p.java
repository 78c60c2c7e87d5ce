// Stands for com.google.gson.JsonParseException (obfuscated name com.google.a.p); a real JsonParseException.
package com.google.a;

import com.google.gson.JsonParseException;

public class p extends JsonParseException {

    public p(String msg) {
        super(msg);
    }
}
