package com.galrotro.android.contract.error;

import com.galrotro.domain.common.model.error.ApiError;

/**
 * A place on screen that shows an API error, and clears it again.
 */
public interface ApiErrorReceiver {
    void showError(ApiError apiError);

    /**
     * Clears whatever showError put up.
     */
    void resetError();
}
