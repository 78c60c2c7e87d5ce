package com.melvidor.care.db.model;

public class MelviDorFile extends Model {

    /**
     * Must stay equal to the name Files that MelviDorFile_Table creates and queries.
     */
    public static final String TABLE = "Files";
    public static final String MELVIDOR_FILE_OBJ = "MELVIDOR_FILE_OBJ";

    public String name;

    public String type;

    public String url;

    public String container;

    /**
     * Needed by the table adapter's newInstance and by the parcel reader.
     */
    public MelviDorFile() {

    }

    public MelviDorFile(String url) {
        this.url = url;
    }

}
