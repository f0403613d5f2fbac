/*
 * Groups the configuration returned for the app version under short JSON keys: version settings,
 * team-list settings, Amazon settings, a custom message and the latest app version string. Each
 * field is plain data with a getter and setter and no checks.
 */
package com.dallevik.canchallena.androidapp.model;

import com.google.gson.annotations.SerializedName;

public class Version {

	/**
	 * Read from the JSON key "conf".
	 */
	@SerializedName("conf")
	private ConfiguracionVersion configuracionDeVersion;

    /**
     * Read from the JSON key "equiposconf".
     */
    @SerializedName("equiposconf")
    private ConfiguracionListaDeEquipos configuracionDeListaDeEquipos;

	/**
	 * Read from the JSON key "amzconf".
	 */
	@SerializedName("amzconf")
	private ConfiguracionAmazon configuracionDeAmazon;

	/**
	 * Read from the JSON key "msjeCustom"; null when the key is absent.
	 */
	@SerializedName("msjeCustom")
	private MensajeCustom mensajeCustom;

	/**
	 * Read from "ultVersApp" and kept as a string; nothing here compares it to the running
	 * version.
	 */
	@SerializedName("ultVersApp")
	private String ultimaVersionGoolePlay;


	public ConfiguracionVersion getConfiguracionDeVersion() {
		return configuracionDeVersion;
	}

	public void setConfiguracionDeVersion(
			ConfiguracionVersion configuracionDeVersion) {
		this.configuracionDeVersion = configuracionDeVersion;
	}

	public ConfiguracionAmazon getConfiguracionDeAmazon() {
		return configuracionDeAmazon;
	}

	public void setConfiguracionDeAmazon(
			ConfiguracionAmazon configuracionDeAmazon) {
		this.configuracionDeAmazon = configuracionDeAmazon;
	}

	public ConfiguracionListaDeEquipos getConfiguracionDeListaDeEquipos() {
		return configuracionDeListaDeEquipos;
	}

	public void setConfiguracionDeListaDeEquipos(
			ConfiguracionListaDeEquipos configuracionDeListaDeEquipos) {
		this.configuracionDeListaDeEquipos = configuracionDeListaDeEquipos;
	}

	public String getUltimaVersionGoolePlay() {
		return ultimaVersionGoolePlay;
	}

	public void setUltimaVersionGoolePlay(String ultimaVersionGoolePlay) {
		this.ultimaVersionGoolePlay = ultimaVersionGoolePlay;
	}

	public MensajeCustom getMensajeCustom() {
		return mensajeCustom;
	}

	public void setMensajeCustom(MensajeCustom mensajeCustom) {
		this.mensajeCustom = mensajeCustom;
	}

}
