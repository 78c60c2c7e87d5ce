/*
 * Base screen contract: a screen name and event tracking with a parameter map.
 */
package com.melvidor.care.view.interfaces;

import com.melvidor.care.analytics.Event;

import java.util.Map;

public interface IView {
     String getScreenName();
     void trackEvent(Event event, Map<String, Object> params);
}
