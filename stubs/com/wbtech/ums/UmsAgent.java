/*
 * Stand-in for the wbtech UMS analytics SDK (com.wbtech.ums), which no Maven repository serves.
 * It sends nothing: events, the client-data reports and the session ids are kept in memory, where a
 * test can read them. The one-letter members are the names the app calls (the SDK's build was
 * name-mangled); each says what it does here.
 */
package com.wbtech.ums;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UmsAgent {

    private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<String>());
    private static String sSessionId;
    private static int sUserPayState = -1;
    private static int sClientDataReports;
    private static int sSessionStarts;

    /** Records a click/usage event. */
    public static void onEvent(Context context, String eventId) {
        sEvents.add(eventId);
    }

    /** Records an event with a label; it is kept as "eventId:label". */
    public static void onEvent(Context context, String eventId, String label) {
        sEvents.add(eventId + ":" + label);
    }

    /**
     * Reports the device/client data (called once the permissions are granted). Here it only counts
     * the report and makes sure there is a session id.
     */
    public static void a(Context context) {
        sClientDataReports++;
        if (sSessionId == null) {
            sSessionId = com.wbtech.ums.a.a_2.a();
        }
    }

    /** Reports the user's pay state (0: not monthly and under 20 beans, 1: otherwise). */
    public static void a(Context context, int payState) {
        sUserPayState = payState;
    }

    /** Starts a session under the current session id (a new one if none is set). */
    public static void b(Context context) {
        if (sSessionId == null) {
            sSessionId = com.wbtech.ums.a.a_2.a();
        }
        sSessionStarts++;
    }

    /** The current session id, or null before any. */
    public static String g() {
        return sSessionId;
    }

    /** Sets the current session id. */
    public static void g(String sessionId) {
        sSessionId = sessionId;
    }

    /** The events recorded so far, in order (a copy). */
    public static List<String> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<String>(sEvents);
        }
    }

    public static void clearEvents() {
        sEvents.clear();
    }

    /** The last pay state reported with a(Context, int), or -1 before any. */
    public static int getUserPayState() {
        return sUserPayState;
    }

    public static int getClientDataReports() {
        return sClientDataReports;
    }

    public static int getSessionStarts() {
        return sSessionStarts;
    }
}
