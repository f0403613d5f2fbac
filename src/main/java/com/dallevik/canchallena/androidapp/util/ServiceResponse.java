/*
 * Carries the outcome of a background request: an error flag with its code and message, a type
 * code telling whether the payload came as XML or JSON, and an untyped payload in _extras that the
 * receiver must cast.
 */
package com.dallevik.canchallena.androidapp.util;

public class ServiceResponse {
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String ERROR_CODE = "code";
    public static final String MESSAGE = "message";
    public static final String EXTRAS = "extras";
    public static final String TYPE = "type";
    public static final int RESPONSE_TYPE_XML = 0;
    public static final int RESPONSE_TYPE_JSON = 1;
    /**
     * False by default, so a fresh response counts as successful.
     */
    private boolean _hasError;
    private int _errorCode;
    /**
     * Starts at RESPONSE_TYPE_XML, so a response whose type is never set counts as XML.
     */
    private int _type = 0;
    private String _message;
    private Object _extras;

    public ServiceResponse() {
    }

    public String get_message() {
        return _message;
    }

    public void set_message(String _message) {
        this._message = _message;
    }

    public int get_errorCode() {
        return _errorCode;
    }

    public void set_errorCode(int _errorCode) {
        this._errorCode = _errorCode;
    }

    public boolean get_hasError() {
        return _hasError;
    }

    public void set_hasError(boolean _hasError) {
        this._hasError = _hasError;
    }

    public Object get_extras() {
        return _extras;
    }

    public void set_extras(Object _extras) {
        this._extras = _extras;
    }

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }
}
