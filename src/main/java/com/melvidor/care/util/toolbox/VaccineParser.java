package com.melvidor.care.util.toolbox;

import android.content.Context;
import android.util.Pair;

import com.melvidor.care.db.model.Patient;
import com.melvidor.care.db.model.VaccineSchema;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a child's vaccine schedule template. The template is a JSON array of age groups in
 * schedule order, each with the vaccines due in it:
 * [{"name": "Birth", "vaccines": [{"code": "BCG", "name": "BCG", "due": 0, "gender": "ALL"}]}, ...]
 * where due is the number of days after birth and gender is "M", "F" or "ALL" (or absent).
 * Vaccines that do not apply to the child's gender are left out.
 */
public class VaccineParser {
    private static final String TAG = "VaccineParser";

    private final LinkedHashMap<String, List<VaccineSchema>> mVaccineDetails = new LinkedHashMap<>();

    public VaccineParser(Context context, Patient patient, String json) {
        try {
            JSONArray groups = new JSONArray(json);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                JSONArray vaccines = group.getJSONArray("vaccines");
                List<VaccineSchema> schemas = new ArrayList<>();
                for (int j = 0; j < vaccines.length(); j++) {
                    JSONObject vaccine = vaccines.getJSONObject(j);
                    VaccineSchema schema = new VaccineSchema();
                    schema.setCode(vaccine.getString("code"));
                    schema.setName(vaccine.optString("name", schema.getCode()));
                    schema.setDue(vaccine.getInt("due"));
                    schema.setGenderRestriction(vaccine.optString("gender", null));
                    if (schema.isCompatibleForPatient(patient)) {
                        schemas.add(schema);
                    }
                }
                mVaccineDetails.put(group.getString("name"), schemas);
            }
        } catch (JSONException e) {
            Bamboo.e(TAG, "Unreadable vaccine template: " + e.getMessage());
        }
    }

    /**
     * Age groups in schedule order, each with its vaccines.
     */
    public HashMap<String, List<VaccineSchema>> getVaccineDetails() {
        return mVaccineDetails;
    }

    /**
     * Index of the first age group with a vaccine due on or after the given age in days, or of
     * the last group when the child is past them all.
     */
    public int calculatePosition(int ageInDays) {
        int position = 0;
        for (List<VaccineSchema> schemas : mVaccineDetails.values()) {
            for (VaccineSchema schema : schemas) {
                if (schema.getDue() >= ageInDays) {
                    return position;
                }
            }
            position++;
        }
        return Math.max(0, mVaccineDetails.size() - 1);
    }

    /**
     * Group index and index within the group of the vaccine with this code; (-1, 0) when the
     * schedule has no such vaccine.
     */
    public Pair<Integer, Integer> calculatePositionByCode(String code) {
        int groupPosition = 0;
        for (Map.Entry<String, List<VaccineSchema>> entry : mVaccineDetails.entrySet()) {
            List<VaccineSchema> schemas = entry.getValue();
            for (int i = 0; i < schemas.size(); i++) {
                if (schemas.get(i).getCode().equals(code)) {
                    return new Pair<>(groupPosition, i);
                }
            }
            groupPosition++;
        }
        return new Pair<>(-1, 0);
    }
}
