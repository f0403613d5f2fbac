/*
 * Gson model with one string, read from and written to the JSON key "GCM" through @SerializedName.
 */
package com.dallevik.canchallena.androidapp.model.notificacion;

import com.google.gson.annotations.SerializedName;

public class Notificacion {

    @SerializedName("GCM")
    private String gcm;


    public String getGcm() {
        return gcm;
    }

    public void setGcm(String gcm) {
        this.gcm = gcm;
    }
}
