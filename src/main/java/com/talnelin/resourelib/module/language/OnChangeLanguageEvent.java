package com.talnelin.resourelib.module.language;

/**
 * Posted on RxBus when the language changes: 1 English, 2 simplified Chinese, 3 traditional.
 */
public class OnChangeLanguageEvent {
    public int languageType;

    public OnChangeLanguageEvent(int languageType) {
        this.languageType = languageType;
    }
}
