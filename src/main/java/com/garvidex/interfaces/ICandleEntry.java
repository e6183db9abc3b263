package com.garvidex.interfaces;

/**
 * One bar as the indicator calculator reads it.
 */
public interface ICandleEntry {

    double getHigh();

    double getLow();

    double getOpen();

    double getClose();

    double getVolume();

    long getTime();

    int getXIndex();
}
