/*
 * Callback for a finished task: a code with a result list, or an error.
 */
package com.dallevik.canchallena.androidapp.util;

import java.util.List;

public interface AsyncTaskCompleteListener <T> {

    public void onTaskCompleted(int code, List<T> result);

    public void onTaskError(int code, ServiceResponse result);

}
