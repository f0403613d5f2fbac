/*
 * Gson maps the JSON key "Amazon SNS", space included, onto amazonSNS, which holds the push
 * settings.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

public class ConfiguracionDeNotificacionesPush {

    @SerializedName("Amazon SNS")
    private NotificacionesSistemaAmazon amazonSNS;

    public NotificacionesSistemaAmazon getAmazonSNS() {
        return amazonSNS;
    }

    public void setAmazonSNS(NotificacionesSistemaAmazon amazonSNS) {
        this.amazonSNS = amazonSNS;
    }

}
