package com.selravan.kids.terminal;

/**
 * The watch-info form TerminalInfoPresenter drives: its two pages, its input and where it goes
 * once saved.
 */
public interface FillWatchInfoView {
    boolean validateInput();

    void showChildMode();

    void showElderMode();

    void showRelationDescription();

    void openRelationPage();

    void goToFencingEdit();

    void onNoop();

    void onNoopAlt();

    void onNoopThird();

    String getName();

    String getPhone();

    int getGender();

    String getRelationName();
}
