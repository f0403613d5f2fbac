package com.dallevik.canchallena.androidapp.listeners;

import com.dallevik.canchallena.androidapp.util.ServiceResponse;

import java.util.List;

/**
 * Success hands back a typed list; failure hands back the ServiceResponse instead.
 */
public interface AsyncTaskCompleteListener <T> {

    public void onTaskCompleted(int code, List<T> result);

    public void onTaskError(int code, ServiceResponse result);

}
