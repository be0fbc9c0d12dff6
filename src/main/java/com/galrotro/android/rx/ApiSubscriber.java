package com.galrotro.android.rx;

import com.galrotro.android.contract.Logger;
import com.galrotro.android.gson.ApiErrorDelegate;
import com.galrotro.android.gson.GalroTroGsonUtils;
import com.galrotro.domain.common.model.error.ApiErrorClass;
import com.galrotro.domain.common.model.error.ApiErrorProvider;

/**
 * An Rx subscriber that also facilitates GalroTro's error structure via generics.
 * Errors are delegated to the {@link ApiErrorDelegate} callbacks, which subclasses override
 * to handle API, HTTP, unauthorized and unknown errors.
 *
 * @param <T> The observable event type.
 * @param <ErrorBodyEB> The contextually appropriate error body type from which error details are
 * derived, if any.
 * @param <ErrorTypeE> The contextually appropriate error code type used to determine individual
 * error handling.
 */
@Deprecated
public abstract class ApiSubscriber<T, ErrorBodyEB extends ApiErrorProvider<ErrorTypeE>, ErrorTypeE extends ApiErrorClass> extends EndSubscriber<T> implements ApiErrorDelegate<ErrorBodyEB, ErrorTypeE> {
    private static final String TAG = "ApiSubscriber";
    
    private final Logger logger;
    
    Class<? extends ErrorBodyEB> errorClass;
    
    public ApiSubscriber(Class<? extends ErrorBodyEB> errorClass, Logger logger) {
        this.errorClass = errorClass;
        this.logger = logger;
    }
    
    @Override
    public final void error(Throwable e) {
        try {
            // This subscriber itself is the delegate, so the subclass's overridden onApiErrors,
            // onUnauthorized, onHttpError and onUnknownError receive the error.
            GalroTroGsonUtils.delegateException(e, errorClass, ApiSubscriber.this);
        }
        catch (RuntimeException ex) {
            // A failure inside delegation is only logged; the base error handling below still
            // runs.
            logger.e(TAG, "Exception delegating exception " + e.getMessage(), ex);
        }
        
        // Pass the error to the upstream unchecked error consumer *after* attempting to delegate the exception.
        try {
            // Runs after delegation regardless of whether delegation succeeded.
            super.error(e);
        }
        catch (RuntimeException ex) {
            // Swallowed after logging so error() does not rethrow into the Rx chain.
            logger.e(TAG, "Exception propagating onEnd() after exception " + e.getMessage(), ex);
        }
    }
    
    @Override
    public void onEnd() {
    
    }
}
