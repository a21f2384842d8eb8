package widget;

/**
 * Stand-in for android-wheel's OnWheelScrollListener (served by no registry here), written from
 * its callers (dlg/DlgRegion, dlg/DlgBankList): told when a wheel starts turning and when it has
 * come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
