/*
 * Prize data: title, description, feature image and the list of winning users.
 */
package com.melvidor.care.db.model;

import java.util.List;

public class Prize {

    public String title;
    public String description;
    public String featureImage;
    public List<User> winners;

    public Prize() {
    }

}
