package com.melvidor.care.db.converter.types;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of strings kept in one column; StringListConverter stores it tab-joined.
 */
public class StringList extends ArrayList<String> {

    public StringList() {
    }

    public StringList(Collection<? extends String> items) {
        super(items);
    }
}
