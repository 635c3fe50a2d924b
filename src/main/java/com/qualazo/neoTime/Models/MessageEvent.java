/*
 * Carries an event between parts of the app: an action code, a message, up to two payload objects
 * and an optional view.
 */
package com.qualazo.neoTime.Models;

import android.view.View;

public class MessageEvent {
    /**
     * Action codes compared against action; the no-argument constructor leaves action at 0, which
     * matches none of them.
     */
    public static int EVENT_TYPE_WIFI_CHANGE = 1;
    public static int EVENT_TYPE_SOCKET_DISCONNECTED = 2;
    public static int EVENT_UPDATE_ATTENDANCE = 3;
    public static int EVENT_STOP_LOCATION = 4;
    public int action;
    public String message;
    public Object payload;
    public Object payload2;
    public View targetView;

    public MessageEvent(){

    }

    public MessageEvent(int action, String message, Object payload, View targetView){
        this.action = action;
        this.message = message;
        this.payload = payload;
        this.targetView = targetView;
    }

    public Object getPayload2() {
        // A null second payload is replaced by an empty string and stored, so this getter never
        // returns null and, after the first call, the field itself is no longer null.
        if(payload2 == null){
            payload2 = "";
        }
        return payload2;
    }
    public void setPayload2(Object payload2) {
        this.payload2 = payload2;
    }

    public View getTargetView() {
        return targetView;
    }
    public void setTargetView(View targetView) { this.targetView = targetView; }

    public Object getPayload() {
        return payload;
    }
    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public int getAction() {
        return action;
    }
    public void setAction(int action){
        this.action = action;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
