// Stand-in for DBFlow 4.2's QueryBuilder (no registry serves DBFlow): back-quoting of table and column names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    public static String quote(String name) {
        return "`" + name + "`";
    }

    public static boolean isQuoted(String name) {
        return name.length() > 1 && name.startsWith("`") && name.endsWith("`");
    }

    public static String quoteIfNeeded(String name) {
        return name == null || isQuoted(name) ? name : quote(name);
    }

    public static String stripQuotes(String name) {
        return name != null && isQuoted(name) ? name.substring(1, name.length() - 1) : name;
    }
}
