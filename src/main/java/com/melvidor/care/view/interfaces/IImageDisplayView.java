/*
 * Declares callbacks for an image viewer to confirm a save and report the save event by a generic
 * name.
 */
package com.melvidor.care.view.interfaces;

public interface IImageDisplayView extends IView {

    void showSuccessMessage();

    void trackSaveImageEvent(String genericEventName);
}
