/*
 * Sorts each stream error into one of two abstract handlers. An HTTP 403 whose body reads as a
 * legacy API error carrying a coded error of INVALID_ACCESS_TOKEN goes to onUnauthorized, and
 * every other throwable goes to onGeneralError. Because onError is final, subclasses supply only
 * those two handlers.
 */
package com.galrotro.android.rx.observer;

import com.galrotro.android.gson.GalroTroGsonUtilsKt;
import com.galrotro.api.model.error.LegacyApiErrorWithCodedApiErrors;
import com.galrotro.domain.common.model.error.CodedApiError;
import com.galrotro.domain.common.model.error.ErrorCode;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class AuthErrorSubscriber<T> extends EmptySubscriber<T> {

    @Override
    public final void onError(Throwable throwable) {
        boolean handledAuthError = false;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response<?> response = httpException.response();
            // A missing response or any status other than 403 skips the body check, so the error
            // goes to onGeneralError.
            if (response != null && response.code() == 403) {
                LegacyApiErrorWithCodedApiErrors apiError = GalroTroGsonUtilsKt.getBodyAs(httpException, LegacyApiErrorWithCodedApiErrors.class);
                // A body that can't be read as this type, or one with an empty error list, also
                // counts as a general error.
                if (apiError != null && !apiError.errors.isEmpty()) {
                    for (CodedApiError e : apiError.errors) {
                        if (e.getErrorCode() == ErrorCode.INVALID_ACCESS_TOKEN) {
                            handledAuthError = true;
                            onUnauthorized();
                            // Breaking at the first match means onUnauthorized runs only once,
                            // even when the list holds that code twice.
                            break;
                        }
                    }
                }
            }
        }

        if (!handledAuthError) {
            onGeneralError(throwable);
        }
    }

    public abstract void onGeneralError(Throwable error);

    public abstract void onUnauthorized();
}
