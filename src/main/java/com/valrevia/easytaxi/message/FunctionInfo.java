package com.valrevia.easytaxi.message;

/**
 * Holds the function entry of a response body; tranSeq text fills name.
 */
class FunctionInfo{
    String name;
}
