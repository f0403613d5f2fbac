package com.dallevik.canchallena.androidapp.model;

/**
 * The version of the push configuration (amazonSNSv2.json) that version.json announces.
 */
public class ConfiguracionAmazon {

    private String version;

    public String getVersion() {
        return version;
    }
}
