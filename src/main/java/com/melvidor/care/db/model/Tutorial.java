/*
 * Holds three display strings: title, message and button text.
 */
package com.melvidor.care.db.model;

public class Tutorial {

    public String titleText;
    public String messageText;
    public String buttonText;

}
