/*
 * Stores a StringList in one text column joined with tab characters and splits it back on tabs
 * when reading.
 */
package com.melvidor.care.db.converter;

import com.melvidor.care.db.converter.types.StringList;
import com.melvidor.care.util.toolbox.CommonUtil;
import com.raizlabs.android.dbflow.annotation.TypeConverter;

import java.util.Arrays;

@TypeConverter
public class StringListConverter extends com.raizlabs.android.dbflow.converter.TypeConverter<String, StringList> {

    @Override
    public String getDBValue(StringList model) {
        String string = "";
        // When CommonUtil.isEmpty(model) is true, the column gets null rather than an empty
        // string. For example, ["a","b","c"] becomes "a\tb\tc", with no trailing tab.
        if (!CommonUtil.isEmpty(model)) {
            int n = model.size();
            for (int i = 0; i < n - 1; i++) {
                string += model.get(i) + "\t";
            }
            string += n > 0 ? model.get(n - 1) : "";
        } else {
            string = null;
        }
        return string;
    }

    @Override
    public StringList getModelValue(String data) {
        // An item containing a tab comes back as separate items, and String.split drops trailing
        // empty strings.
        StringList p = data == null ? null : new StringList(Arrays.asList(data.split("\\t")));
        return p;
    }
}
