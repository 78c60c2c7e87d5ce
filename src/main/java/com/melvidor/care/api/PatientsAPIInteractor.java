/*
 * Builds a query map through APIHelper.addPhotoOption and sends it as query parameters on the
 * users/me/patients request of ICareAPIService.getPatients.
 */
package com.melvidor.care.api;

import com.melvidor.care.db.model.Patient;

import io.b.q;

import java.util.HashMap;
import java.util.List;

public class PatientsAPIInteractor {
    /**
     * Fetches the current user's patients including their photos
     **/

    public static q<List<Patient>> getPatientsWithPhotos() {
        ICareAPIService service = CareServiceHelper.getCareServiceInstance();
        java.util.Map<String, String> map = new HashMap<String, String>();
        APIHelper.addPhotoOption(map);
        return service.getPatients(map);
    }
}
