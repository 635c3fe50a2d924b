/*
 * Receives an API call's result object, whether it succeeded, and an error message.
 */
package com.qualazo.neoTime.Services;

public interface APICallback {
    void onResponse(Object response, boolean IsSuccess, String ErrorMessage);
}
