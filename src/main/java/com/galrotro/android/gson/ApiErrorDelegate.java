package com.galrotro.android.gson;

import java.util.List;

import retrofit2.HttpException;

/**
 * Receives a failed call sorted by {@link GalroTroGsonUtils#delegateException}: the API's own
 * errors, an authorization failure, another HTTP error, or anything else.
 */
public interface ApiErrorDelegate<ErrorBodyEB, ErrorTypeE> {
    void onApiErrors(ErrorBodyEB errorBody, List<ErrorTypeE> errors);

    /**
     * Gets the parsed API errors along with the HTTP exception.
     */
    void onUnauthorized(HttpException httpError, List<ErrorTypeE> errors);

    /**
     * Carries the raw error body text and a message.
     */
    void onHttpError(HttpException httpError, String errorBody, String errorMessage);

    void onUnknownError(Throwable e);
}
