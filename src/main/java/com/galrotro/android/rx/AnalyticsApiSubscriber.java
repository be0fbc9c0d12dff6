/*
 * Routes an Rx error through GalroTroGsonUtils.delegateException using an inner ApiErrorDelegate.
 * For each kind of failure, that delegate first records analytics, then calls onAnyError, then
 * calls the subclass's matching delegate method. An AtomicBoolean notes whether any branch ran, so
 * that if delegation throws a RuntimeException, the analytics record and onAnyError still happen
 * once. super.error(e) runs afterwards, and any RuntimeException it throws is logged.
 */
package com.galrotro.android.rx;

import com.galrotro.android.contract.Logger;
import com.galrotro.android.gson.ApiErrorDelegate;
import com.galrotro.android.gson.GalroTroGsonUtils;
import com.galrotro.domain.common.model.error.ApiError;
import com.galrotro.domain.common.model.error.ApiErrorProvider;
import com.galrotro.java.util.Lists;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.HttpException;

@Deprecated
public abstract class AnalyticsApiSubscriber<T, ErrorBodyEB extends ApiErrorProvider<ApiError>> extends EndSubscriber<T> implements ApiErrorDelegate<ErrorBodyEB, ApiError> {
    private static final String TAG = "AnalyticsApiSubscriber";
    
    protected final Logger logger;
    
    Class<? extends ErrorBodyEB> errorClass;
    
    public AnalyticsApiSubscriber(Class<? extends ErrorBodyEB> errorClass, Logger logger) {
        this.errorClass = errorClass;
        this.logger = logger;
    }
    
    @Override
    public final void error(Throwable e) {
        // Each callback sets this flag before onAnyError, so the catch below can tell whether
        // analytics and onAnyError already ran for this error. An AtomicBoolean is used as a
        // mutable holder that the anonymous class can write to.
        final AtomicBoolean hasDelegatedError = new AtomicBoolean(false);
        
        try {
            GalroTroGsonUtils.delegateException(e, errorClass, new ApiErrorDelegate<ErrorBodyEB, ApiError>() {
                @Override public void onApiErrors(ErrorBodyEB errorBody, List<ApiError> errors) {
                    // An API error body with no listed errors still yields one analytics record,
                    // with code 0 and a null message. Otherwise there is one record per ApiError.
                    if (Lists.isNullOrEmpty(errors)) {
                        recordAnalyticsError(0, null);
                    }
                    else {
                        for (ApiError error : errors) {
                            recordAnalyticsError(error.getCode(), error.getMessage());
                        }
                    }
                    hasDelegatedError.set(true);
                    // onAnyError gets the original throwable here, since an API error body carries
                    // no HttpException to pass on.
                    onAnyError(e);
                    AnalyticsApiSubscriber.this.onApiErrors(errorBody, errors);
                }
                
                @Override public void onUnauthorized(HttpException httpError, List<ApiError> errors) {
                    if (Lists.isNullOrEmpty(errors)) {
                        // With no API errors in the body, the HTTP status code and message are
                        // used instead; for example, a 401 response records code 401.
                        recordAnalyticsError(httpError.code(), httpError.message());
                    }
                    else {
                        for (ApiError error : errors) {
                            recordAnalyticsError(error.getCode(), error.getMessage());
                        }
                    }
                    hasDelegatedError.set(true);
                    onAnyError(httpError);
                    AnalyticsApiSubscriber.this.onUnauthorized(httpError, errors);
                }
                
                @Override public void onHttpError(HttpException httpError, String errorBody, String errorMessage) {
                    recordAnalyticsError(httpError.code(), httpError.message());
                    hasDelegatedError.set(true);
                    onAnyError(httpError);
                    AnalyticsApiSubscriber.this.onHttpError(httpError, errorBody, errorMessage);
                }
                
                @Override public void onUnknownError(Throwable e) {
                    // No HTTP code exists here, so the record uses code 0 and the throwable's
                    // toString.
                    recordAnalyticsError(0, e.toString());
                    hasDelegatedError.set(true);
                    onAnyError(e);
                    AnalyticsApiSubscriber.this.onUnknownError(e);
                }
            });
        }
        catch (RuntimeException ex) {
            logger.e(TAG, "Exception delegating exception " + e.toString(), ex);
            // This applies only when no callback set the flag, for example when delegateException
            // threw before dispatching. Recording again after a callback had set it would
            // duplicate the analytics entry.
            if (!hasDelegatedError.get()) {
                // Advise that there was an error.
                recordAnalyticsError(0, e.toString());
                onAnyError(e);
            }
        }
        
        // Pass the error to the upstream unchecked error consumer *after* attempting to delegate the exception.
        try {
            super.error(e);
        }
        catch (RuntimeException ex) {
            logger.e(TAG, "Exception propagating onEnd() after exception " + e.toString(), ex);
        }
    }
    
    /**
     * Called once per ApiError, or once with a fallback code and message, for each delegated
     * failure. Code 0 marks cases with no HTTP status.
     */
    public abstract void recordAnalyticsError(int code, String message);
    
    public void onAnyError(Throwable e) {}
    
    @Override
    public void onEnd() {
    
    }
}
