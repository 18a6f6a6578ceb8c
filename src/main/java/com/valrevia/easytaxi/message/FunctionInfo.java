package com.valrevia.easytaxi.message;

/**
 * Holds the function entry of a response body; the tranSeq element's text fills tranSeq.
 */
class FunctionInfo{
    String tranSeq;
}
