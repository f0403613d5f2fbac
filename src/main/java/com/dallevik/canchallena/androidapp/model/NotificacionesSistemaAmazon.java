package com.dallevik.canchallena.androidapp.model;

import java.util.List;

/**
 * The push topics of amazonSNSv2.json ("Amazon SNS").
 */
public class NotificacionesSistemaAmazon {

    private List<TopicoDeNotificationAmazon> topicos;

    public List<TopicoDeNotificationAmazon> getTopicos() {
        return topicos;
    }
}
