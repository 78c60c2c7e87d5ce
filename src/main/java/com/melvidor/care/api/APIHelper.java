package com.melvidor.care.api;

import android.text.TextUtils;

import b.ab;
import b.v;

import com.melvidor.care.db.model.MelviDorFile;
import com.melvidor.care.util.toolbox.FileUtil;

import io.b.q;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers that fill query maps for the API and upload local files.
 */
public class APIHelper {

    /**
     * This enum defines the SORT order for the models that have a query option for SORT
     */
    public static enum Order {
        ASC, DESC
    }

    /**
     * Shares the "filter[include]" key with addDoctorOption, so whichever is called last wins.
     */
    public static void addPhotoOption(Map<String,String> map) {
        map.put("filter[include]", "photo");
    }

    public static void addDoctorOption(HashMap<String,String> map){
        map.put("filter[include]","doctor");
    }

    public static void addSortOption(HashMap<String,String> map,String field, Order order){
        // Produces values such as "createdAt DESC" for field "createdAt" and Order.DESC.
        map.put("filter[order]", field+" "+order.name());
    }



    public static q<MelviDorFile> uploadFile(String fileName) {
        q<MelviDorFile> result;

        // Null, empty or missing paths make no request; callers get one blank MelviDorFile.
        if (TextUtils.isEmpty(fileName) || !FileUtil.fileExists(fileName)) {
            result = q.a(new MelviDorFile());  // return empty MelviDorFile object
        } else {

            Map<String, ab> photo = new HashMap();
            final File file = new File(fileName);
            String mType = FileUtil.getMimeType(fileName);
            ab file_body = ab.a(v.a(mType), file);
            // The key carries a filename fragment so the part header reads name="file";
            // filename="a.jpg" for a file named a.jpg.
            photo.put("file\"; filename=\"" + file.getName(), file_body);
            result = CareServiceHelper.getCareServiceInstance().uploadFile(photo);

        }
        return result;
    }

}
